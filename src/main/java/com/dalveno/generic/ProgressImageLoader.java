package com.dalveno.generic;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.c_2;
import com.bumptech.glide.request.f_2;
import com.bumptech.glide.request.g_2;

import i7.q_2;

import r7.d_2;

import x7.h_2;

/**
 * Shows a progress bar while Glide loads a URL, then hides the bar and shows the image.
 */
public class ProgressImageLoader {
    private ProgressBar progressBar;
    private ImageView imageView;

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
        // Both views must be present, otherwise neither visibility changes.
        if (progressBar != null && imageView != null) {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null url or null options does nothing. A null imageView fails when its context is read.
     */
    public void loadImage(final String url, g_2 options) {
        if ((url == null) || (options == null)) {
            return;
        }
        showProgress();

        ProgressAppGlideModule.registerProgressListener(url, new ProgressAppGlideModule.ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long expectedLength) {
                if (ProgressImageLoader.this.progressBar != null) {
                    // Gives a percentage from 0 to 100. Dividing by an expectedLength of 0 throws.
                    ProgressImageLoader.this.progressBar.setProgress((int) (100 * bytesRead / expectedLength));
                }
            }

            @Override
            public float getUpdateGranularity() {
                // Asks for a callback at every 1% step.
                return 1;
            }
        });

        c_2.t(imageView.getContext())
                .p(url)
                .B0(d_2.k())
                .b(options.d0(true))
                .w0(new f_2<Drawable>() {
                    @Override
                    public boolean b(q_2 e, Object model, h_2<Drawable> target, boolean isFirstResource) {
                        // Both failure and success unregister the listener and show the image
                        // view. Returning false lets Glide go on with its normal handling of the
                        // target.
                        ProgressAppGlideModule.unregisterProgressListener(url);
                        showImage();
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, h_2<Drawable> target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
                        ProgressAppGlideModule.unregisterProgressListener(url);
                        showImage();
                        return false;
                    }
                })
                .u0(imageView);
    }
}
