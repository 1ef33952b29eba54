/*
 * Quotes screen: sets the toolbar title, fills a ViewPager from Pageradapter and links that pager
 * with the tab strip.
 */
package com.example.admin.bapu_chinmayanand.Drawer_items;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.example.admin.bapu_chinmayanand.Adapters.Pageradapter;
import com.example.admin.bapu_chinmayanand.R;

public class Quotes_Nav extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_nav);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Quotes");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new Pageradapter(getSupportFragmentManager(), 2));
        // Swiping the pager moves the selected tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tapping a tab switches the pager's page; with both listeners, the two stay in step
        // whichever one the user moves.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
