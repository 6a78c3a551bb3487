/*
 * Loads a URL into an ImageView with Glide while a ProgressBar tracks the download. loadImage
 * shows the bar and registers a percent listener with ProgressAppGlideModule under the same URL
 * string Glide fetches. On either success or failure it unregisters that listener and swaps the
 * bar for the image.
 */
package com.dalveno.generic;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ProgressImageLoader {
    private ProgressBar progressBar;
    private ImageView imageView;

    /**
     * The progress bar may be null, but loadImage reads the image view's context, so the image
     * view must not be.
     */
    public ProgressImageLoader(ImageView imageView, ProgressBar progressBar) {
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showImage() {
        // With no progress bar, the image view's visibility is left untouched.
        if (progressBar != null && imageView != null) {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void loadImage(final String url, RequestOptions options) {
        // Null input returns before the bar is shown or a listener is registered.
        if ((url == null) || (options == null)) {
            return;
        }
        showProgress();

        ProgressAppGlideModule.registerProgressListener(url, new ProgressAppGlideModule.ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long expectedLength) {
                if (ProgressImageLoader.this.progressBar != null) {
                    // Long division truncates: 530 of 2000 bytes gives 26.
                    ProgressImageLoader.this.progressBar.setProgress((int) (100 * bytesRead / expectedLength));
                }
            }

            @Override
            public float getUpdateGranularity() {
                // A step of 1 means at most one bar update per whole percent.
                return 1;
            }
        });

        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options.skipMemoryCache(true))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ProgressAppGlideModule.unregisterProgressListener(url);
                        showImage();
                        // Returning false lets Glide go on to update the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ProgressAppGlideModule.unregisterProgressListener(url);
                        showImage();
                        return false;
                    }
                })
                .into(imageView);
    }
}
