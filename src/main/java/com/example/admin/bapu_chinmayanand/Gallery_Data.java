/*
 * Shows the gallery screen: it sets the layout's toolbar as the action bar, with an up arrow and a
 * "Gallery" title in the Poppins font.
 */
package com.example.admin.bapu_chinmayanand;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class Gallery_Data extends AppCompatActivity {

    /**
     * This screen's own title view, freed with the screen.
     */
    public TextView toolbarTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery__data);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Overwrites the static MainActivity.myTypeface, which other screens share, then uses it
        // for this title.
        MainActivity.myTypeface=Typeface.createFromAsset(getAssets(),"fonts/Poppins-Medium.ttf");
        toolbarTitle.setTypeface(MainActivity.myTypeface);
        toolbarTitle.setText("Gallery");

        // From API 19, FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen edges, under
        // the status and navigation bars.
        if (Build.VERSION.SDK_INT >= 19) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
