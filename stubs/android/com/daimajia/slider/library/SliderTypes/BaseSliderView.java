/*
 * Stand-in for AndroidImageSlider's BaseSliderView (com.daimajia.slider:library); see SliderLayout.
 * Called members only: one slide, an ImageView that loads its URL through the Picasso it is given.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public abstract class BaseSliderView {

    public enum ScaleType { CenterCrop, CenterInside, Fit, FitCenterCrop }

    protected final Context context;
    private String url;
    private ScaleType scaleType = ScaleType.Fit;
    private Picasso picasso;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        this.scaleType = type;
        return this;
    }

    public void setPicasso(Picasso picasso) {
        this.picasso = picasso;
    }

    public String getUrl() {
        return url;
    }

    public abstract View getView();

    /** Loads the slide's image into the view. */
    protected void bindEventAndShow(ImageView target) {
        target.setScaleType(scaleType == ScaleType.CenterInside ? ImageView.ScaleType.CENTER_INSIDE
                : scaleType == ScaleType.Fit ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        Picasso loader = picasso != null ? picasso : Picasso.get();
        if (url != null) {
            loader.load(url).into(target);
        }
    }
}
