/*
 * Subclass of Glide's RequestOptions whose setters are overridden only to return
 * ImageRequestOptions, so chained option calls keep this type. Each override calls the parent and
 * casts its result, adding no behaviour. ImageRequestManager relies on apply to copy plain options
 * into a new instance of this class.
 */
package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class ImageRequestOptions extends RequestOptions {

    @Override
    public ImageRequestOptions signature(Key value) {
        // Each cast assumes the parent returns this object or a clone of it; any other return type
        // would throw ClassCastException.
        return (ImageRequestOptions) super.signature(value);
    }

    @Override
    public ImageRequestOptions sizeMultiplier(float multiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public ImageRequestOptions skipMemoryCache(boolean flag) {
        return (ImageRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public ImageRequestOptions transform(Transformation<Bitmap> value) {
        return (ImageRequestOptions) super.transform(value);
    }

    @Override
    public ImageRequestOptions useAnimationPool(boolean flag) {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public ImageRequestOptions apply(BaseRequestOptions<?> options) {
        // Copies the settings the given options have onto this one. Called on a fresh instance, it
        // yields those settings in this type.
        return (ImageRequestOptions) super.apply(options);
    }

    @Override
    public ImageRequestOptions centerCrop() {
        // centerCrop and centerInside are the non-optional forms. The optional variants below let
        // Glide skip the transform for resource types it cannot apply it to.
        return (ImageRequestOptions) super.centerCrop();
    }

    @Override
    public ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @Override
    public ImageRequestOptions clone() {
        // The cast holds because cloning keeps the runtime class.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions decode(Class<?> resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    public ImageRequestOptions diskCacheStrategy(DiskCacheStrategy value) {
        return (ImageRequestOptions) super.diskCacheStrategy(value);
    }

    @Override
    public ImageRequestOptions downsample(DownsampleStrategy value) {
        // Chooses how the decoded image is scaled down toward the requested size.
        return (ImageRequestOptions) super.downsample(value);
    }

    @Override
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public ImageRequestOptions override(int width, int height) {
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> ImageRequestOptions set(Option<Y> option, Y value) {
        return (ImageRequestOptions) super.set(option, value);
    }

}
