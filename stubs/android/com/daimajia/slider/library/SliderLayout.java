/*
 * Stand-in for AndroidImageSlider's SliderLayout (com.daimajia.slider:library). The served AAR is
 * built against the pre-AndroidX support library, which can't be had here, so it can't inflate.
 * Called members only: keeps the slides added to it and shows the current one's image; auto
 * cycling is not rebuilt (stopAutoCycle only records the request).
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    private final List<BaseSliderView> slides = new ArrayList<>();
    private boolean autoCycle = true;

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a slide; the first slide added is the one shown. */
    public <T extends BaseSliderView> void addSlider(T slide) {
        slides.add(slide);
        // Only the first slide is ever put in the view; later ones are kept but never shown,
        // unlike the library, which pages through all of them.
        if (slides.size() == 1) {
            addView(slide.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void stopAutoCycle() {
        autoCycle = false;
    }

    public List<BaseSliderView> getSlides() {
        return slides;
    }

    public boolean isAutoCycle() {
        return autoCycle;
    }
}
