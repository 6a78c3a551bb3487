/*
 * Makes Glide hand out ImageRequestBuilder and ImageRequestOptions instead of the plain types.
 * as() is where a builder is created. The asBitmap, asDrawable and load overrides cast what the
 * parent returns, relying on the parent to build through as(). Options set on the manager are
 * rewrapped before they are stored.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Each call returns a new builder, so separate chains never share one builder.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public ImageRequestBuilder<Drawable> load(String model) {
        return (ImageRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        super.setRequestOptions(
                toImageRequestOptions(requestOptions)
        );
    }

    // Wraps plain options so that the stored options are always ImageRequestOptions
    private static RequestOptions toImageRequestOptions(RequestOptions options) {
        // Options already of the subclass pass through unchanged. Any others are copied onto a
        // fresh ImageRequestOptions with apply.
        return
                options instanceof ImageRequestOptions
                        ? options
                        : new ImageRequestOptions().apply(options);
    }
}
