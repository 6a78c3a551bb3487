/*
 * Fills the doctor visit summary screen from a DoctorVisitApprovalViewModel. The visit LiveData
 * supplies the text labels and approval text, the approval-status LiveData drives the approve and
 * reject buttons, and isAllowPromisedBrand drives the approved card. Setting the view model, a
 * LiveData emission or invalidateAll each OR a bit into mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears the bits under the lock and recomputes only the groups
 * whose mask overlaps them. The included title layout is a nested binding that receives the
 * lifecycle owner, invalidation, pending checks and execution from this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.beacon.UserSession;
import app.doctorvisit.DoctorVisitApprovalViewModel;
import app.ui.BindingUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.IxvoTixDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.DoctorVisitDetailDTO;
import com.dalveno.generic.dto.DoctorVisitTypeDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class DoctorVisitDetailBinding extends SummaryFormBinding {

    // region properties
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(21);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1, the details container, holds the included title_list_layout, whose binding lands
        // in slot 16. The size 21 matches the count passed to mapBindings.
        sIncludes.setIncludes(1, new String[]{"title_list_layout"}, new int[]{16},
                new int[]{R.layout.title_list_layout});
        // These views are found by id into slots 17 to 20. They are the four LinearLayouts handed
        // to the superclass and never get setTag(null).
        sViewsWithIds.put(R.id.ll_doctor_product_brand, 17);
        sViewsWithIds.put(R.id.ll_promoted_product_brand, 18);
        sViewsWithIds.put(R.id.ll_details, 19);
        sViewsWithIds.put(R.id.ll_promised_product_brand, 20);
    }

    private final LinearLayout detailsContainer;
    private final CardView approvedCard;
    private final ScrollView scrollView;
    private final TextView chamberText;
    private final TextView instituteText;
    private final TextView remarksText;
    private final TextView scheduledOnText;
    private final TextView visitedOnText;
    private final TextView visitTypeText;
    private final TextView shiftText;
    private final TextView marketText;
    // endregion

    private long mDirtyFlags = -1L;

    public DoctorVisitDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private DoctorVisitDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three local field slots: 0 for the visit LiveData, 1 for the title layout and
        // 2 for the approval-status LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (TitleListBinding) bindings[16]
                , (Button) bindings[14]
                , (Button) bindings[15]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[18]
                , (TextView) bindings[3]
                , (TextView) bindings[11]
                , (TextView) bindings[2]
        );
        // Makes this binding the container of titleLayout, so the child's rebind requests go
        // through this one.
        setContainedBinding(titleLayout);
        // setTag(null) clears the layout tags that mapBindings used to find these views.
        approveButton.setTag(null);
        rejectButton.setTag(null);
        scrollView = (ScrollView) bindings[0];
        scrollView.setTag(null);
        detailsContainer = (LinearLayout) bindings[1];
        detailsContainer.setTag(null);
        chamberText = (TextView) bindings[10];
        chamberText.setTag(null);
        approvedCard = (CardView) bindings[12];
        approvedCard.setTag(null);
        remarksText = (TextView) bindings[13];
        remarksText.setTag(null);
        instituteText = (TextView) bindings[4];
        instituteText.setTag(null);
        visitedOnText = (TextView) bindings[5];
        visitedOnText.setTag(null);
        scheduledOnText = (TextView) bindings[6];
        scheduledOnText.setTag(null);
        visitTypeText = (TextView) bindings[7];
        visitTypeText.setTag(null);
        shiftText = (TextView) bindings[8];
        shiftText.setTag(null);
        marketText = (TextView) bindings[9];
        marketText.setTag(null);
        doctorText.setTag(null);
        approvalStatusText.setTag(null);
        createdByText.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x10. The bits are 0x1 visit LiveData, 0x2
        // title layout, 0x4 approval-status LiveData, 0x8 view model and 0x10 full invalidation.
        invalidateAll();
    }

    // region PRIVATE METHODS
    private boolean onChangeTitleLayout(TitleListBinding TitleLayout, int fieldId) {
        // Only a BR._all notification marks bit 0x2. No executeBindings branch tests 0x2, so such
        // a change only leads to the final executeBindingsOn(titleLayout) call.
        if (fieldId == com.dalveno.seliconPlus.beacon2.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> loadingLiveData, int fieldId) {
        // Marks 0x4, which only the 0x1c and 0x1d masks include, so an approval-status emission
        // refreshes just the button visibility.
        if (fieldId == com.dalveno.seliconPlus.beacon2.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisit(LiveData<DoctorVisitDTO> visitLiveData, int fieldId) {
        // Marks 0x1, which only the 0x19 and 0x1d masks include. A visit emission rebuilds the
        // labels and approval text but leaves the buttons, card and title alone.
        if (fieldId == com.dalveno.seliconPlus.beacon2.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // endregion

    // region OVERRIDDEN METHODS
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Unknown slot ids, and field ids other than BR._all, return false, which tells the base
        // class no rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeVisit((LiveData<DoctorVisitDTO>) obj, fieldId);
            case 1:
                return onChangeTitleLayout((TitleListBinding) obj, fieldId);
            case 2:
                return onChangeLoading((LiveData<Boolean>) obj, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so that the included title layout's LiveData bindings observe under the same
        // owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(DoctorVisitApprovalViewModel viewModel) {
        // Bit 0x8 lies in the 0x18, 0x19 and 0x1c masks. A new view model therefore re-reads the
        // visit, the approval status and the promised-brand flag and re-registers both LiveData
        // observers. The bit is outside 0x10, so the title is not reset.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once into a local, so every branch of this pass works on the same view model.
        DoctorVisitApprovalViewModel presenter = viewModel;
        String visitedOnLabel = null;
        String shiftLabel = null;
        String chamberLabel = null;
        String marketLabel = null;
        Boolean loading = null;
        String doctorLabel = null;
        String remarks = null;
        String visitTypeLabel = null;
        String scheduledOnLabel = null;
        String instituteLabel = null;
        boolean showPromisedSection = false;
        String createdBy = null;
        Boolean isApproved = null;

        // 0x1d is 0x10 | 0x8 | 0x4 | 0x1, which covers every change that affects a computed value.
        // The title-layout bit 0x2 is left out.
        if ((dirtyFlags & 0x1dL) != 0) {
            // With a null view model, showPromisedSection stays false.
            if ((dirtyFlags & 0x18L) != 0 && presenter != null) {
                showPromisedSection = presenter.isAllowPromisedBrand();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<DoctorVisitDTO> visitLiveData = null;
                if (presenter != null) {
                    visitLiveData = presenter.getDoctorVisit();
                }
                // Registering slot 0 again swaps the observed LiveData. Passing null drops the old
                // observer, while a non-null LiveData is observed and its later emissions arrive
                // through onChangeVisit.
                updateLiveDataRegistration(0, visitLiveData);
                DoctorVisitDTO visit = null;
                if (visitLiveData != null) {
                    visit = visitLiveData.getValue();
                }

                InstituteDTO institute = null;
                DoctorDTO doctor = null;
                String scheduledOn = null;
                List<DoctorVisitDetailDTO> detailList = null;
                String visitRemarks = null;
                IxvoTixDTO shift = null;
                ChamberDTO chamber = null;
                String visitedAt = null;
                MarketDTO market = null;
                UserDTO user = null;
                // A null LiveData or a null value leaves every part null, and the name lookups
                // below guard each one with a null check.
                if (visit != null) {
                    institute = visit.getInstitute();
                    isApproved = visit.getIsApproved();
                    doctor = visit.getDoctor();
                    scheduledOn = visit.getScheduledOn();
                    detailList = visit.getDetailList();
                    visitRemarks = visit.getRemarks();
                    shift = visit.getShift();
                    chamber = visit.getChamber();
                    visitedAt = visit.getVisitedAt();
                    market = visit.getMarket();
                    user = visit.getUser();
                }

                String instituteName = institute != null ? institute.getName() : null;
                String doctorName = doctor != null ? doctor.getName() : null;
                // The date strings are reformatted first and only then passed through
                // UiHelper.nonEmptyOrDummy with the other values.
                String scheduledOnDate = DateUtils.reformatDate(scheduledOn);
                remarks = UiHelper.nonEmptyOrDummy(getRoot().getContext(), visitRemarks);
                String visitedAtDateTime = DateUtils.reformatDateTime(visitedAt);
                createdBy = UserSession.formatUserLabel(getRoot().getContext(), user);

                // the visit type is taken from the first detail entry
                DoctorVisitDetailDTO firstDetail = null;
                if (detailList != null) {
                    // getFromList returns null for an index outside the list, so an empty detail
                    // list gives no visit type instead of throwing.
                    firstDetail = ViewDataBinding.getFromList(detailList, 0);
                }
                String shiftName = shift != null ? shift.getName() : null;
                String chamberName = chamber != null ? chamber.getName() : null;
                String marketName = market != null ? market.getName() : null;

                String instituteValue = UiHelper.nonEmptyOrDummy(getRoot().getContext(), instituteName);
                String doctorValue = UiHelper.nonEmptyOrDummy(getRoot().getContext(), doctorName);
                String scheduledOnValue = UiHelper.nonEmptyOrDummy(getRoot().getContext(), scheduledOnDate);
                String visitedOnValue = UiHelper.nonEmptyOrDummy(getRoot().getContext(), visitedAtDateTime);
                String shiftValue = UiHelper.nonEmptyOrDummy(getRoot().getContext(), shiftName);
                String chamberValue = UiHelper.nonEmptyOrDummy(getRoot().getContext(), chamberName);
                String marketValue = UiHelper.nonEmptyOrDummy(getRoot().getContext(), marketName);

                DoctorVisitTypeDTO doctorVisitType = null;
                if (firstDetail != null) {
                    doctorVisitType = firstDetail.getDoctorVisitType();
                }

                // Each label is a formatted string resource with the value as its one argument,
                // taken from the target view's resources.
                instituteLabel = instituteText.getResources().getString(R.string.institute_tv, instituteValue);
                doctorLabel = doctorText.getResources().getString(R.string.doctor_tv, doctorValue);
                scheduledOnLabel = scheduledOnText.getResources().getString(R.string.scheduled_on_tv, scheduledOnValue);
                visitedOnLabel = visitedOnText.getResources().getString(R.string.visited_on_tv, visitedOnValue);
                shiftLabel = shiftText.getResources().getString(R.string.shift_tv, shiftValue);
                chamberLabel = chamberText.getResources().getString(R.string.chamber_tv, chamberValue);
                marketLabel = marketText.getResources().getString(R.string.common_market_tv, marketValue);

                String visitTypeName = doctorVisitType != null ? doctorVisitType.getName() : null;
                String visitTypeValue = UiHelper.nonEmptyOrDummy(getRoot().getContext(), visitTypeName);
                visitTypeLabel = visitTypeText.getResources().getString(R.string.visit_type_tv, visitTypeValue);
            }
            // 0x1c is 0x10 | 0x8 | 0x4. The approval-status LiveData is re-read and re-registered
            // in slot 2 on a new view model, on its own emission, or on full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Boolean> loadingLiveData = null;
                if (presenter != null) {
                    loadingLiveData = presenter.getApprovalStatus();
                }
                updateLiveDataRegistration(2, loadingLiveData);
                if (loadingLiveData != null) {
                    // read loadingLiveData.getValue()
                    loading = loadingLiveData.getValue();
                }
            }
        }
        // Only full invalidation sets the fixed title and unchecks the title layout, so later
        // view-model or LiveData changes never reset it.
        if ((dirtyFlags & 0x10L) != 0) {
            titleLayout.setTitle(getRoot().getResources().getString(R.string.accompany_with));
            titleLayout.setChecked(false);
        }
        // Both buttons get the same visibility from the LiveData value, which stays null when
        // there is no view model, no LiveData or no value yet.
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingUtils.visibleIf(approveButton, loading);
            BindingUtils.visibleIf(rejectButton, loading);
        }
        // Example: dirtyFlags 0x1 after a visit emission passes this test but not 0x1c, 0x18 or
        // 0x10, so only these text views and the approval text are rewritten.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(chamberText, chamberLabel);
            TextViewBindingAdapter.setText(remarksText, remarks);
            BindingUtils.setPlainText(instituteText, instituteLabel);
            TextViewBindingAdapter.setText(visitedOnText, visitedOnLabel);
            TextViewBindingAdapter.setText(scheduledOnText, scheduledOnLabel);
            TextViewBindingAdapter.setText(visitTypeText, visitTypeLabel);
            TextViewBindingAdapter.setText(shiftText, shiftLabel);
            TextViewBindingAdapter.setText(marketText, marketLabel);
            BindingUtils.setPlainText(doctorText, doctorLabel);
            BindingUtils.setApprovalText(approvalStatusText, isApproved);
            // The created-by view gets a fixed label resource together with the user label built
            // by UserSession.formatUserLabel.
            TextView view = createdByText;
            BindingUtils.setLabelledText(view, view.getResources().getString(R.string.created_by_tv), createdBy);
        }
        // The card follows the promised-brand flag and is refreshed only when the view model
        // changes or everything is invalidated.
        if ((dirtyFlags & 0x18L) != 0) {
            BindingUtils.visibleIf(approvedCard, showPromisedSection);
        }

        // Runs the title layout's pending bindings in the same pass, after its title and checked
        // state may have been set above.
        ViewDataBinding.executeBindingsOn(titleLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending changes in the included title layout count as pending here too.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // The title layout is invalidated as well, so its whole binding is redone along with this
        // one.
        titleLayout.invalidateAll();
        requestRebind();
    }
    // endregion

}
