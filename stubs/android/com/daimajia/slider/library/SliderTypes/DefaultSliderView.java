/*
 * Stand-in for AndroidImageSlider's DefaultSliderView (com.daimajia.slider:library); see
 * SliderLayout. A slide that is just its image.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView view = new ImageView(context);
        bindEventAndShow(view);
        return view;
    }
}
