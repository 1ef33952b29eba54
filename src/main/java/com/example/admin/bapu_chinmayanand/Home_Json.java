/*
 * Parses the home screen's JSON response into three static lists that other classes read: featured
 * videos, quotes, and one list of albums per category. Constructing an instance does the whole
 * parse. The lists are filled in order: FeaturedVid, then Suvichar, then category1 onwards. Any
 * failure that reaches the outer catch is logged and ends the parse, leaving later lists as they
 * stand.
 */
package com.example.admin.bapu_chinmayanand;

import android.util.Log;

import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Bhajan_Video;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Quotes_Class;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_category;
import com.example.admin.bapu_chinmayanand.other.Internet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_Json {
    /**
     * Held per instance, so a response without FeaturedVid leaves it null and the featured loop is
     * skipped.
     */
    JSONArray arr;
    /**
     * Cleared by each parse. Category lists are added here and indexed from position 0.
     */
    public static ArrayList<ArrayList<Model_category>> home_cat_Data = new ArrayList<>();
    public static ArrayList<Model_Bhajan_Video> featuredVid ;
    public static ArrayList<Model_Quotes_Class> suvichar ;

    public Home_Json(String response) throws JSONException {
        // Each parse replaces these two lists and clears the category lists.
        featuredVid= new ArrayList<>();
        suvichar= new ArrayList<>();
        home_cat_Data.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);


            Model_Bhajan_Video fav;

            try {
                arr = jsonObject.getJSONArray("FeaturedVid");
            } catch (Exception e) {

            }

            // One bad item stops the rest of the array, but videos already added stay in the list.
            try {
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject object = arr.getJSONObject(i);
                        fav = new Model_Bhajan_Video();

                        fav.setId(object.getString("id"));
                        fav.setAlbum_id(object.getString("album_id"));
                        fav.setVid_title(object.getString("vid_title"));
                        fav.setVid_url(object.getString("vid_url"));
                        // Image names from the server become full URLs by prefixing
                        // Internet.serverUrl and "/appmedia/files/".
                        fav.setVid_img(Internet.serverUrl + "/appmedia/files/" + object.getString("vid_img"));
                        featuredVid.add(fav);
                        Log.w("Featured", String.valueOf(featuredVid.size()));
                    }
                }
            } catch (Exception e) {

            }

            // Unlike FeaturedVid, this is not guarded. A missing or non-array Suvichar makes
            // getJSONArray throw into the outer catch, so no category list is created.
            JSONArray arr2 = jsonObject.getJSONArray("Suvichar");
            Model_Quotes_Class quote;
            if (arr2 != null) {

                try {

                    for (int j = 0; j < arr2.length(); j++) {
                        JSONObject object = arr2.getJSONObject(j);
                        quote = new Model_Quotes_Class();

                        quote.setDesc(object.getString("desc"));
                        quote.setImg(Internet.serverUrl + "/appmedia/qoutation/" + object.getString("img"));

                        suvichar.add(quote);
                        Log.w("Suvichar", String.valueOf(suvichar.size()));
                    }
                } catch (Exception e) {

                }
            }

            // Every key but three counts as a category. All lists are added first, so
            // home_cat_Data.get(k-3) below always exists, and the list count matches even if a
            // later category fails.
            for(int k=3;k<jsonObject.length();k++){
                ArrayList<Model_category> data= new ArrayList();
                home_cat_Data.add(data);
            }
            Log.e("count",String.valueOf(jsonObject.length()));
            for(int k=3;k<jsonObject.length();k++){
                Log.e("count",String.valueOf(jsonObject.length()));
                Log.e("count",String.valueOf(k-3));
                // Keys are numbered from 1: with 6 keys in the response, k runs 3 to 5, reading
                // category1 to category3 into lists 0 to 2.
                String cat_actual_id = "category" + String.valueOf(k - 2);

                // A missing category key throws into the outer catch; its list and all lists after
                // it stay empty.
                JSONArray arr3 = jsonObject.getJSONArray(cat_actual_id);
                Model_category category;
                if (arr3 != null) {

                    try {

                        for (int j = 0; j < arr3.length(); j++) {
                            JSONObject object = arr3.getJSONObject(j);
                            category = new Model_category();

                            category.setId(object.getString("id"));
                            category.setCat_id(object.getString("cat_id"));
                            category.setAlbumtitle(object.getString("albumtitle"));
                            category.setAlbumthumb(Internet.serverUrl + "/appmedia/files/" + object.getString("albumthumb"));
                            category.setCatname(object.getString("catname"));

                            home_cat_Data.get(k-3).add(category);
                            Log.w("categorys_size", String.valueOf(home_cat_Data.get(k-3).size()));
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }catch(Exception e){
            Log.e("error", String.valueOf(e));
        }
    }
}
