package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import g7.c_2;
import g7.d_2;
import g7.h_2;

import i7.j_2;

import p7.l_2;

/**
 * Each override narrows the return type so chained option calls keep the ImageRequestOptions type.
 */
public final class ImageRequestOptions extends RequestOptions {

    @Override
    public ImageRequestOptions b0(c_2 value) {
        // The cast holds because the parent returns this same instance for chaining.
        return (ImageRequestOptions) super.b0(value);
    }

    @Override
    public ImageRequestOptions sizeMultiplier(float multiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public ImageRequestOptions d0(boolean flag) {
        return (ImageRequestOptions) super.d0(flag);
    }

    @Override
    public ImageRequestOptions e0(h_2<Bitmap> value) {
        return (ImageRequestOptions) super.e0(value);
    }

    @Override
    public ImageRequestOptions i0(boolean flag) {
        return (ImageRequestOptions) super.i0(flag);
    }

    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> options) {
        // Merging other options still returns this object, so the subclass type survives apply.
        return (ImageRequestOptions) super.apply(options);
    }

    @Override
    public ImageRequestOptions c() {
        return (ImageRequestOptions) super.c();
    }

    @Override
    public ImageRequestOptions d() {
        return (ImageRequestOptions) super.d();
    }

    @Override
    public ImageRequestOptions clone() {
        // The clone is cast back because the parent copies the runtime class.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions decode(Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    public ImageRequestOptions h(j_2 value) {
        return (ImageRequestOptions) super.h(value);
    }

    @Override
    public ImageRequestOptions i(l_2 value) {
        return (ImageRequestOptions) super.i(value);
    }

    @Override
    public ImageRequestOptions P() {
        return (ImageRequestOptions) super.P();
    }

    @Override
    public ImageRequestOptions Q() {
        return (ImageRequestOptions) super.Q();
    }

    @Override
    public ImageRequestOptions R() {
        return (ImageRequestOptions) super.R();
    }

    @Override
    public ImageRequestOptions S() {
        return (ImageRequestOptions) super.S();
    }

    @Override
    public ImageRequestOptions override(int width, int height) {
        // Width and height pass through unchanged; their checks live in the parent.
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> ImageRequestOptions set(d_2<Y> option, Y value) {
        // The value type must match the option's type parameter Y.
        return (ImageRequestOptions) super.set(option, value);
    }

}
