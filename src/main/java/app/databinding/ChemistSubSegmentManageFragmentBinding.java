/*
 * Connects the chemist segment management screen to an OrderProductViewModel. When the model or
 * its detail LiveData changes, the current detail record is pushed into the included chemist
 * section, and then the section's own bindings are run. Setters and LiveData callbacks only OR
 * bits into mDirtyFlags and request a rebind; executeBindings later takes the flags under the lock
 * and acts on them. The included section is treated as a child binding, so invalidation, pending
 * checks and the lifecycle owner are forwarded to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.chemist.OrderProductViewModel;
import app.model2.CatalogRecord;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binds chemist_sub_segment_manage_fragment: the chemist section (chemist_layout) follows the view
 * model's chemist record; the segment picker goes in the fragment container. Dirty bits: 0x1
 * section, 0x2 viewModel.detail, 0x4 view model, 0x8 full invalidation.
 */
public class ChemistSubSegmentManageFragmentBinding extends FragmentButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root layout (slot 0) includes chemist_layout, which mapBindings places in slot 3 as
        // a SectionLayoutBinding.
        sIncludes.setIncludes(0,
            new String[] {"chemist_layout"},
            new int[] {3},
            new int[] {R.layout.chemist_layout});
        sViewsWithIds = new SparseIntArray();
        // Registered by id so the fragment container lands in slot 2 even though it has no
        // expression.
        sViewsWithIds.put(R.id.segment_sub_segment_fragment_container, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChemistSubSegmentManageFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ChemistSubSegmentManageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: id 0 is the section binding and id 1 is the detail LiveData;
        // onFieldChange switches on these ids.
        super(bindingComponent, root, 2
            , (Button) bindings[1]
            , (SectionLayoutBinding) bindings[3]
            , (FragmentContainerView) bindings[2]
            );
        this.button.setTag(null);
        // Makes the section a child binding, so its own changes reach onFieldChange as field 0.
        setContainedBinding(this.section);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated too; otherwise its views would keep stale values after a full
        // rebind.
        section.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (section.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable OrderProductViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the child binding observes its LiveData with the same owner.
        section.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSection((SectionLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelDetail((LiveData<CatalogRecord>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSection(SectionLayoutBinding Section, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDetail(LiveData<CatalogRecord> ViewModelDetail, int fieldId) {
        // Only fieldId 0, a new value from the LiveData, sets bit 0x2; other ids are reported as
        // unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderProductViewModel viewModel = this.viewModel;
        LiveData<CatalogRecord> viewModelDetail = null;
        CatalogRecord viewModelDetailGetValue = null;

        // 0xe combines detail 0x2, model 0x4 and full 0x8. A change raised by the section alone
        // (0x1) skips this read and the push below, and only reruns the child.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.detail
                viewModelDetail = viewModel.getDetail();
            }
            // Re-observes field 1 on each read; with a null model the null LiveData drops any
            // earlier observer, so an old model's detail stops triggering rebinds.
            updateLiveDataRegistration(1, viewModelDetail);
            if (viewModelDetail != null) {
                // read viewModel.detail.getValue()
                viewModelDetailGetValue = viewModelDetail.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // A null model or a LiveData with no value passes null to the section.
            this.section.setChemistDetail(viewModelDetailGetValue);
        }
        executeBindingsOn(section);
    }
}
