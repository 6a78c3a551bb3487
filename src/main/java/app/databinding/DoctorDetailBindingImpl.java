/*
 * Binds the doctor detail screen to a DoctorViewModel, two LiveData sources read from it, and two
 * included layouts. Setters and LiveData change callbacks set dirty bits. executeBindings
 * snapshots and clears them, re-registers the LiveData observers, derives strings and a color from
 * the current count and record, writes only the views whose masks match, and then runs the
 * includes. hasPendingBindings, invalidateAll and setLifecycleOwner each forward to both includes,
 * so the three bindings behave as one. Without a lifecycle owner, the LiveData registrations
 * deliver no changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.ui.doctor.DoctorViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.domain.MaritalStatus;
import app.domain.Religion;
import app.model2.DoctorRowRecord;
import app.ui.BindingUtils;
import app.util.CommonUtils;
import app.util.UiHelper;

/**
 * Binds a doctor detail screen to a DoctorViewModel. The dirty bits are 0x1 title include, 0x2
 * approve include, 0x4 averageRxCount LiveData, 0x8 doctor LiveData, 0x10 the doctor variable and
 * 0x20 full invalidation. 0x40 and 0x80 are set only inside executeBindings to record which badge
 * color was chosen.
 */
public class DoctorDetailBindingImpl extends DoctorDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to fixed slots, so mapBindings still
     * places them at indices 21 to 29 for the casts below.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the first executeBindings runs every block even if
     * invalidateAll had not run.
     */
    private long mDirtyFlags = -1L;
    /**
     * These views are cast from bindings here rather than passed to the super constructor, and
     * only executeBindings writes to them.
     */
    private final LinearLayout detailsLayout;
    private final TextView maritalStatusText;
    private final CardView maritalStatusCard;
    private final CardView verifiedCard;
    private final TextView nameText2;
    private final TextView feesText;
    private final TextView codeText2;
    private final CardView activeCard;
    private final TextView instituteText;
    private final TextView religionText;

    static {
        // The 30 slots match the view indices 0..29 used by the constructor casts. Slot 1 holds
        // the two included layouts at indices 19 and 20.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(
                1,
                new String[] {"title_list_layout", "approve_layout"},
                new int[] {19, 20},
                new int[] {
                        com.dalveno.seliconPlus.beacon2.R.layout.title_list_layout,
                        com.dalveno.seliconPlus.beacon2.R.layout.approve_layout,
                });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.iv_doctor, 21);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.ll_product_brand, 22);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.ll_category, 23);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.ll_average_rx_count, 24);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.segment_sub_segment_layout, 25);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.tv_chamber_title, 26);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.ll_chamber_list, 27);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.ll_additional_fields, 28);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.menu_fragment_container, 29);
    }

    public DoctorDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the Object[] by index, so each cast below must match the view type
        // declared at that index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private DoctorDetailBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 4 is the number of local observable fields, matching ids 0 to 3 that onFieldChange
        // dispatches on.
        super(
                bindingComponent,
                root,
                4,
                (TwoButtonBinding) bindings[20],
                (Button) bindings[18],
                (TitleListBinding) bindings[19],
                (ImageView) bindings[21],
                (LinearLayout) bindings[28],
                (LinearLayout) bindings[24],
                (LinearLayout) bindings[23],
                (LinearLayout) bindings[27],
                (LinearLayout) bindings[22],
                (FrameLayout) bindings[29],
                (NestedScrollView) bindings[0],
                (LinearLayout) bindings[25],
                (TextView) bindings[12],
                (TextView) bindings[26],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[7],
                (TextView) bindings[2],
                (TextView) bindings[6]
                );
        // Registering the includes lets hasPendingBindings, invalidateAll and setLifecycleOwner
        // reach them through this binding.
        setContainedBinding(header);
        editButton.setTag(null);
        setContainedBinding(avatarItem);
        this.detailsLayout = (LinearLayout) bindings[1];
        this.detailsLayout.setTag(null);
        this.maritalStatusText = (TextView) bindings[10];
        this.maritalStatusText.setTag(null);
        this.maritalStatusCard = (CardView) bindings[11];
        this.maritalStatusCard.setTag(null);
        this.verifiedCard = (CardView) bindings[13];
        this.verifiedCard.setTag(null);
        this.nameText2 = (TextView) bindings[14];
        this.nameText2.setTag(null);
        this.feesText = (TextView) bindings[15];
        this.feesText.setTag(null);
        this.codeText2 = (TextView) bindings[16];
        this.codeText2.setTag(null);
        this.activeCard = (CardView) bindings[17];
        this.activeCard.setTag(null);
        this.instituteText = (TextView) bindings[8];
        this.instituteText.setTag(null);
        this.religionText = (TextView) bindings[9];
        this.religionText.setTag(null);
        this.scrollView.setTag(null);
        this.nameText.setTag(null);
        this.emailText.setTag(null);
        this.addressText.setTag(null);
        this.noteText.setTag(null);
        this.statusText.setTag(null);
        this.dateText.setTag(null);
        this.codeText.setTag(null);
        // setTag(null) clears the layout-time binding tags before setRootTag marks the root, so
        // later lookups find this binding.
        setRootTag(root);
        // This runs last, after every field is assigned, because invalidateAll touches both
        // includes and requests a rebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The own flags are checked first, then each include. A pending change in either include
        // reports this binding as pending even when its own bits are clear.
        if (avatarItem.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, so it covers every block guarded by 0x3c, 0x30, 0x34 and 0x38, and only
            // the 0x20 title step depends on it alone.
            mDirtyFlags = 32;
        }
        // Invalidating both includes here means they redraw fully on the same pass, because
        // executeBindings runs them at its end.
        avatarItem.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    /**
     * Each onChange handler accepts only fieldId 0, which means the whole observed object changed.
     * It sets one dirty bit, and returning true asks for a rebind.
     */
    private boolean onChangeApproveModel(TwoButtonBinding ApproveModel, int fieldId) {
        // Any other fieldId is a change to a single property of the include. False tells the
        // framework that this binding needs no rebind for it.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeTitleModel(TitleListBinding TitleModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeBadgeCount(LiveData<Integer> badgeCount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Example: the count LiveData posts 5 and sets 0x4. This matches 0x3c and 0x34 but not
            // 0x30 or 0x38, so only nameText's text and color are rewritten.
            mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeDoctorData(LiveData<DoctorRowRecord> doctorData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x8 matches 0x3c and 0x38 only, so a new record refreshes the record-driven
            // views while the count and category card keep their last values.
            mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId values must match the ids passed to updateLiveDataRegistration in
        // executeBindings: 2 for badge count and 3 for doctor data.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleModel((TitleListBinding) object, fieldId);
            case 1 :
                return onChangeApproveModel((TwoButtonBinding) object, fieldId);
            case 2 :
                return onChangeBadgeCount((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeDoctorData((LiveData<DoctorRowRecord>) object, fieldId);
        }
        // Any id outside 0 to 3 is ignored and causes no rebind.
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets each include observe its own LiveData on the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.avatarItem.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setDoctor(DoctorViewModel doctor) {
        // Bit 0x10 is part of the masks 0x3c, 0x30, 0x34 and 0x38, so a new view model recomputes
        // every derived value except the contact title, which only 0x20 triggers.
        this.mDoctor = doctor;
        synchronized(this) {
            mDirtyFlags |= 0x10;
        }
        // 87 is the generated BR id the base class uses for this variable, and setItem and
        // setRespondent notify with the same id.
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy the flags and clear them under the lock, so a change that arrives while binding
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variable is read once after the flags are cleared, so every derived value in this
        // pass comes from the same view model.
        DoctorViewModel doctor = this.mDoctor;
        // Each derived value starts as null, false or 0. A block whose mask does not match leaves
        // its value unset, and the matching write block below is skipped for the same reason.
        String telexText = null;
        String specialityText = null;
        String maritalStatusName = null;
        String degreeText = null;
        String instituteName = null;
        boolean categoryVisible = false;
        String enabledText = null;
        String badgeCountText = null;
        String codeLabelText = null;
        String region = null;
        Boolean visible = null;
        String taglineText = null;
        Double score = null;
        String religionName = null;
        int badgeCountColor = 0;
        String stage = null;
        boolean hasHeading = false;
        boolean selected = false;
        Boolean enabled2 = null;

        // 0x3c covers bits 4, 8, 16 and 32: the two LiveData sources, the variable, and
        // invalidation.
        if ((dirtyFlags & 0x3cL) != 0) {
            // The count block runs for 0x4, 0x10 and 0x20 but not for 0x8, so a new doctor record
            // does not reread the count.
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Integer> badgeCount = null;
                if (doctor != null) {
                    // read doctor.averageRxCount
                    badgeCount = doctor.getAverageRxCount();
                }
                // Re-registers the observer on every pass, so swapping the view model moves the
                // observation to its LiveData.
                updateLiveDataRegistration(2, badgeCount);
                // A null LiveData or null value unboxes to 0, which shows "0" and takes the 0x40
                // color branch.
                int badgeCountValue = ViewDataBinding.safeUnbox(badgeCount != null ? badgeCount.getValue() : null);
                badgeCountText = String.valueOf(badgeCountValue);
                boolean hasBadgeCount = badgeCountValue > 0;
                if ((dirtyFlags & 0x34L) != 0) {
                    // The inner test repeats the outer one and is always true here, so one of 0x80
                    // or 0x40 is always recorded.
                    dirtyFlags |= hasBadgeCount ? 0x80L : 0x40L;
                }
                // Counts of 1 or more use colorTextSecondary. Zero or negative counts use
                // colorTextSubTitle.
                badgeCountColor = ViewDataBinding.getColorFromResource(this.nameText,
                        hasBadgeCount ? com.dalveno.seliconPlus.beacon2.R.color.colorTextSecondary
                        : com.dalveno.seliconPlus.beacon2.R.color.colorTextSubTitle);
            }
            if ((dirtyFlags & 0x30L) != 0) {
                // read !doctor.hideCategory
                categoryVisible = !(doctor != null ? doctor.isHideCategory() : false);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<DoctorRowRecord> doctorData = null;
                if (doctor != null) {
                    // read doctor.doctor
                    doctorData = doctor.getDoctor();
                }
                // The doctor LiveData is registered again on each pass under id 3, so
                // onFieldChange routes its changes to onChangeDoctorData.
                updateLiveDataRegistration(3, doctorData);
                // Until the LiveData holds a value, the record is null, every record field stays
                // null and selected unboxes to false.
                DoctorRowRecord doctorRecord = doctorData != null ? doctorData.getValue() : null;
                String tagline = null;
                String telex = null;
                String enabled = null;
                String heading = null;
                String code = null;
                String maritalStatusKey = null;
                String religionKey = null;
                String alias = null;
                String district = null;
                Boolean selectedValue = null;
                if (doctorRecord != null) {
                    tagline = doctorRecord.getTagline();
                    telex = doctorRecord.getTelex();
                    stage = doctorRecord.getStage();
                    // getName is stored in the local enabled, which ends up in dateText through
                    // enabledText.
                    enabled = doctorRecord.getName();
                    heading = doctorRecord.getHeading();
                    region = doctorRecord.getRegion();
                    // visible and enabled2 stay boxed Booleans and reach setVisibleIf unchanged,
                    // so a null from the record is passed on rather than replaced with a default.
                    visible = doctorRecord.getVisible();
                    code = doctorRecord.getCode();
                    // The marital status and religion keys are read from footer and header. An
                    // unknown key makes findByName return null, and the display name then stays
                    // null.
                    maritalStatusKey = doctorRecord.getFooter();
                    religionKey = doctorRecord.getHeader();
                    enabled2 = doctorRecord.getEnabled();
                    alias = doctorRecord.getAlias();
                    // getPostal fills instituteName and getColor fills district, which become the
                    // institute label and the degree text.
                    instituteName = doctorRecord.getPostal();
                    district = doctorRecord.getColor();
                    selectedValue = doctorRecord.getSelected();
                    score = doctorRecord.getScore();
                }
                // Empty values are replaced through nonEmptyOrDummy with the context, so the text
                // views get a placeholder and never null.
                taglineText = UiHelper.nonEmptyOrDummy(getRoot().getContext(), tagline);
                telexText = UiHelper.nonEmptyOrDummy(getRoot().getContext(), telex);
                enabledText = UiHelper.nonEmptyOrDummy(getRoot().getContext(), enabled);
                // The heading text itself is never shown. It only decides whether verifiedCard is
                // visible.
                hasHeading = CommonUtils.isNotBlank(heading);
                // formatTemplateString receives the common_code_tv template and the code, and the
                // result is written to emailText.
                codeLabelText = UiHelper.formatTemplateString(getRoot().getContext(),
                        emailText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.common_code_tv), code);
                MaritalStatus maritalStatus = MaritalStatus.findByName(maritalStatusKey);
                Religion religion = Religion.findByName(religionKey);
                specialityText = UiHelper.formatTemplateString(getRoot().getContext(),
                        codeText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.doctor_speciality_tv),
                        alias);
                degreeText = UiHelper.formatTemplateString(getRoot().getContext(),
                        addressText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.doctor_degree_tv),
                        district);
                // A null selected value unboxes to false, so the header is not approvable.
                selected = ViewDataBinding.safeUnbox(selectedValue);
                if (maritalStatus != null) {
                    maritalStatusName = maritalStatus.getDisplayName();
                }
                if (religion != null) {
                    religionName = religion.getDisplayName();
                }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // These views all depend only on the doctor record, so they run for bits 0x8, 0x10 and
            // 0x20.
            this.header.setEnabled(selected);
            BindingUtils.setVisibleIf(this.editButton, visible);
            BindingUtils.setLabelledText(this.maritalStatusText,
                    this.maritalStatusText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.doctor_marital_status_tv),
                    maritalStatusName);
            BindingUtils.setVisibleIf(this.verifiedCard, hasHeading);
            TextViewBindingAdapter.setText(this.nameText2, taglineText);
            // score is a boxed Double passed on unchanged, so a record without a score gives
            // setPercentText null.
            BindingUtils.setPercentText(this.feesText, score);
            TextViewBindingAdapter.setText(this.codeText2, telexText);
            BindingUtils.setVisibleIf(this.activeCard, enabled2);
            BindingUtils.setLabelledText(this.instituteText,
                    this.instituteText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.institute_tv),
                    instituteName);
            BindingUtils.setLabelledText(this.religionText,
                    this.religionText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.doctor_religion_tv),
                    religionName);
            TextViewBindingAdapter.setText(this.emailText, codeLabelText);
            TextViewBindingAdapter.setText(this.addressText, degreeText);
            BindingUtils.setLabelledText(this.noteText,
                    this.noteText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.doctor_designation_tv),
                    stage);
            BindingUtils.setLabelledText(this.statusText,
                    this.statusText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.sub_speciality_tv),
                    region);
            TextViewBindingAdapter.setText(this.dateText, enabledText);
            TextViewBindingAdapter.setText(this.codeText, specialityText);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The contact title depends on no variable or LiveData, so only full invalidation sets
            // it.
            this.avatarItem.setTitle(getRoot().getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.contact));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            BindingUtils.setVisibleIf(this.maritalStatusCard, categoryVisible);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Text and color are written under 0x34, the same mask that computed them, so they
            // always change in the same pass.
            TextViewBindingAdapter.setText(this.nameText, badgeCountText);
            this.nameText.setTextColor(badgeCountColor);
        }
        // The includes are executed last, after the values this binding pushed into them, such as
        // setApprovable.
        executeBindingsOn(avatarItem);
        executeBindingsOn(header);
    }
}
