/*
 * Drives a visit form from a VisitFormViewModel. Three LiveData values and the note
 * ObservableField are registered as local fields 0 to 3, so a change in any of them sets one dirty
 * bit and requests a rebind. executeBindings re-reads and re-registers only the sources whose mask
 * matches, writes the values into the buttons, notes and the three includes, then runs the
 * includes' own passes. Edits in the notes field flow back to viewModel.note through the inverse
 * listener, which is attached on the first full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.model2.CatalogRecord;
import app.model2.SiteRecord;
import app.ui.BindingUtils;
import app.visit3.VisitFormViewModel;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds visit_manage_fragment: the visited chemist (header) or site (section), start and stop
 * buttons around the visit timer, the visit type spinner (footer), the field container and the
 * note (two-way on viewModel.note). The start button shows until the visit is started, the stop
 * button after. Dirty bits: 0x1 chemist, 0x2 site, 0x4 started, 0x8 note, 0x10 viewModel,
 * 0x20 full invalidation.
 */
public class VisitManageFragmentBinding extends ChronometerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The three includes are direct children of the form (slot 1) and take slots 5 to 7.
        sIncludes.setIncludes(1,
            new String[] {"chemist_layout", "site_layout", "spinner_layout"},
            new int[] {5, 6, 7},
            new int[] {R.layout.chemist_layout, R.layout.site_layout, R.layout.spinner_layout});
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no binding expression take slots 8 to 10, after the bound and
        // included ones.
        sViewsWithIds.put(R.id.timer, 8);
        sViewsWithIds.put(R.id.container, 9);
        sViewsWithIds.put(R.id.photo, 10);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    // the note typed by the user goes back into viewModel.note
    private final InverseBindingListener notesandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            VisitFormViewModel viewModel = mViewModel;
            // Nothing is written when there is no view model or no note field, so the typed text
            // then stays only in the view.
            if (viewModel != null && viewModel.getNote() != null) {
                viewModel.getNote().set(TextViewBindingAdapter.getTextString(notes));
            }
        }
    };
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VisitManageFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, 0 to 10: the scroll root, the form, the two buttons, notes, the three
        // includes and the three id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private VisitManageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (SectionLayoutBinding) bindings[5]
            , (Chronometer) bindings[8]
            , (TextInputEditText) bindings[4]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[9]
            , (SectionBinding) bindings[6]
            , (LabelBinding) bindings[7]
            );
        // Registering the includes as contained bindings routes their rebind requests to this
        // binding, whose pass runs theirs through executeBindingsOn.
        setContainedBinding(this.header);
        setContainedBinding(this.section);
        setContainedBinding(this.footer);
        this.startButton.setTag(null);
        this.stopButton.setTag(null);
        this.notes.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Full invalidation also marks the three includes dirty, so their views are rebuilt in the
        // same pass.
        header.invalidateAll();
        section.invalidateAll();
        footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts, since this binding's pass is what runs theirs.
        return header.hasPendingBindings() || section.hasPendingBindings() || footer.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the includes observe their own LiveData under the same
        // lifecycle as this binding.
        header.setLifecycleOwner(lifecycleOwner);
        section.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable VisitFormViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 is part of all four source masks below, so a new view model makes every
            // source be re-read and re-registered against it.
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local fields: 0 chemist, 1 site, 2 started, 3 note
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized(this) {
            // Local field n maps to bit 1 << n. A change in started, field 2, sets 0x4, and only
            // the masks that contain 0x4 react.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VisitFormViewModel viewModel = mViewModel;
        CatalogRecord chemist = null;
        SiteRecord site = null;
        Boolean started = null;
        String note = null;
        // Each mask is one source's bit plus 0x10 (view model) and 0x20 (full): 0x31 chemist, 0x32
        // site, 0x34 started, 0x38 note. A note edit sets only 0x8, so only the note is re-read.
        if ((dirtyFlags & 0x31L) != 0) {
            LiveData<CatalogRecord> chemistData = viewModel == null ? null : viewModel.getChemistData();
            // Re-registering with the current LiveData keeps slot 0 watching the right object
            // after the view model changes; with no view model it is passed null.
            updateLiveDataRegistration(0, chemistData);
            chemist = chemistData == null ? null : chemistData.getValue();
        }
        if ((dirtyFlags & 0x32L) != 0) {
            LiveData<SiteRecord> siteData = viewModel == null ? null : viewModel.getSiteData();
            updateLiveDataRegistration(1, siteData);
            site = siteData == null ? null : siteData.getValue();
        }
        if ((dirtyFlags & 0x34L) != 0) {
            LiveData<Boolean> submitted = viewModel == null ? null : viewModel.getSubmitted();
            updateLiveDataRegistration(2, submitted);
            started = submitted == null ? null : submitted.getValue();
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ObservableField<String> noteField = viewModel == null ? null : viewModel.getNote();
            updateRegistration(3, noteField);
            note = noteField == null ? null : noteField.get();
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            this.header.setChemistDetail(chemist);
            // The header is hidden whenever there is no chemist, including when the LiveData or
            // the view model is missing.
            BindingUtils.setVisibleIf(this.header.getRoot(), chemist != null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.section.setSiteDetail(site);
            BindingUtils.setVisibleIf(this.section.getRoot(), site != null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // safeUnbox turns null into false, so while there is no value yet the start button
            // shows and the stop button is hidden.
            boolean running = safeUnbox(started);
            BindingUtils.setVisibleIf(this.startButton, !running);
            BindingUtils.setVisibleIf(this.stopButton, running);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.notes, note);
        }
        // Runs only on full invalidation: the label comes from resources, and the text watcher is
        // attached once rather than on every note change.
        if ((dirtyFlags & 0x20L) != 0) {
            this.footer.setLabel(getRoot().getResources().getString(R.string.visit_type));
            TextViewBindingAdapter.setTextWatcher(this.notes, null, null, null, notesandroidTextAttrChanged);
        }
        // The includes run after their variables were set above, so they bind the new chemist,
        // site and label in this same pass.
        executeBindingsOn(this.header);
        executeBindingsOn(this.section);
        executeBindingsOn(this.footer);
    }
}
