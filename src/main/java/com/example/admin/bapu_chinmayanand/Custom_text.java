/*
 * A text view that sets Poppins-Medium from the app assets in each of its three constructors, so
 * the font applies whether the view is built in code or inflated from a layout. Each instance
 * loads the font file again.
 */
package com.example.admin.bapu_chinmayanand;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class Custom_text extends AppCompatTextView {

    private Context c;

    public Custom_text(Context c) {
        super(c);
        this.c=c;
        Typeface tfs= Typeface.createFromAsset(c.getAssets(),"fonts/Poppins-Medium.ttf");
        setTypeface(tfs);
    }

    public Custom_text(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.c=context;
        Typeface tfs= Typeface.createFromAsset(c.getAssets(),"fonts/Poppins-Medium.ttf");
        setTypeface(tfs);
    }

    public Custom_text(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.c=context;
        Typeface tfs= Typeface.createFromAsset(c.getAssets(),"fonts/Poppins-Medium.ttf");
        setTypeface(tfs);
    }

}
