/*
 * Builds a ViewPager whose pages are plain ImageViews filled by Picasso from image(position),
 * created when the pager asks for a page and removed when it lets one go. Subclasses only override
 * image() to point at another list; the page count and start page come from the intent. The
 * adapter is kept in a static field, so other classes can reach the one built last.
 */
package com.example.admin.bapu_chinmayanand;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.admin.bapu_chinmayanand.Drawer_items.Gallery;
import com.squareup.picasso.Picasso;

/**
 * Full-screen pager over Gallery.images, opened at the extra "position" with "count" pages.
 * NewViewPager_Quotes and New_Pager_Wallpapers reuse it over their own lists through image().
 */
public class NewViewPager extends AppCompatActivity {
    public static PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_view_pager);
        // A missing count gives 0 pages, an empty pager.
        final int count = getIntent().getIntExtra("count", 0);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(NewViewPager.this);
                Picasso.with(NewViewPager.this).load(image(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // ViewPager clamps the start index to the pages that exist: with count 10 and position 12
        // it opens page 9.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    protected String image(int position) {
        // position has to be a valid index of Gallery.images, or get throws.
        return Gallery.images.get(position).getImg();
    }
}
