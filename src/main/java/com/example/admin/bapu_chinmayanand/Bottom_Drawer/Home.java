/*
 * Builds the home screen from data already held in Home_Json's static lists: a slider of featured
 * videos, one thought shown as text or as an image, and a vertical list of content categories,
 * plus an ad banner. onCreateView shows a loading dialog the user cannot cancel, fills each part
 * from those lists, and dismisses the dialog once the category list is set. Slide taps and the
 * play icon both open VideoPlayer with the chosen video's id and title plus the whole featured
 * list. The slider auto-cycles from onResume until onStop.
 */
package com.example.admin.bapu_chinmayanand.Bottom_Drawer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.example.admin.bapu_chinmayanand.Adapters.Adapter_Suggestive;
import com.example.admin.bapu_chinmayanand.Custom_text;
import com.example.admin.bapu_chinmayanand.Home_Json;
import com.example.admin.bapu_chinmayanand.MainActivity;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Bhajan_Video;
import com.example.admin.bapu_chinmayanand.R;
import com.example.admin.bapu_chinmayanand.Trust.Text_Slider;
import com.example.admin.bapu_chinmayanand.Volley_Image;
import com.example.admin.bapu_chinmayanand.other.VideoPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Home extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    Custom_text thought;
    NetworkImageView thought_img;
    Typeface mface;
    SliderLayout sliderLayout;
    /**
     * Shown at the start of onCreateView and dismissed in the try near its end, after the category
     * adapter is set.
     */
    ProgressDialog pdLoading;
    ImageView play;

    ProgressBar progressbar;

    private RecyclerView recyclerView;
    private Adapter_Suggestive suggs_adapter;

    public Home() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        pdLoading = new ProgressDialog(getContext());
        pdLoading.setMessage("\tLoading...");
        pdLoading.setCancelable(false);
        pdLoading.show();

        //Adding Ads
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        sliderLayout = (SliderLayout) view.findViewById(R.id.slider);
        play = (ImageView) view.findViewById(R.id.pplay1);
        thought = (Custom_text) view.findViewById(R.id.thought);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        thought_img = (NetworkImageView) view.findViewById(R.id.thought_img);

        MainActivity.progressBar.setVisibility(View.GONE);


        mface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Poppins-Light.ttf");

        progressbar.setVisibility(View.VISIBLE);
        //Featured videos handling
        suggs_adapter = null;
        // One slide is added per featured video in list order, so a slide's position equals its
        // video's index in featuredVid; the play handler depends on this. With an empty list, no
        // slide, indicator, animation or page listener is set up.
        if (Home_Json.featuredVid.size() > 0){
            for (int i = 0; i < Home_Json.featuredVid.size(); i++) {
                Text_Slider textSliderView = new Text_Slider(getContext());
                // The slide image is a YouTube thumbnail address built from a fixed prefix, the
                // getVid_url() value used as the video id, and a fixed file name.
                textSliderView
                        .description(Home_Json.featuredVid.get(i).getVid_title())
                        .image("https://img.youtube.com/vi/"+
                                Home_Json.featuredVid.get(i).getVid_url()+
                                "/mqdefault.jpg")
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);

                // Each slide carries its own Bundle with the id and title, which onSliderClick
                // reads back under the same two keys.
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle()
                        .putString("Youtube_Video_ID", Home_Json.featuredVid.get(i).getVid_url());
                textSliderView.getBundle()
                        .putString("Video_Title", Home_Json.featuredVid.get(i).getVid_title());
                sliderLayout.addSlider(textSliderView);
            }
            sliderLayout.setPresetTransformer("DepthPage");
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            // 3000 ms between automatic slide changes. Cycling is started in onResume and stopped
            // in onStop.
            sliderLayout.setDuration(3000);
            sliderLayout.addOnPageChangeListener(this);
        }



        // Playing video on click of play icon
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no featured videos there is no slide and nothing to play.
                if (Home_Json.featuredVid.isEmpty()) {
                    return;
                }
                // getCurrentPosition() indexes featuredVid directly, which works because slides
                // were added one per video in order. For example, with the third slide showing,
                // position 2 picks the third video.
                Model_Bhajan_Video fav_click_video = Home_Json.featuredVid.get(sliderLayout.getCurrentPosition());
                try {
                    Intent i = new Intent(getContext(), VideoPlayer.class);
                    i.putExtra("youtube_id", fav_click_video.getVid_url().toString());
                    i.putExtra("Video_Title", fav_click_video.getVid_title());
                    i.putExtra("videos_list", Home_Json.featuredVid);
                    getActivity().startActivity(i);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Suvichar Handling
        if (Home_Json.suvichar.size() > 0){
            // Only the first entry is used. A non-null description is shown as text in the light
            // typeface; otherwise its image address is loaded into the NetworkImageView through
            // the shared Volley ImageLoader.
            if (Home_Json.suvichar.get(0).getDesc()!=null){
                thought.setVisibility(View.VISIBLE);
                thought_img.setVisibility(View.GONE);
                thought.setText(Home_Json.suvichar.get(0).getDesc());
                thought.setTypeface(mface);
            }
            else {
                thought_img.setVisibility(View.VISIBLE);
                thought.setVisibility(View.GONE);
                ImageLoader imageLoader = Volley_Image.getInstance(getActivity()).getImageLoader();
                try {
                    thought_img.setImageUrl(Home_Json.suvichar.get(0).getImg(), imageLoader);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        //  Adding content categories
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        try {
            // suggs_adapter was set to null earlier in this method, so each new view gets a fresh
            // adapter when categories exist. With no categories, no layout manager or adapter is
            // set, but the dialog is still dismissed below.
            if (suggs_adapter == null && Home_Json.home_cat_Data.size() > 0) {
                suggs_adapter = new Adapter_Suggestive(getActivity(), Home_Json.home_cat_Data);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(suggs_adapter);
            }
            pdLoading.dismiss();
            progressbar.setVisibility(View.GONE);

            recyclerView.setNestedScrollingEnabled(false);

        }
        catch (Exception e){
            e.printStackTrace();
        }


        return view;

    }


    /**
     * Reads the id and title from the tapped slide's own bundle, not by position. Any failure,
     * such as a missing key making toString throw, is caught and logged.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        try {
            Intent i = new Intent(getContext(), VideoPlayer.class);
            i.putExtra("youtube_id", slider.getBundle().get("Youtube_Video_ID").toString());
            i.putExtra("Video_Title", slider.getBundle().get("Video_Title").toString());
            i.putExtra("videos_list", Home_Json.featuredVid);
            getContext().startActivity(i);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Required by ViewPagerEx.OnPageChangeListener, which this fragment registers on the slider;
     * no page event is acted on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Auto-cycling starts here and stops in onStop, so slides change only while the fragment
        // is between resume and stop.
        sliderLayout.startAutoCycle();
        super.onResume();
    }

    @Override
    public void onStop() {
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
