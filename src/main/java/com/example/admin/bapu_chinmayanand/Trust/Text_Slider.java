package com.example.admin.bapu_chinmayanand.Trust;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.example.admin.bapu_chinmayanand.R;

/**
 * Slide showing its image with the description over it.
 */
public class Text_Slider extends BaseSliderView {

    public Text_Slider(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_text_slider, null);
        ImageView target = (ImageView) v.findViewById(R.id.slider_image);
        TextView description = (TextView) v.findViewById(R.id.slider_description);
        description.setText(getDescription());
        // Loads the image into target and makes the slide clickable.
        bindEventAndShow(v, target);
        return v;
    }
}
