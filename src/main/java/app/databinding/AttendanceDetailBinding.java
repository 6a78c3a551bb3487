/*
 * Binds one attendance record from an AttendanceDetailsViewModel into a scrolling detail screen
 * that contains an included approve layout. setAttendance and changes on the included binding set
 * bits in dirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * a lock, derives the display strings and visibility flags from the view model and its
 * UserAttendanceDTO, and writes them to the views. Latitude and longitude are checked in two
 * stages, with extra bits recording the latitude result so that longitude is read only when
 * latitude is present. The included binding filterTop follows this binding's lifecycle owner,
 * invalidation and pending-binding checks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.IxvoTixDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.attendance.AttendanceDetailsViewModel;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.beacon.UserSession;
import app.ui.BindingUtils;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

public class AttendanceDetailBinding extends BaseBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES;
  private static final SparseIntArray VIEWS_WITH_IDS;

  static {
    // The single include places an approve_layout in slot 16 of the 17 mapped slots, nested inside
    // the view in slot 1, which is the content layout.
    INCLUDES = new ViewDataBinding.IncludedLayouts(17);
    INCLUDES.setIncludes(1, new String[]{"approve_layout"}, new int[]{16},
        new int[]{R.layout.approve_layout});
    // With no id table, views are located only through their binding tags and the include entry.
    VIEWS_WITH_IDS = null;
  }

  // views
  private final ScrollView scrollView;
  private final LinearLayout contentLayout;
  private final TextView noteText;
  private final TextView missingLocation;
  private final TextView noSelfieText;
  private final TextView createdByText;
  private final TextView dateText;
  private final TextView shiftText;
  private final TextView typeText;
  private final TextView approvedByText;
  private final TextView approvedAtText;
  private final TextView rejectedByText;
  private final TextView rejectedAtText;
  // dirty flag
  private long dirtyFlags = -1;

  public AttendanceDetailBinding(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    // Maps the root's tagged views into a 17-slot array and hands the array to the private
    // constructor.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 17, INCLUDES, VIEWS_WITH_IDS));
  }

  private AttendanceDetailBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // Slots 16, 15, 13 and 10 go to the superclass. The remaining slots fill the fields of this
    // class below.
    super(bindingComponent, root, 1, (TwoButtonBinding) bindings[16], (ImageView) bindings[15],
        (ImageView) bindings[13],
        (TextView) bindings[10]);
    // Records this binding as filterTop's container, so a rebind request from filterTop is routed
    // through this binding.
    this.setContainedBinding(filterTop);
    // Clears the binding tag that mapBindings used to find the view; every view below gets the
    // same treatment.
    this.firstImage.setTag(null);
    this.secondImage.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.noteText = (TextView) bindings[11];
    this.noteText.setTag(null);
    this.missingLocation = (TextView) bindings[12];
    this.missingLocation.setTag(null);
    this.noSelfieText = (TextView) bindings[14];
    this.noSelfieText.setTag(null);
    this.createdByText = (TextView) bindings[2];
    this.createdByText.setTag(null);
    this.dateText = (TextView) bindings[3];
    this.dateText.setTag(null);
    this.shiftText = (TextView) bindings[4];
    this.shiftText.setTag(null);
    this.typeText = (TextView) bindings[5];
    this.typeText.setTag(null);
    this.approvedByText = (TextView) bindings[6];
    this.approvedByText.setTag(null);
    this.approvedAtText = (TextView) bindings[7];
    this.approvedAtText.setTag(null);
    this.rejectedByText = (TextView) bindings[8];
    this.rejectedByText.setTag(null);
    this.rejectedAtText = (TextView) bindings[9];
    this.rejectedAtText.setTag(null);
    this.titleText.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Sets the flags to 0x4 and invalidates filterTop, so the first pass binds every view.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // Only local field 0 is handled and is routed to onChangeApproval; any other id reports no
    // change.
    switch (localFieldId) {
      case 0:
        return onChangeApproval((TwoButtonBinding) object, fieldId);
    }
    return false;
  }

  /**
   * A fieldId of 0 is the library's all-properties id: it sets bit 0x1 and reports a change, while
   * specific property ids return false. Bit 0x1 alone binds none of this class's views; it only
   * leads executeBindings to run filterTop's bindings.
   */
  private boolean onChangeApproval(final TwoButtonBinding Approval, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Passes the owner down so the included filterTop observes LiveData with the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.filterTop.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setAttendance(final AttendanceDetailsViewModel value) {
    // Bit 0x2 marks the attendance as new. notifyPropertyChanged(87) informs property observers
    // before the rebind is scheduled.
    this.attendance = value;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and zeroing the flags inside the lock means a setter that runs during this pass sets
    // fresh bits and schedules another pass, rather than being lost.
    synchronized (this) {
      // track field changes, and reset dirty field
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    AttendanceDetailsViewModel localAttendance = this.attendance;
    // Mask 0x6 covers both a new attendance (0x2) and a full invalidation (0x4); only these two
    // recompute values and write to the views.
    long attendanceDirty = dirtyFlags & 0x6L;
    Double longitude = null;
    boolean alreadyApproved;
    UserAttendanceDTO localAttendanceAttendance;
    boolean latitudeIsNull;
    boolean latitudeIsNotNull;
    boolean rejected;
    boolean hasSelfie;
    boolean noSelfie;
    String dateValue;
    String shiftValue;
    String approvedByValue;
    String note;
    Boolean isApproved;
    String approvedAtValue;
    String createdByName;
    String rejectedByValue;
    String rejectedAtValue;
    boolean needsApproval;
    String typeValue;
    if (attendanceDirty != 0) {
      // A null view model leaves the record null and both approval flags false, so every later
      // value falls back to null or false.
      if (localAttendance != null) {
        alreadyApproved = localAttendance.isAlreadyApproved();
        localAttendanceAttendance = localAttendance.getAttendance();
        needsApproval = localAttendance.getNeedsApproval();
      } else {
        localAttendanceAttendance = null;
        needsApproval = false;
        alreadyApproved = false;
      }
      UserDTO approvedBy;
      IxvoTixDTO shift;
      Double latitude;
      String attendanceTime;
      String selfieImage;
      String approvedAt;
      UserDTO createdBy;
      String attendanceType;
      if (localAttendanceAttendance != null) {
        approvedBy = localAttendanceAttendance.getApprovedBy();
        note = localAttendanceAttendance.getNote();
        shift = localAttendanceAttendance.getShift();
        approvedAt = localAttendanceAttendance.getApprovedAt();
        createdBy = localAttendanceAttendance.getCreatedBy();
        latitude = localAttendanceAttendance.getLatitude();
        isApproved = localAttendanceAttendance.getIsApproved();
        attendanceTime = localAttendanceAttendance.getAttendanceTime();
        selfieImage = localAttendanceAttendance.getSelfieImage();
        attendanceType = localAttendanceAttendance.getAttendanceType();
      } else {
        attendanceType = null;
        createdBy = null;
        approvedAt = null;
        approvedBy = null;
        note = null;
        shift = null;
        latitude = null;
        isApproved = null;
        attendanceTime = null;
        selfieImage = null;
      }
      // Each name is taken only when its DTO exists and is null otherwise; nonEmptyOrDummy then
      // supplies the shown text.
      String approverName = approvedBy != null ? approvedBy.getName() : null;
      String shiftName = shift != null ? shift.getName() : null;
      String approvedAtDisplay = UiHelper.nonEmptyOrDummy(getRoot().getContext(), approvedAt);
      createdByName = UserSession.formatUserLabel(getRoot().getContext(), createdBy);
      latitudeIsNull = latitude == null;
      latitudeIsNotNull = latitude != null;
      // rejected comes from isFalse on the record's Boolean isApproved, while alreadyApproved
      // comes from the view model, so the approved lines and the rejected lines are shown from
      // separate inputs.
      rejected = CommonUtils.isFalse(isApproved);
      Calendar attendanceCalendar = DateUtils.parseDateTime(attendanceTime);
      // hasSelfie and noSelfie are exact opposites, so exactly one of the selfie image and the
      // no-selfie text is made visible.
      hasSelfie = !CommonUtils.isNullOrEmpty(selfieImage);
      noSelfie = CommonUtils.isNullOrEmpty(selfieImage);
      String typeDisplay = UiHelper.nonEmptyOrDummy(getRoot().getContext(), attendanceType);
      // 0x8/0x10 and 0x20/0x40 remember whether the latitude was present for the longitude check
      if (attendanceDirty != 0) {
        dirtyFlags |= latitudeIsNull ? 0x10L : 0x8L;
      }
      // Here 0x40 means latitude is present and 0x20 means it is absent. With latitude 23.8 the
      // flags gain 0x8 and 0x40; with no latitude they gain 0x10 and 0x20.
      dirtyFlags = (dirtyFlags & 0x6L) != 0
          ? dirtyFlags | (latitudeIsNotNull ? 0x40L : 0x20L) : dirtyFlags;
      String approverDisplay = UiHelper.nonEmptyOrDummy(getRoot().getContext(), approverName);
      String shiftDisplay = UiHelper.nonEmptyOrDummy(getRoot().getContext(), shiftName);
      // The rejected-at and rejected-by strings are formatted from the same approval time and
      // approver as the approved strings; the visibility flags decide which pair appears.
      approvedAtValue = approvedAtText.getResources()
          .getString(R.string.approved_at_tv, approvedAtDisplay);
      rejectedAtValue = rejectedAtText.getResources()
          .getString(R.string.rejected_at_tv, approvedAtDisplay);
      // The attendance time is parsed into a Calendar and then formatted back to text for display.
      dateValue = DateUtils.formatDateTime(attendanceCalendar);
      typeValue = typeText.getResources().getString(R.string.type_tv, typeDisplay);
      approvedByValue = approvedByText.getResources()
          .getString(R.string.approved_by_tv, approverDisplay);
      rejectedByValue = rejectedByText.getResources()
          .getString(R.string.rejected_by_tv, approverDisplay);
      shiftValue = shiftText.getResources().getString(R.string.shift_tv, shiftDisplay);
    } else {
      // Without 0x6 nothing below writes to the views, so these defaults are never displayed.
      rejectedAtValue = null;
      typeValue = null;
      rejectedByValue = null;
      note = null;
      approvedAtValue = null;
      dateValue = null;
      createdByName = null;
      shiftValue = null;
      approvedByValue = null;
      isApproved = null;
      localAttendanceAttendance = null;
      needsApproval = false;
      latitudeIsNull = false;
      latitudeIsNotNull = false;
      alreadyApproved = false;
      rejected = false;
      hasSelfie = false;
      noSelfie = false;
    }
    boolean longitudeIsNull;
    boolean longitudeIsNotNull;
    // Mask 0x48 is set only when latitude was present (0x8 together with 0x40), so longitude is
    // read only in that case. Example: latitude 23.8 and longitude null give longitudeIsNull true.
    if ((dirtyFlags & 0x48L) != 0) {
      if (localAttendanceAttendance != null) {
        longitude = localAttendanceAttendance.getLongitude();
      }
      longitudeIsNull = (dirtyFlags & 0x8L) != 0 && longitude == null;
      longitudeIsNotNull = (dirtyFlags & 0x40L) != 0 && longitude != null;
    } else {
      longitudeIsNotNull = false;
      longitudeIsNull = false;
    }
    long bindDirty = dirtyFlags & 0x6L;
    boolean locationVisible;
    boolean locationMissing;
    if (bindDirty != 0) {
      // locationVisible needs both coordinates, and locationMissing is true if either one is
      // absent, so the two are opposites whenever the record is rebound. Example: latitude 23.8
      // with longitude null shows the missing-location text and hides the second image.
      locationVisible = latitudeIsNotNull ? longitudeIsNotNull : false;
      locationMissing = latitudeIsNull ? true : longitudeIsNull;
    } else {
      locationVisible = false;
      locationMissing = false;
    }
    if (bindDirty != 0) {
      // The included approve layout is enabled only when the view model reports that the record
      // needs approval.
      this.filterTop.setEnabled(needsApproval);
      BindingUtils.setVisibleIf(this.firstImage, hasSelfie);
      BindingUtils.setVisibleIf(this.secondImage, locationVisible);
      BindingUtils.setPlainText(this.noteText, note);
      BindingUtils.setVisibleIf(this.missingLocation, locationMissing);
      BindingUtils.setVisibleIf(this.noSelfieText, noSelfie);
      BindingUtils.setPlainText(this.createdByText, createdByName);
      BindingUtils.setPlainText(this.dateText, dateValue);
      BindingUtils.setPlainText(this.shiftText, shiftValue);
      BindingUtils.setPlainText(this.typeText, typeValue);
      BindingUtils.setVisibleIf(this.approvedByText, alreadyApproved);
      BindingUtils.setPlainText(this.approvedByText, approvedByValue);
      BindingUtils.setVisibleIf(this.approvedAtText, alreadyApproved);
      // These two texts are set through the library's TextViewBindingAdapter; the other texts go
      // through BindingUtils.setPlainText.
      TextViewBindingAdapter.setText(this.approvedAtText, approvedAtValue);
      BindingUtils.setVisibleIf(this.rejectedByText, rejected);
      BindingUtils.setPlainText(this.rejectedByText, rejectedByValue);
      BindingUtils.setVisibleIf(this.rejectedAtText, rejected);
      TextViewBindingAdapter.setText(this.rejectedAtText, rejectedAtValue);
      // The title receives the raw Boolean, which is null when there is no record or no approval
      // value.
      BindingUtils.setApprovalText(this.titleText, isApproved);
    }
    // filterTop's pending bindings run on every pass, including a pass where only bit 0x1 was set.
    ViewDataBinding.executeBindingsOn(filterTop);
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work if this binding holds any dirty bit or if filterTop still has pending
    // bindings.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (filterTop.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the flags with 0x4 instead of adding it, which also drops 0x1 and 0x2. Because
      // 0x4 is inside the 0x6 mask, the next pass still rebinds everything.
      dirtyFlags = 0x4L;
    }
    filterTop.invalidateAll();
    requestRebind();
  }
}
