/*
 * Shows a zoomable PhotoView of the image whose path arrives under the IMAGE_PATH_KEY extra,
 * loading it through ProgressImageLoader together with the activity's progress bar.
 */
package com.dalveno.generic.ui.imageViewer;

import android.os.Bundle;
import android.widget.ProgressBar;

import app.util.CommonUtils;

import com.dalveno.generic.ProgressImageLoader;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageViewerActivity extends DalveNoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        PhotoView imageView = findViewById(R.id.photo_view);
        ProgressBar progressBar = findViewById(R.id.progress);

        Bundle bundle = getIntent().getExtras();
        // With no extras or no such key the path is a single space, so imagePath is never null.
        String imagePath = " ";
        if (bundle != null) {
            imagePath = bundle.getString("IMAGE_PATH_KEY", " ");
        }

        // A value that CommonUtils.isEmptyString treats as empty is also turned into a single
        // space.
        if (CommonUtils.isEmptyString(imagePath)) {
            imagePath = " ";
        }

        // centerInside scales the image down to fit the view without cropping, and high priority
        // asks Glide to run this request ahead of lower ones.
        RequestOptions requestOptions = new RequestOptions()
                .centerInside()
                .priority(Priority.HIGH);
        ProgressImageLoader loader = new ProgressImageLoader(imageView, progressBar);
        loader.loadImage(CommonUtils.formatString(imagePath), requestOptions);
    }
}
