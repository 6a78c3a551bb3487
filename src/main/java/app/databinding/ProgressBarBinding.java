/*
 * Abstract binding that exposes a ProgressBar together with a boolean showProgress variable, which
 * subclasses set through setShowProgress. The protected constructor keeps the progress bar and
 * forwards everything else to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBarBinding extends ViewDataBinding  {

    // variables
    protected boolean showProgress;
    // views
    @NonNull
    public final ProgressBar progressBar;

    protected ProgressBarBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , ProgressBar progressBar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
    }

    public abstract void setShowProgress(boolean showProgress);
}
