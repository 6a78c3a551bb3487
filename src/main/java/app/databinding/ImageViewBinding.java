/*
 * Abstract base that exposes one ImageView and keeps the nullable model in mViewModel, which
 * subclasses fill through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import notice.NoticeDetailsViewModel;

/**
 * Binding for a single image view bound to a NoticeDetailsViewModel.
 */
public abstract class ImageViewBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final ImageView imageView;
    // variables
    @Nullable
    protected NoticeDetailsViewModel mViewModel;

    /**
     * Stores the image view as given and passes localFieldCount to ViewDataBinding unchanged.
     */
    protected ImageViewBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , ImageView imageView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
    public abstract void setViewModel(@Nullable NoticeDetailsViewModel viewModel);
}
