/*
 * Fills a visit detail screen from the view model's visit LiveData. It sets labelled text for
 * visit type, chemist, site, creator, creation time, check-in and check-out times, duration,
 * approval count and note. It also controls whether the approval list and the action button are
 * visible, and whether the approve buttons are enabled. setVisit stores the view model, sets bit
 * 0x8 and requests a rebind. executeBindings then reads getVisit(), registers that LiveData as
 * local field 1 so that later value changes set bit 0x2, and passes the derived values through
 * BindingUtils. The included title-list and two-button layouts report their own changes as bits
 * 0x1 and 0x4 and are rebound at the end of each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.BindingUtils;
import app.beacon.UserSession;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.visit3.VisitViewModel;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.dto.VisitTypeDTO;

import java.util.List;

public class VisitDetailBinding extends VisitBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 17 slots are: 0 the scroll view, 1 the linear layout, 2 to 11 the text views, 12 the
        // action button, 13 and 14 the includes, and 15 and 16 the id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(
                1, new String[]{"title_list_layout", "approve_layout"}, new int[]{13, 14},
                new int[]{com.dalveno.seliconPlus.beacon2.R.layout.title_list_layout, com.dalveno.seliconPlus.beacon2.R.layout.approve_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.ll_field, 15);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.iv_location, 16);
    }

    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private final TextView mboundView10;
    private final TextView mboundView11;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    private final TextView mboundView9;
    /**
     * All bits start set, so the binding counts as pending until the constructor's invalidateAll
     * replaces the value with 0x10.
     */
    private long mDirtyFlags = -1L;

    public VisitDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private VisitDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 the title-list include, 1 the visit LiveData and 2 the
        // approve include; slot 12 becomes actionButton in the superclass.
        super(bindingComponent, root, 3
                , (app.databinding.TitleListBinding) bindings[13]
                , (app.databinding.TwoButtonBinding) bindings[14]
                , (Button) bindings[12]
                , (ImageView) bindings[16]
                , (LinearLayout) bindings[15]
        );
        setContainedBinding(this.titleList);
        setContainedBinding(this.buttons);
        this.actionButton.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x10, which is part of mask 0x1a, so the next pass
                // reads the visit and sets the list title.
                mDirtyFlags = 0x10L;
        }
        titleList.invalidateAll();
        buttons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleList.hasPendingBindings()) {
            return true;
        }
        if (buttons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleList.setLifecycleOwner(lifecycleOwner);
        buttons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBinding((app.databinding.TitleListBinding) object, fieldId);
            case 1 :
                // The cast relies on local id 1 being registered only through
                // updateLiveDataRegistration in executeBindings.
                return onChangeVisitData((LiveData<VisitDTO>) object, fieldId);
            case 2 :
                return onChangeApproveBinding((app.databinding.TwoButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBinding(app.databinding.TitleListBinding TitleBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVisitData(LiveData<VisitDTO> VisitData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeApproveBinding(app.databinding.TwoButtonBinding ApproveBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVisit(VisitViewModel ViewModel) {
        // mVisit belongs to the base class; executeBindings reads it as viewModel.
        this.mVisit = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls inside mask 0x1a, so a new view model causes the visit to be read
            // again and every text view to be updated.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false, so a null view model, LiveData or visit binds empty
        // values and hides the optional rows.
        LiveData<VisitDTO> visitData = null;
        String clientS = null;
        String typeS = null;
        String checkOutTime = null;
        Boolean canApprove = null;
        UserDTO createdBy = null;
        VisitTypeDTO type = null;
        String chemistS = null;
        SiteDTO client = null;
        String note = null;
        boolean clientV = false;
        boolean flag = false;
        VisitViewModel viewModel = mVisit;
        ChemistDTO chemist = null;
        Integer duration = null;
        List<ApprovalDTO> approvalList = null;
        String createdAtS = null;
        Boolean canEdit = null;
        String checkInTime = null;
        String createdAt = null;
        VisitDTO visit = null;
        String createdByS = null;
        Boolean approved = null;
        boolean canApproveV = false;
        boolean chemistV = false;

        // 0x1a is 0x10, 0x8 and 0x2 combined: a full invalidation, a new view model, or a new
        // LiveData value; include-only changes (0x1, 0x4) skip this read.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.visit
                    visitData = viewModel.getVisit();
                }
                // Runs even when visitData is null, so the slot-1 registration always follows the
                // current view model's LiveData and not an older one.
                updateLiveDataRegistration(1, visitData);

                if (visitData != null) {
                    // read viewModel.visit.getValue()
                    visit = visitData.getValue();
                }

                // A null visit value leaves every field null, and the derived values below are
                // then computed from those nulls.
                if (visit != null) {
                    // read viewModel.visit.getValue().getDuration()
                    duration = visit.getDuration();
                    // read viewModel.visit.getValue().getNote()
                    note = visit.getNote();
                    // read viewModel.visit.getValue().getCanEdit()
                    canEdit = visit.getCanEdit();
                    // read viewModel.visit.getValue().getIsApproved()
                    approved = visit.getIsApproved();
                    // read viewModel.visit.getValue().getCheckOutTime()
                    checkOutTime = visit.getCheckOutTime();
                    // read viewModel.visit.getValue().getUser()
                    createdBy = visit.getUser();
                    // read viewModel.visit.getValue().getVisitType()
                    type = visit.getVisitType();
                    // read viewModel.visit.getValue().getSite()
                    client = visit.getSite();
                    // read viewModel.visit.getValue().getApprovalList()
                    approvalList = visit.getApprovalList();
                    // read viewModel.visit.getValue().getChemist()
                    chemist = visit.getChemist();
                    // read viewModel.visit.getValue().getCreatedAt()
                    createdAt = visit.getCreatedAt();
                    // read viewModel.visit.getValue().getCheckInTime()
                    checkInTime = visit.getCheckInTime();
                    // read viewModel.visit.getValue().getCanApprove()
                    canApprove = visit.getCanApprove();
                }

                // read UserManager.toString(context, viewModel.visit.getValue().getUser())
                createdByS = UserSession.formatUserLabel(getRoot().getContext(), createdBy);
                // read viewModel.visit.getValue().getSite() != null
                clientV = client != null;
                // read CommonUtils.isNotEmpty(viewModel.visit.getValue().getApprovalList())
                flag = CommonUtils.isNotEmpty(approvalList);
                // read viewModel.visit.getValue().getChemist() != null
                chemistV = chemist != null;
                // read DateUtils.reformatDateTime(viewModel.visit.getValue().getCreatedAt())
                createdAtS = DateUtils.reformatDateTime(createdAt);
                // safeUnbox turns a null canApprove into false, so the approve buttons are
                // disabled when the flag or the visit is missing.
                canApproveV = safeUnbox(canApprove);

                // typeS stays null when the visit has no type, and that null is what
                // setLabelledText receives.
                if (type != null) {
                    // read viewModel.visit.getValue().getVisitType().getName()
                    typeS = type.getName();
                }

                if (client != null) {
                    // read viewModel.visit.getValue().getSite().getName()
                    clientS = client.getName();
                }

                if (chemist != null) {
                    // read viewModel.visit.getValue().getChemist().getName()
                    chemistS = chemist.getName();
                }
        }
        // Uses the same mask as the read block, so views are only written when the values were
        // recomputed; otherwise the null defaults would blank them.
        if ((dirtyFlags & 0x1aL) != 0) {
                // The approval list is shown only when approvalList is non-empty by
                // CommonUtils.isNotEmpty; for example, an empty list gives flag false.
                BindingUtils.setVisibleIf(this.titleList.getRoot(), flag);
                this.buttons.setEnabled(canApproveV);
                // canEdit is passed as a boxed Boolean and may be null when the visit or its flag
                // is absent.
                BindingUtils.setVisibleIf(this.actionButton, canEdit);
                BindingUtils.setApprovalCountText(this.mboundView10, approved, approvalList);
                BindingUtils.setPlainText(this.mboundView11, note);
                BindingUtils.setLabelledText(this.mboundView2, this.mboundView2.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.visit_type_tv), typeS);
                // The chemist row, and the site row two lines below, are hidden when the visit has
                // no chemist or site, and their label text is still set.
                BindingUtils.setVisibleIf(this.mboundView3, chemistV);
                BindingUtils.setLabelledText(this.mboundView3, this.mboundView3.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.chemist_tv), chemistS);
                BindingUtils.setVisibleIf(this.mboundView4, clientV);
                BindingUtils.setLabelledText(this.mboundView4, this.mboundView4.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.site_tv), clientS);
                BindingUtils.setLabelledText(this.mboundView5, this.mboundView5.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.created_by_tv), createdByS);
                BindingUtils.setLabelledText(this.mboundView6, this.mboundView6.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.created_at_tv), createdAtS);
                // Check-in and check-out use the date variant, while creation time is reformatted
                // earlier through DateUtils.reformatDateTime.
                BindingUtils.setLabelledDateText(this.mboundView7, this.mboundView7.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.check_in_time_tv), checkInTime);
                BindingUtils.setLabelledDateText(this.mboundView8, this.mboundView8.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.check_out_time_tv), checkOutTime);
                BindingUtils.setLabelledCountText(this.mboundView9, this.mboundView9.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.visit_duration_tv), duration);
        }
        // The list title is set only on a full invalidation, because it does not depend on the
        // visit.
        if ((dirtyFlags & 0x10L) != 0) {
                this.titleList.setTitle(getRoot().getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.approval_list));
        }
        // Includes run after the parent, so the title and enabled state set above apply in this
        // same pass.
        executeBindingsOn(titleList);
        executeBindingsOn(buttons);
    }
    /* flag mapping
        flag 0 (0x1L): titleList._all
        flag 1 (0x2L): viewModel.visit
        flag 2 (0x4L): buttons._all
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
