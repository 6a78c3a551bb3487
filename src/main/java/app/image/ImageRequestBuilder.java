package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import g7.c_2;
import g7.d_2;
import g7.h_2;

import i7.j_2;

import p7.l_2;

/**
 * Every override narrows the return type so chained builder calls keep the ImageRequestBuilder
 * type for callers.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private so instances come from ImageRequestManager rather than outside code.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> j0(RequestListener<TranscodeType> listener) {
        // The casts hold because the parent returns this same builder for chaining.
        return (ImageRequestBuilder<TranscodeType>) super.j0(listener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // Applying options keeps this builder instance, so its subclass type survives.
        return (ImageRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // The clone keeps the runtime class, which makes the cast back valid.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> h(j_2 value) {
        return (ImageRequestBuilder<TranscodeType>) super.h(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> i(l_2 value) {
        return (ImageRequestBuilder<TranscodeType>) super.i(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> w0(RequestListener<TranscodeType> listener) {
        return (ImageRequestBuilder<TranscodeType>) super.w0(listener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        // Loading a model returns the same builder, so the narrower type is kept.
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> P() {
        return (ImageRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Q() {
        return (ImageRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> R() {
        return (ImageRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> S() {
        return (ImageRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height are forwarded as given; any validation is in the parent.
        return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> priority(Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> set(d_2<Y> option, Y value) {
        // The value type must match the option's type parameter Y.
        return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> b0(c_2 value) {
        return (ImageRequestBuilder<TranscodeType>) super.b0(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(multiplier);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> d0(boolean flag) {
        return (ImageRequestBuilder<TranscodeType>) super.d0(flag);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> e0(h_2<Bitmap> value) {
        return (ImageRequestBuilder<TranscodeType>) super.e0(value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // The transition must accept this builder's transcode type or a supertype.
        return (ImageRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> i0(boolean flag) {
        return (ImageRequestBuilder<TranscodeType>) super.i0(flag);
    }
}
