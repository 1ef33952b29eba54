/*
 * Runs the app's main screen: a toolbar, a side navigation drawer, a bottom tab bar, and a frame
 * (home_frame) where the Home, Katha, Bhajans, Trust and Search fragments are swapped in. The tab
 * handlers, back handling and search all work on one fragment back stack. They keep it as Home at
 * the bottom with at most one tab fragment above it, plus Search on top while results show. Search
 * intents arrive in onNewIntent and go to search(), which sends a Volley request; jsonparse()
 * fills two static result lists, and a Search fragment is pushed to show the combined list. Drawer
 * items start other activities, open social pages in an installed app or an in-app browser
 * activity, share the app or open its store listing, and a switch in the drawer flips notification
 * flags in the default shared preferences.
 */
package com.example.admin.bapu_chinmayanand;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.IdRes;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.example.admin.bapu_chinmayanand.Adapters.Adapter_more_app;
import com.example.admin.bapu_chinmayanand.Bottom_Drawer.Bhajans;
import com.example.admin.bapu_chinmayanand.Bottom_Drawer.Home;
import com.example.admin.bapu_chinmayanand.Bottom_Drawer.Katha;
import com.example.admin.bapu_chinmayanand.Bottom_Drawer.Trust;
import com.example.admin.bapu_chinmayanand.Drawer_items.Bhajan_List;
import com.example.admin.bapu_chinmayanand.Drawer_items.Biography;
import com.example.admin.bapu_chinmayanand.Drawer_items.Contact;
import com.example.admin.bapu_chinmayanand.Drawer_items.Drawer_Donate;
import com.example.admin.bapu_chinmayanand.Drawer_items.Event;
import com.example.admin.bapu_chinmayanand.Drawer_items.Gallery;
import com.example.admin.bapu_chinmayanand.Drawer_items.Quotes_Nav;
import com.example.admin.bapu_chinmayanand.Drawer_items.Ringtones;
import com.example.admin.bapu_chinmayanand.Drawer_items.Wallpaper;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model1;
import com.example.admin.bapu_chinmayanand.Model_Classes.Model_Bhajan_Video;
import com.example.admin.bapu_chinmayanand.other.Internet;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the listener for navigation drawer clicks and for the image slider's click and
 * page-change callbacks.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
   /**
    * Font loaded from assets in onCreate and kept in a static field, so all instances share the
    * most recently loaded typeface.
    */
   public static Typeface myTypeface;
    /**
     * Static reference to the toolbar's title view; the tab handlers and the search flow write the
     * current section name into it.
     */
    public static TextView toolbarTitle;
    /**
     * Static, so it points at the drawer of the most recently created instance.
     */
    public static DrawerLayout drawer;
    private View navHeader;
    AlertDialog dialog1;
    //drawler code
    NavigationView navigationView;
    /**
     * pdLoading1 is the start-up dialog shown in onCreate; pdLoading is created fresh on each
     * search() call and dismissed when the response or the error arrives.
     */
    ProgressDialog pdLoading1, pdLoading;
    /**
     * Default shared preferences, holding the notification switch's two flags.
     */
    SharedPreferences sharedPreferences;
    //social sites code
    String FACEBOOK_URL = "https://www.facebook.com/examplepage";
    String FACEBOOK_PAGE_ID = "examplepage";
    /**
     * Returned unchanged by getTwitterPageURL when the app is missing, so the caller can recognise
     * it with a reference comparison.
     */
    String TWITTER_URL = "https://twitter.com/examplepage";
    String TWITTER_PAGE_ID = "examplepage";
    /**
     * Drawer toggle; its indicator is switched off while search results show, so the toolbar shows
     * an up arrow instead.
     */
    ActionBarDrawerToggle toggle;
    String message;
    BottomBar bottomBar;
    /**
     * Static spinner made visible whenever a tab starts loading; the search flow hides it again.
     */
    public static ProgressBar progressBar;

    //for image slider
    SliderLayout sliderLayout;
    /**
     * Search menu item and its action view, both set in onCreateOptionsMenu; searchView stays null
     * until the menu is created.
     */
    public MenuItem searchItem;
    SearchView searchView = null;
    /**
     * Static result lists filled by jsonparse(). After a response, searchdatakatha also holds
     * every bhajan result appended behind the katha ones, so it becomes the combined list.
     */
    public static ArrayList<Model_Bhajan_Video> searchdatakatha = new ArrayList<>();
    public static ArrayList<Model_Bhajan_Video> searchdatabhajan = new ArrayList<>();
    /**
     * Holds the toolbar title that was showing before search results appeared; the toolbar
     * navigation click copies it back.
     */
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        try {
            // A failure to inflate the layout is only printed; every findViewById below depends on
            // this layout.
            setContentView(R.layout.activity_main);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Start-up dialog that cannot be cancelled; it stays up until the home tab handler
        // dismisses it.
        pdLoading1 = new ProgressDialog(this);
        pdLoading1.setMessage("\tLoading...");
        pdLoading1.setCancelable(false);
        pdLoading1.show();
        title=(TextView)findViewById(R.id.title);



        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        progressBar.setVisibility(View.VISIBLE);
        // The typeface is created once here and then applied to the toolbar title.
        myTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/Poppins-Medium.ttf");
        toolbarTitle.setTypeface(myTypeface);
        // Setting Status Bar Colour
        try {
            // Status bar colouring only runs above KitKat: the translucent-status flag is cleared
            // and the window may draw system bar backgrounds. The colour itself is set only from
            // Lollipop on, the first level where setStatusBarColor exists.
            int currentApiVersion = Build.VERSION.SDK_INT;

            if (currentApiVersion > Build.VERSION_CODES.KITKAT) {
                Window window = getWindow();

                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {

                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.my_statusbar_color));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // First header view of the navigation drawer.
        navHeader = navigationView.getHeaderView(0);

        // Ties the drawer to the toolbar's navigation button; syncState makes the icon match the
        // drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(
                this,drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Restyles the title of the 'social' menu item with a text appearance span covering its
        // whole length, from 0 to s.length().
        MenuItem tools = navigationView.getMenu().findItem(R.id.social);
        SpannableString s = new SpannableString(tools.getTitle());
        s.setSpan(new TextAppearanceSpan(this, R.style.TitleTextAppearance), 0, s.length(), 0);
        tools.setTitle(s);
        navigationView.setNavigationItemSelectedListener(this);
        // Whenever the back stack changes, the drawer icon is replaced by an up arrow if the
        // Search fragment is visible, and restored otherwise. The toggle draws the up arrow only
        // once its drawer indicator is disabled.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                Search_Fragment stop_reloading = (Search_Fragment) getSupportFragmentManager().findFragmentByTag("Search");
                if (stop_reloading != null && stop_reloading.isVisible()) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    toggle.setDrawerIndicatorEnabled(false);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                } else {
                    toggle.setDrawerIndicatorEnabled(true);
                }
            }
        });

        // The toolbar navigation button has two meanings. With search results visible, it leaves
        // them through onBackPressed and restores the saved title; otherwise it opens the drawer.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Search_Fragment stop_reloading = (Search_Fragment) getSupportFragmentManager().findFragmentByTag("Search");
                if (stop_reloading != null && stop_reloading.isVisible()) {
                    toggle.setDrawerIndicatorEnabled(true);
                    onBackPressed();
                    // Restores the title saved in the hidden view before the search results were
                    // shown.
                    toolbarTitle.setText(title.getText());

                } else {
                    drawer.openDrawer(Gravity.START);
                }

            }
        });
        // Drawer scrollbars are hidden once, after the drawer is set up.
        disableNavigationViewScrollbars(navigationView);


        // Each tab selection rebuilds the back stack: Home clears it completely, the other tabs
        // keep only its bottom entry, and then the chosen fragment is pushed. Example: selecting
        // Home gives [Home]; Katha then gives [Home, Katha]; Bhajan then pops Katha and gives
        // [Home, Bhajan].
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                progressBar.setVisibility(View.VISIBLE);
                message = "Content for ";
                switch (tabId) {
                    case R.id.home:
                       try {
                           message += "home";
                           // Emptying the stack first makes the new Home entry the only one, which
                           // is the state onBackPressed treats as the root.
                           clearBackStackforhome();
                           // Ends the start-up dialog created in onCreate.
                           pdLoading1.dismiss();

                           FragmentManager fragmentManager = getSupportFragmentManager();
                           FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                           Home home = new Home();
                           fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                           // replace swaps out whatever fragment is in home_frame. The tag given
                           // here is the one the reselect handler looks up later.
                           fragmentTransaction.replace(R.id.home_frame, home, "Home");
                           fragmentTransaction.addToBackStack("Home");
                           fragmentTransaction.commit();
                           toolbarTitle.setText("Home");
                       }catch (Exception e){
                       }
                        break;


                    case R.id.katha:
                        try {
                            message += "katha";
                            // Pops down to the single bottom entry before pushing, so the stack
                            // holds exactly Home and Katha after this tab.
                            clearBackStack_except_one();
                            FragmentManager fragmentmanager_katha = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction_katha = fragmentmanager_katha.beginTransaction();
                            Katha katha = new Katha();
                            fragmentTransaction_katha.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            fragmentTransaction_katha.replace(R.id.home_frame, katha, "Katha");
                            fragmentTransaction_katha.addToBackStack("Katha");
                            fragmentTransaction_katha.commit();
                            toolbarTitle.setText("Katha");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;


                    case R.id.bhajan:
                        try {
                            message += "bhajans";
                            // Same reset as for Katha, leaving Home and Bhajan on the stack.
                            clearBackStack_except_one();
                            FragmentManager fragmentManager_bhajan = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction_bhajan = fragmentManager_bhajan.beginTransaction();
                            Bhajans bhajan = new Bhajans();
                            fragmentTransaction_bhajan.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            fragmentTransaction_bhajan.replace(R.id.home_frame, bhajan, "Bhajan");
                            fragmentTransaction_bhajan.addToBackStack("Bhajan");
                            fragmentTransaction_bhajan.commit();
                            toolbarTitle.setText("Bhajan");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;


                    case R.id.trust:
                        try {
                            message += "trust";
                            // Same reset, leaving Home and Trust on the stack.
                            clearBackStack_except_one();
                            FragmentManager fragmentManager_Trust = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction_Trust = fragmentManager_Trust.beginTransaction();
                            Trust trust = new Trust();
                            fragmentTransaction_Trust.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            fragmentTransaction_Trust.replace(R.id.home_frame, trust, "Trust");
                            fragmentTransaction_Trust.addToBackStack("Trust");
                            fragmentTransaction_Trust.commit();
                            toolbarTitle.setText("Trust");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // Reselecting a tab reloads its fragment only when the tagged fragment is missing or not
        // visible, for example while the Search fragment covers it. A visible fragment is left as
        // it is.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.home:


                        try {
                            Home stop_reloading_home_fragment = (Home) getSupportFragmentManager().findFragmentByTag("Home");
                            if (stop_reloading_home_fragment != null && stop_reloading_home_fragment.isVisible()) {
                                // already shown, nothing to reload
                            } else {
                                // Unlike the other tabs, the Home branch also dismisses the
                                // start-up dialog and clears the whole stack before pushing.
                                pdLoading1.dismiss();
                                progressBar.setVisibility(View.VISIBLE);
                                clearBackStackforhome();
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                Home home = new Home();
                                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                fragmentTransaction.replace(R.id.home_frame, home, "Home");
                                fragmentTransaction.addToBackStack("Home");
                                fragmentTransaction.commit();
                                toolbarTitle.setText("Home");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;


                    case R.id.katha:
                        try {
                            Katha stop_reloading_katha_fragment = (Katha) getSupportFragmentManager().findFragmentByTag("Katha");
                            if (stop_reloading_katha_fragment != null && stop_reloading_katha_fragment.isVisible()) {
                                // already shown, nothing to reload
                            } else {
                                progressBar.setVisibility(View.VISIBLE);
                                clearBackStack_except_one();
                                FragmentManager fragmentManager_katha = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction_katha = fragmentManager_katha.beginTransaction();
                                Katha katha = new Katha();
                                fragmentTransaction_katha.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                fragmentTransaction_katha.replace(R.id.home_frame, katha, "Katha");
                                fragmentTransaction_katha.addToBackStack("Katha");
                                fragmentTransaction_katha.commit();
                                toolbarTitle.setText("Katha");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;


                    case R.id.bhajan:
                        try {
                            Bhajans stop_reloading_bhajan_fragment = (Bhajans) getSupportFragmentManager().findFragmentByTag("Bhajan");
                            if (stop_reloading_bhajan_fragment != null && stop_reloading_bhajan_fragment.isVisible()) {
                                // already shown, nothing to reload
                            } else {

                                progressBar.setVisibility(View.VISIBLE);
                                clearBackStack_except_one();
                                FragmentManager fragmentManager_bhajan = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction_bhajan = fragmentManager_bhajan.beginTransaction();
                                Bhajans bhajan = new Bhajans();
                                fragmentTransaction_bhajan.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                fragmentTransaction_bhajan.replace(R.id.home_frame, bhajan, "Bhajan");
                                fragmentTransaction_bhajan.addToBackStack("Bhajan");
                                fragmentTransaction_bhajan.commit();
                                toolbarTitle.setText("Bhajan");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;


                    case R.id.trust:
                        try {
                            Trust stop_reloading_Trust_fragment = (Trust) getSupportFragmentManager().findFragmentByTag("Trust");
                            if (stop_reloading_Trust_fragment != null && stop_reloading_Trust_fragment.isVisible()) {
                                // already shown, nothing to reload
                            } else {
                                progressBar.setVisibility(View.VISIBLE);
                                clearBackStack_except_one();
                                FragmentManager fragmentManager_Trust = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction_Trust = fragmentManager_Trust.beginTransaction();
                                Trust trust = new Trust();
                                fragmentTransaction_Trust.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                fragmentTransaction_Trust.replace(R.id.home_frame, trust, "Trust");
                                fragmentTransaction_Trust.addToBackStack("Trust");
                                fragmentTransaction_Trust.commit();
                                toolbarTitle.setText("Trust");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // Notification switch state: 'notification' true means the switch is shown off, and
        // 'firstNoti' records that it was ever turned off. Before any tap (firstNoti false), it
        // shows on.
        sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(getBaseContext());
        // A new Switch becomes the notification item's action view, so taps on it go to its own
        // click listener, not to onNavigationItemSelected.
        navigationView.getMenu().findItem(R.id.notification).setActionView(new Switch(this));
        if (sharedPreferences.getBoolean("firstNoti", false)) {
            if (sharedPreferences.getBoolean("notification", false)) {
                ((Switch) navigationView.getMenu().findItem(R.id.notification).getActionView()).setChecked(false);
            } else {
                ((Switch) navigationView.getMenu().findItem(R.id.notification).getActionView()).setChecked(true);
            }
        } else {
            ((Switch) navigationView.getMenu().findItem(R.id.notification).getActionView()).setChecked(true);
        }
        ((Switch) navigationView.getMenu().findItem(R.id.notification).getActionView()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the stored 'notification' flag. From a fresh install: the switch
                // shows on; a tap stores notification=true and firstNoti=true, so the next launch
                // shows it off; another tap stores notification=false, firstNoti stays true, and
                // it shows on again.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (sharedPreferences
                        .getBoolean("notification", false)) {
                    editor.putBoolean("notification", false);
                    editor.apply();
                } else {
                    editor.putBoolean("firstNoti", true);
                    editor.putBoolean("notification",
                            true);
                    editor.apply();
                }

            }
        });

    }

    //code for search function

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles search intents delivered to an instance that is already running. The current
        // toolbar title is saved first so that leaving the results can put it back; while results
        // show, it reads "Search" and the title saved before them is kept.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // searchView is null until the options menu has been created.
            if (searchView != null) {
                searchView.clearFocus();
            }
            if (!toolbarTitle.getText().toString().equals("Search")) {
                title.setText(toolbarTitle.getText());
            }
            search(query);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Wires the toolbar search widget to this activity's searchable configuration, so
        // submitted queries come back as ACTION_SEARCH intents.
        searchItem = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            searchView.setIconifiedByDefault(false);
        }
        return true;
    }

    /**
     * Runs one keyword search against the server and shows the results. A blocking dialog covers
     * the request, and both static lists are emptied before sending so old results never mix with
     * new ones. On success, the combined list decides between a 'No match found.' alert and
     * pushing a fresh Search fragment. On a network error, a dialog offers to retry with the same
     * query.
     */
    void search(final String query) {
        pdLoading = new ProgressDialog(this);
        pdLoading.setMessage("\tLoading...");
        pdLoading.setCancelable(false);
        pdLoading.show();

        searchView.clearFocus();
        searchdatakatha.clear();
        searchdatabhajan.clear();
        // Uri.encode percent-escapes the query, so spaces or '&' in it cannot break the keyword
        // parameter; 'ram katha' is sent as 'ram%20katha'.
        String url = Internet.serverUrl + "/example/API/webservices.php?action=Search&keyword="+Uri.encode(query);
        Log.w("search_url", url);
        // A StringRequest built from only a URL and listeners uses GET, and Volley delivers both
        // callbacks on the main thread, where these views can be touched.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.w("gallery_response", response);

                try {
                    jsonparse(response);
                    // Appends the bhajan results behind the katha ones, so the size check below
                    // counts both; 3 katha and 2 bhajan results give 5.
                    searchdatakatha.addAll(searchdatabhajan);
                    // With zero results, the loading dialog is dismissed and an alert says so. Its
                    // OK button also leaves a Search fragment still showing from an earlier
                    // search.
                    if (searchdatakatha.size() == 0) {
                        progressBar.setVisibility(View.GONE);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                        alertDialog.setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_info));
                        alertDialog.setMessage("No match found.");

                        alertDialog.setCancelable(true);
                        alertDialog.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        Search_Fragment stop_reloading = (Search_Fragment) getSupportFragmentManager().findFragmentByTag("Search");
                                        if (stop_reloading != null && stop_reloading.isVisible()) {
                                            onBackPressed();
                                        }

                                    }
                                });
                        // Showing Alert Message
                        alertDialog.show();

                        pdLoading.dismiss();
                    } else {
                        // If a Search fragment is already showing, it is popped first, so the new
                        // results replace it instead of stacking a second Search entry.
                        Search_Fragment stop_reloading = (Search_Fragment) getSupportFragmentManager().findFragmentByTag("Search");
                        if (stop_reloading != null && stop_reloading.isVisible()) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            // popBackStackImmediate runs synchronously, so the stack is already
                            // one entry shorter when the new transaction is built.
                            fragmentManager.popBackStackImmediate();
                            FragmentManager fragmentManager_search = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction_search = fragmentManager_search.beginTransaction();
                            Search_Fragment search_fragment = new Search_Fragment();
                            fragmentTransaction_search.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            fragmentTransaction_search.replace(R.id.home_frame, search_fragment, "Search");
                            fragmentTransaction_search.addToBackStack("Search");
                            // Saves the current toolbar title unless it already reads "Search",
                            // as it does here; the toolbar navigation click restores it.
                            if (!toolbarTitle.getText().toString().equals("Search")) {
                                title.setText(toolbarTitle.getText());
                            }
                            fragmentTransaction_search.commit();
                            toolbarTitle.setText("Search");
                            progressBar.setVisibility(View.GONE);
                            pdLoading.dismiss();

                        } else {
                            FragmentManager fragmentManager_search = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction_search = fragmentManager_search.beginTransaction();
                            Search_Fragment search_fragment = new Search_Fragment();
                            fragmentTransaction_search.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            fragmentTransaction_search.replace(R.id.home_frame, search_fragment, "Search");
                            fragmentTransaction_search.addToBackStack("Search");
                            // Coming from a tab, the title shown now is saved in the hidden view
                            // before it becomes 'Search'.
                            title.setText(toolbarTitle.getText());
                            fragmentTransaction_search.commit();
                            toolbarTitle.setText("Search");
                            progressBar.setVisibility(View.GONE);
                            pdLoading.dismiss();

                        }
                    }
                } catch (JSONException e) {

                }

            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // isFinishing keeps the error dialog from being shown for an activity that is
                // closing.
                if (!isFinishing()) {
                    pdLoading.dismiss();
                    // Error dialog built from a custom layout. It cannot be cancelled, so the user
                    // must tap Try again or OK.
                    dialog1 = new AlertDialog.Builder(MainActivity.this).create();


                    dialog1.setCancelable(false);
                    // The inflated layout supplies the try_again and close views; the close view's
                    // text is set to OK after the dialog is shown.
                    View dialoglayout = getLayoutInflater().inflate(R.layout.dialogbox_internet, null);

                    dialog1.setView(dialoglayout);
                    TextView tryagain = (TextView) dialoglayout.findViewById(R.id.try_again);
                    TextView ok = (TextView) dialoglayout.findViewById(R.id.close);
                    dialog1.show();
                    ok.setText("OK");

                    tryagain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry calls search again with the captured query, which creates a
                            // new loading dialog and a new request.
                            dialog1.dismiss();
                            search(query);
                        }
                    });

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                        }
                    });
                }
            }
        });


        // Every search call, including retries, goes on the app's one shared request queue.
        RequestQueue requestQueue = Volley_Image.getInstance(this).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Reads report.data (katha items) and report.data2 (bhajan items) into Model_Bhajan_Video
     * objects. Both loops read the same five fields; only the image folder joined to
     * Internet.serverUrl differs. Any exception, such as a missing 'data2' array or field, is
     * printed and swallowed here. Items parsed before the failure stay in the lists, and the
     * caller sees a normal return.
     */
    void jsonparse(String response) throws JSONException {
        try {
            final JSONObject jsonObj = new JSONObject(response);
            JSONObject report = jsonObj.getJSONObject("report");

            JSONArray arr = report.getJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_Bhajan_Video item_list = new Model_Bhajan_Video();

                item_list.setId(object.getString("id"));
                item_list.setAlbum_id(object.getString("album_id"));
                item_list.setVid_title(object.getString("vid_title"));
                item_list.setVid_url(object.getString("vid_url"));
                // Image names become full URLs under the katha_images folder; the bhajan loop
                // below uses the files folder instead.
                item_list.setVid_img(Internet.serverUrl + "/example/katha_images/" + object.getString("vid_img"));
                searchdatakatha.add(item_list);
            }
            arr = report.getJSONArray("data2");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                Model_Bhajan_Video item_list = new Model_Bhajan_Video();
                item_list.setId(object.getString("id"));
                item_list.setAlbum_id(object.getString("album_id"));
                item_list.setVid_title(object.getString("vid_title"));
                item_list.setVid_url(object.getString("vid_url"));
                item_list.setVid_img(Internet.serverUrl + "/example/files/" + object.getString("vid_img"));
                searchdatabhajan.add(item_list);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Back handling follows the stack layout set by the tab handlers. An open drawer is closed
     * first. Two entries mean a non-home tab sits on Home, so the stack is cleared and the bottom
     * bar is sent to the home tab. One entry means Home is the root, so the device home screen is
     * launched instead of popping it, which would leave home_frame empty. Any other count, such as
     * three with Search on top, pops normally.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
            clearBackStackforhome();
            bottomBar.setDefaultTab(R.id.home);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // Sends the user to the launcher; this activity stays in its task rather than
            // finishing.
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(a);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Entries for the more-apps grid, appended by showmore_app_dialoge.
     */
    ArrayList<Model1> apps_list = new ArrayList<Model1>();
    Model1 item;

    private void showmore_app_dialoge() {
        if (!isFinishing()) {
            // The dialog is built only while the activity is not finishing.
            final AlertDialog dialog = new AlertDialog.Builder(this, android.R.style.Theme_NoTitleBar_Fullscreen).create();
            dialog.setCancelable(false);
            View dialoglayout = getLayoutInflater().inflate(R.layout.fragment_more_app, null);
            item = new Model1();
            item.setImage("https://lh3.googleusercontent.com/MY2DJllWOGcxijV1xSAi9zAXlsVUTtLJ9c_ayKR95rEOykJXIJG8_bGTWJMcf6CfU9Y=w300-rw");
            item.setTitle("Bhakti Darshan");
            item.setLink("market://details?id=com.bhakti.darshan");
            apps_list.add(item);

            item = new Model1();
            item.setImage("https://lh3.googleusercontent.com/FFgVmCq4xcI1-HpY2BcfdyiuoC1xbkwOrkJulFPL0ktR6xcx_XkFMGSoJjRhD7jWUik=w300-rw");
            item.setTitle("Bhakti Path");
            item.setLink("market://details?id=com.bhakti.path");
            apps_list.add(item);

            item = new Model1();
            item.setImage("https://lh3.googleusercontent.com/5VXyQP3hg_npMdMDVDAZxRT7LV8M4bL3SIiMhgfCuO96QdFUPmo-Dd3chbGSRxF1Brh2=w300-rw");
            item.setTitle("Example Devi Ji");
            item.setLink("market://details?id=com.example.devi");
            apps_list.add(item);

            item = new Model1();
            item.setImage("https://lh3.googleusercontent.com/pEh48PGDS5tCbpiDF_GN_oxqBu9R8yuKgzqjcZxlvgP8p7YdV8eYcKjR0Da6KtsU2QYl=w300-rw");
            item.setTitle("Example Bapu");
            item.setLink("market://details?id=com.example.bapu");
            apps_list.add(item);

            item = new Model1();
            item.setImage("https://lh3.googleusercontent.com/qxP9HWXdpbsiRbQtpnGmGXhLkEqa9F97yO05S6ezY6WqFbAnVqvEcHOd1cHu85fyjtk=w300-rw");
            item.setTitle("Kids Learning");
            item.setLink("market://details?id=com.Kids.Learning");
            apps_list.add(item);

            item = new Model1();
            item.setImage("https://lh3.googleusercontent.com/xLJd6kKdxNv7IRq7AemcQ_dwNFbTjxGMIoJFn7Rt8i0WlafQ_5s1MdR4DkxNuJZQgrc=w300-rw");
            item.setTitle("Saawariya");
            item.setLink("market://details?id=com.Saawariya.Music");
            apps_list.add(item);

            dialog.setView(dialoglayout);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            RecyclerView recyclerView = (RecyclerView) dialoglayout.findViewById(R.id.recyclerView);
            ImageView img_cross = (ImageView) dialoglayout.findViewById(R.id.img_cross);
            // The grid lays the entries out in two columns.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(mLayoutManager);

            recyclerView.addItemDecoration(new GridSpacingItemDecoration(20, dpToPx(0), true));

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            Adapter_more_app adapter_more_app = new Adapter_more_app(getApplicationContext(), apps_list);
            recyclerView.setAdapter(adapter_more_app);

            img_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent a = new Intent(Intent.ACTION_MAIN);
                    a.addCategory(Intent.CATEGORY_HOME);
                    a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(a);
                }
            });


            dialog.show();
        }
    }

    /**
     * Converts density-independent pixels to pixels using the display metrics and rounds to the
     * nearest int. At density 2.0, 8 dp gives 16 px, and 0 dp gives 0.
     */
    public int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Grid item decoration that gives each cell left and right offsets so every column gets the
     * same share of the spacing, split between neighbouring cells.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position comes from the adapter, and the column is its remainder by spanCount. With
            // 2 columns, positions 0, 2 and 4 fall in column 0 and positions 1, 3 and 5 in column
            // 1.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges included, the outer sides get the full spacing. For spanCount 2 and
                // spacing 20, column 0 gets left 20 and right 10, column 1 gets left 10 and right
                // 20, so the gap between the columns is 10+10=20.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // The vertical gap is split into half on top and the rest on the bottom, and the
                // first row's top becomes 0. Spacing 20 gives top 10 and bottom 10; spacing 21
                // gives top 10 and bottom 11.
                outRect.top = spacing / 2;
                if (position < spanCount) { // top edge
                    outRect.top = spacing - spacing;
                }
                outRect.bottom = spacing - spacing / 2; // item bottom
            } else {
                // Without edges, the outer sides get nothing. spanCount 2 and spacing 20 give
                // column 0 left 0 and right 10, and column 1 left 10 and right 0. Only rows after
                // the first get a top offset of spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * The toolbar's home/up item pops one back stack entry at once. The search item returns true
     * without further action, since its action view does the work.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStackImmediate();
        }
        //noinspection SimplifiableIfStatement
        if (id == R.id.search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer clicks: Home rebuilds the home tab, most content items start their own activity,
     * social items open pages, and feedback and rating both open the store listing. The drawer is
     * closed after every item.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            // Same reset as pressing back from a second tab: the stack is emptied, then the bottom
            // bar is sent to the home tab.
            clearBackStackforhome();
            bottomBar.setDefaultTab(R.id.home);
        } else if (id == R.id.nav_bhajan_list) {
            Intent i = new Intent(this, Bhajan_List.class);
            startActivity(i);
        } else if (id == R.id.nav_event) {
            Intent i = new Intent(this, Event.class);
            startActivity(i);

        } else if (id == R.id.nav_quotes) {
            Intent i = new Intent(this, Quotes_Nav.class);
            startActivity(i);

        } else if (id == R.id.nav_biography) {
            Intent i = new Intent(this, Biography.class);
            startActivity(i);

        } else if (id == R.id.nav_gallery) {
            Intent i = new Intent(getApplicationContext(), Gallery.class);
            startActivity(i);
        } else if (id == R.id.nav_wallpaper) {
            Intent i = new Intent(getApplicationContext(), Wallpaper.class);
            startActivity(i);
        } else if (id == R.id.nav_ringtone) {
            Intent i = new Intent(this, Ringtones.class);
            startActivity(i);

        } else if (id == R.id.nav_donate) {
            Intent i = new Intent(this, Drawer_Donate.class);
            startActivity(i);
        } else if (id == R.id.nav_contact) {
            Intent i = new Intent(this, Contact.class);
            startActivity(i);
        } else if (id == R.id.notification) {
            // handled by the switch's own click listener
        } else if (id == R.id.facebook) {
            // getActiveNetworkInfo returns null when no network is active. The toast appears only
            // then, so a connected network proceeds whether or not it reaches the internet.
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo == null) {
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            } else {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);


                String facebookUrl = getFacebookPageURL(this);
                if (facebookUrl == FACEBOOK_URL) {
                    Intent browserIntent = new Intent(getBaseContext(), Main2Activity.class);
                    browserIntent.putExtra("link", facebookUrl);
                    browserIntent.putExtra("title", "Facebook");
                    startActivity(browserIntent);
                } else {
                    facebookIntent.setData(Uri.parse(facebookUrl));
                    startActivity(facebookIntent);
                }
            }
        } else if (id == R.id.twitter) {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo == null) {
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            } else {
                Intent twitterintent = new Intent(Intent.ACTION_VIEW);

                String twitterurl = getTwitterPageURL(this);
                // Same reference check as for Facebook: the TWITTER_URL object comes back only
                // when the app is missing.
                if (twitterurl == TWITTER_URL) {
                    Intent browserIntent = new Intent(getBaseContext(), Main2Activity.class);
                    browserIntent.putExtra("link", twitterurl);
                    browserIntent.putExtra("title", "Twitter");
                    startActivity(browserIntent);
                } else {
                    twitterintent.setData(Uri.parse(twitterurl));
                    startActivity(twitterintent);
                }

            }
        } else if (id == R.id.goggle_plus) {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo == null) {
                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
            } else {

                // Google Plus always opens in Main2Activity; there is no installed-app branch.
                Intent browserIntent = new Intent(getBaseContext(), Main2Activity.class);
                browserIntent.putExtra("link", "https://plus.google.com/u/0/100000000000000000000");
                browserIntent.putExtra("title", "Google Plus");
                startActivity(browserIntent);

            }
        } else if (id == R.id.feedback) {
            launchMarket();
        } else if (id == R.id.shareapp) {
            try {
                // Plain-text share through a chooser. The store link is built from this app's
                // package name, so it follows whatever package the app runs as. Any exception here
                // is swallowed.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Example Guru Ji");
                String sAux = "\nDownload Example Guru Ji app\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception e) {
            }
        } else if (id == R.id.rating_app) {

            launchMarket();

        }

        // Closes the drawer after every handled item, including items that just started another
        // activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public String getTwitterPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // throws if the Twitter app is not installed
            int versionCode = packageManager.getPackageInfo("com.twitter.android", 0).versionCode;
            String twitterurl = "twitter://user?screen_name=" + TWITTER_PAGE_ID;
            return twitterurl;
        } catch (PackageManager.NameNotFoundException e) {
            return TWITTER_URL;
        }
    }

    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { // newer versions
                String facebookurl = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
                return facebookurl;
            } else { // older versions
                String facebookurl = "fb://page/" + FACEBOOK_PAGE_ID;
                return facebookurl;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL;
        }
    }

    public void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Unable to store rating...Please try again.",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        sliderLayout.getCurrentPosition();
    }

    /**
     * The page-change callbacks are required by ViewPagerEx.OnPageChangeListener and have no
     * effect.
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

    /**
     * Hides the drawer menu's vertical scrollbar. The menu list is expected to be the
     * NavigationView's first child, and both null checks make the method do nothing when the view
     * or that child is absent.
     */
    private void disableNavigationViewScrollbars(NavigationView navigationView) {
        if (navigationView != null) {
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pops entries one at a time, synchronously, until the stack is empty, so the caller can push
     * a new root in the same call.
     */
    private void clearBackStackforhome() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        while (fragmentManager.getBackStackEntryCount() != 0) {
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Pops until exactly one entry remains, the Home entry pushed by the home tab. With three
     * entries it pops twice, with two once, and with one not at all.
     */
    private void clearBackStack_except_one() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        while (fragmentManager.getBackStackEntryCount() != 1) {
            fragmentManager.popBackStackImmediate();
        }
    }
}
