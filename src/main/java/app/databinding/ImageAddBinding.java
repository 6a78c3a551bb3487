/*
 * Binds a screen whose root linear layout includes an image-add section layout, plus a fragment
 * container and a submit button located by id. The included section is a child binding: pending
 * state, invalidation and the lifecycle owner are all forwarded to it, and each executeBindings
 * pass ends by flushing it. The section's title and two active flags are pushed from here only
 * when a full invalidation is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

public class ImageAddBinding extends ImageAddBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    private final LinearLayout mRootLayout;

    static {
        // Four slots: the root at 0, the include at 1 under root index 0, and the container and
        // button at 2 and 3 by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
                , new String[]{"image_add_layout"}
                , new int[]{1}
                , new int[]{R.layout.image_add_layout}
        );

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.btn_submit, 3);
    }

    public ImageAddBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root
    ) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
        );
    }

    private ImageAddBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 1 sizes the local observed fields, and field 0 is the included section handled in
        // onFieldChange.
        super(bindingComponent,
                root,
                1,
                (android.widget.Button) bindings[3],
                (android.widget.FrameLayout) bindings[2],
                (ImageAddLayoutBinding) bindings[1]
        );

        setContainedBinding(section);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports true if the include still has work, even when this binding's own flags are
        // clear.
        if (section.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        // Invalidating the include as well makes the next pass refresh its views, besides
        // re-sending the title and active flags.
        section.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.section.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImageAddLayout((ImageAddLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImageAddLayout(ImageAddLayoutBinding ImageAddLayout, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the include sets 0x1 and returns true, which requests a rebind.
            // Other ids are ignored and return false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x4 is set only by invalidateAll. After construction, the title and both active flags
        // are pushed once and are not pushed again on later include changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.section.setTitle(getRoot().getResources().getString(R.string.common_image));
            this.section.setActive(true);
            this.section.setSecondActive(true);
        }
        // Runs last, so the values just pushed into the include are applied in this same pass.
        executeBindingsOn(this.section);
    }
}
