/*
 * An abstract base that holds the camera button, gallery button and frame container of the capture
 * layout. Subclasses supply these views from their bindings array and pass their local field count
 * through to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the prescription capture page (prescription_option_fragment): gallery and camera buttons
 * above the prescription menu's container.
 */
public abstract class PrescriptionOptionBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button cameraButton;
    @NonNull
    public final Button galleryButton;
    @NonNull
    public final FrameLayout menuFragmentContainer;

    /**
     * localFieldCount is forwarded unchanged, and the three views are stored exactly as given.
     * Callers must pass them in the order camera, gallery, container.
     */
    protected PrescriptionOptionBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , Button cameraButton
        , Button galleryButton
        , FrameLayout menuFragmentContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.cameraButton = cameraButton;
        this.galleryButton = galleryButton;
        this.menuFragmentContainer = menuFragmentContainer;
    }
}
