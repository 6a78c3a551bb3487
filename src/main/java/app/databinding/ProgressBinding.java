/*
 * Exposes a progress bar next to a fragment container and keeps a loading flag, which a concrete
 * subclass sets through setLoading.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ProgressBinding extends ViewDataBinding {

	protected boolean loading;
	// views
	public final ProgressBar progressBar;

	protected ProgressBinding(final Object bindingComponent, final View root, final int localFieldCount,
			final FragmentContainerView fragmentContainer, final ProgressBar progressBar) {
		super(bindingComponent, root, localFieldCount);
		this.progressBar = progressBar;
	}

	public abstract void setLoading(final boolean value);
}
