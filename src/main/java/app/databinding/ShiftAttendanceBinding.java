/*
 * Binds a shift attendance screen to an AttendanceViewModel and two boolean flags, using bit flags
 * so that a pass redoes only the work whose inputs changed. Setters and LiveData callbacks each OR
 * one bit into mDirtyFlags and request a rebind. executeBindings then snapshots and clears the
 * flags, re-registers the LiveData it reads, derives button enablement and visibility, and writes
 * only the views whose bits were set. Bits 1 to 128 track local slots 0 to 7; 256, 512 and 1024
 * track showCancel, showDone and filterState; 2048 means invalidate everything; higher bits record
 * intermediate results within one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.seliconPlus.beacon2.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.BindingUtils;
import attendance.AttendanceViewModel;

public class ShiftAttendanceBinding extends FilterBaseBinding {
    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Each bit marks one observed LiveData or binding variable as changed.
    private long mDirtyFlags;
    private final CardView cardView;
    private final LinearLayout attendanceButtonSection;
    private final ScrollView scrollView;

    static {
        // These views are found by id and placed at array slots 11 to 14; slots 0 to 10 are filled
        // from the views' binding tags, with slot 0 being the root ScrollView.
        sViewsWithIds.put(R.id.ll_shift, 11);
        sViewsWithIds.put(R.id.spinner_shift, 12);
        sViewsWithIds.put(R.id.ll_attendance_button_section, 13);
        sViewsWithIds.put(R.id.attendance_list_container, 14);
    }

    /**
     * Fifteen slots cover the highest index used, 14, plus one.
     */
    public ShiftAttendanceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ShiftAttendanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed up is the number of LiveData slots, matching cases 0 to 7 in onFieldChange
        // and the indices given to updateLiveDataRegistration.
        super(bindingComponent, root, 8
                , (FrameLayout) bindings[14]
                , (Button) bindings[8]
                , (Button) bindings[9]
                , (CardView) bindings[6]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[11]
                , (Spinner) bindings[12]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
        );
        // invalidateAll below overwrites this with 2048, a bit that every view-writing mask in
        // executeBindings contains.
        this.mDirtyFlags = -1L;
        // Each setTag(null) clears the tag the mapped view carried in the layout.
        this.btnCancel.setTag(null);
        this.btnDone.setTag(null);
        this.cardFilter.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.cardView = (CardView) bindings[10];
        this.cardView.setTag(null);
        this.attendanceButtonSection = (LinearLayout) bindings[7];
        this.attendanceButtonSection.setTag(null);
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        this.textValue.setTag(null);
        this.textCount.setTag(null);
        this.textLabel.setTag(null);
        // setRootTag ties this binding to the root view so it can later be looked up from that
        // view.
        setRootTag(root);
        // The full-invalidate bit makes the first executeBindings write every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR drops pending single bits, since 2048 already makes every
            // view-writing mask match; requestRebind then schedules executeBindings.
            mDirtyFlags = 2048;
        }
        requestRebind();
    }

    /**
     * Each onChange handler reacts only to fieldId 0, the id under which a whole LiveData value
     * change is reported. It ORs in its own bit and returns true so a rebind is scheduled; any
     * other id is ignored.
     */
    private boolean onChangeTitle(MutableLiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStatus(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBusy(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeNote(MutableLiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSubtitle(MutableLiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeHeader(MutableLiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCaption(MutableLiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to sources as follows: 0 dayText, 1 userLabel, 2 yearText, 3 canCheckIn, 4
        // timeText, 5 dateText, 6 busy, 7 canCheckOut, as registered in executeBindings. Match
        // handlers to sources by slot number, not by handler name.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeSubtitle((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeCaption((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeStatus((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeNote((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeHeader((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeBusy((LiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes arriving during this pass
        // set fresh bits and trigger another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The variables are read once into locals; later steps overwrite these locals and never
        // the fields.
        boolean showCancel = mShowCancel;
        boolean showDone = mShowDone;
        AttendanceViewModel filterViewModel = mFilterState;
        // Mask 4040 covers full invalidate, filterState, both flags and slots 3, 6 and 7, which
        // are every input to button state. The showDone result is recorded as bit 2097152 when
        // true or 1048576 when false, so later steps can test it as a flag.
        long buttonStateFlags = dirtyFlags & 4040L;
        boolean sectionVisible;
        if (buttonStateFlags != 0) {
            if (buttonStateFlags != 0) {
                if (showDone) {
                    dirtyFlags |= 2097152L;
                } else {
                    dirtyFlags |= 1048576L;
                }
            }
            // The button section depends only on showDone and is shown when showDone is false.
            if ((dirtyFlags & 2560L) != 0) {
                sectionVisible = !showDone;
            } else {
                sectionVisible = false;
            }
        } else {
            sectionVisible = false;
        }

        boolean viewAllowed;
        String dayText;
        String userLabel;
        String yearText;
        String timeText;
        String dateText;
        // Mask 3127 is filterState and full invalidate plus the five text slot bits 1, 2, 4, 16
        // and 32.
        if ((dirtyFlags & 3127L) != 0) {
            long viewModelFlags = dirtyFlags & 3072L;
            // viewAllowed is re-read only when filterState changed or everything is invalidated.
            // It is false for a null view model and is recorded as bit 131072 when true or 65536
            // when false.
            if (viewModelFlags != 0) {
                if (filterViewModel != null) {
                    viewAllowed = filterViewModel.isViewAllowed();
                } else {
                    viewAllowed = false;
                }
                if (viewModelFlags != 0) {
                    if (viewAllowed) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }
            } else {
                viewAllowed = false;
            }
            // Each text block re-fetches its LiveData from the current view model and passes it to
            // updateLiveDataRegistration, which moves that slot's observer to the new instance or
            // drops it for null. A null view model or a null value yields null text.
            if ((dirtyFlags & 3073L) != 0) {
                LiveData dayTextData = filterViewModel != null ? filterViewModel.getDayText() : null;
                updateLiveDataRegistration(0, dayTextData);
                dayText = dayTextData != null ? (String) dayTextData.getValue() : null;
            } else {
                dayText = null;
            }
            if ((dirtyFlags & 3074L) != 0) {
                LiveData userLabelData = filterViewModel != null ? filterViewModel.getUserLabel() : null;
                updateLiveDataRegistration(1, userLabelData);
                userLabel = userLabelData != null ? (String) userLabelData.getValue() : null;
            } else {
                userLabel = null;
            }
            if ((dirtyFlags & 3076L) != 0) {
                LiveData yearTextData = filterViewModel != null ? filterViewModel.getYearText() : null;
                updateLiveDataRegistration(2, yearTextData);
                yearText = yearTextData != null ? (String) yearTextData.getValue() : null;
            } else {
                yearText = null;
            }
            if ((dirtyFlags & 3088L) != 0) {
                LiveData timeTextData = filterViewModel != null ? filterViewModel.getTimeText() : null;
                updateLiveDataRegistration(4, timeTextData);
                timeText = timeTextData != null ? (String) timeTextData.getValue() : null;
            } else {
                timeText = null;
            }
            if ((dirtyFlags & 3104L) != 0) {
                LiveData dateTextData = filterViewModel != null ? filterViewModel.getDateText() : null;
                updateLiveDataRegistration(5, dateTextData);
                dateText = dateTextData != null ? (String) dateTextData.getValue() : null;
            } else {
                dateText = null;
            }
        } else {
            userLabel = null;
            dayText = null;
            yearText = null;
            dateText = null;
            timeText = null;
            viewAllowed = false;
        }

        boolean submitVisible;
        boolean busy;
        // Mask 2228224 is the viewAllowed-true bit plus the showDone-true bit. isSubmitAllowed is
        // consulted only when viewAllowed is true, and busy is read, with slot 6 re-registered,
        // only when showDone is true.
        if ((dirtyFlags & 2228224L) != 0) {
            submitVisible = (dirtyFlags & 131072L) != 0 && filterViewModel != null
                    ? filterViewModel.isSubmitAllowed() : false;
            if ((dirtyFlags & 2097152L) != 0) {
                LiveData<Boolean> busyData = filterViewModel != null ? filterViewModel.getBusy() : null;
                updateLiveDataRegistration(6, busyData);
                busy = safeUnbox(busyData != null ? busyData.getValue() : null);
            } else {
                busy = false;
            }
        } else {
            busy = false;
            submitVisible = false;
        }
        // submitVisible survives only in a pass that re-evaluated viewAllowed and found it true.
        if ((dirtyFlags & 3072L) == 0 || !viewAllowed) {
            submitVisible = false;
        }

        long buttonFlags = dirtyFlags & 4040L;
        // busy counts only when showDone is true; the result is recorded as bit 8192 or 4096.
        if (buttonFlags != 0) {
            if (!showDone) {
                busy = false;
            }
            if (buttonFlags != 0) {
                dirtyFlags |= busy ? 8192L : 4096L;
            }
        } else {
            busy = false;
        }

        // From here showCancel means showCancel AND busy. For example, showCancel true, showDone
        // true and busy true keep it true. With showDone false, busy was forced false, so
        // showCancel becomes false and both buttons end up disabled.
        if ((dirtyFlags & 4040L) != 0) {
            if (!busy) {
                showCancel = false;
            }
            // The combined value is recorded twice: as 32768 or 16384 for the check-out path (mask
            // 4032, which includes slot 7) and as 524288 or 262144 for the check-in path (mask
            // 3912, which includes slot 3).
            if ((dirtyFlags & 4032L) != 0) {
                if (showCancel) {
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 16384L;
                }
            }
            if ((dirtyFlags & 3912L) != 0) {
                if (showCancel) {
                    dirtyFlags |= 524288L;
                } else {
                    dirtyFlags |= 262144L;
                }
            }
        } else {
            showCancel = false;
        }

        boolean canCheckIn;
        boolean canCheckOut;
        // canCheckIn (slot 3) and canCheckOut (slot 7) are read and re-registered only when the
        // combined showCancel was true for the matching path; otherwise they count as false.
        if ((dirtyFlags & 557056L) != 0) {
            if ((dirtyFlags & 524288L) != 0) {
                LiveData<Boolean> checkInData = filterViewModel != null ? filterViewModel.getCanCheckIn() : null;
                updateLiveDataRegistration(3, checkInData);
                canCheckIn = safeUnbox(checkInData != null ? checkInData.getValue() : null);
            } else {
                canCheckIn = false;
            }
            if ((dirtyFlags & 32768L) != 0) {
                LiveData<Boolean> checkOutData = filterViewModel != null ? filterViewModel.getCanCheckOut() : null;
                updateLiveDataRegistration(7, checkOutData);
                canCheckOut = safeUnbox(checkOutData != null ? checkOutData.getValue() : null);
            } else {
                canCheckOut = false;
            }
        } else {
            canCheckIn = false;
            canCheckOut = false;
        }

        // For example, combined showCancel true, canCheckIn true and canCheckOut false give
        // btnCancel enabled and btnDone disabled.
        long checkOutFlags = dirtyFlags & 4032L;
        if (checkOutFlags == 0 || !showCancel) {
            canCheckOut = false;
        }
        long checkInFlags = dirtyFlags & 3912L;
        boolean checkInEnabled = checkInFlags != 0 ? showCancel ? canCheckIn : false : false;
        if (checkInFlags != 0) {
            this.btnCancel.setEnabled(checkInEnabled);
        }
        if (checkOutFlags != 0) {
            this.btnDone.setEnabled(canCheckOut);
        }
        // cardFilter and textCount follow viewAllowed and cardView follows submitVisible, each
        // passed to BindingUtils.setVisibleIf only when their mask bits are set.
        if ((dirtyFlags & 3072L) != 0) {
            BindingUtils.setVisibleIf(this.cardFilter, viewAllowed);
            BindingUtils.setVisibleIf(this.cardView, submitVisible);
            BindingUtils.setVisibleIf(this.textCount, viewAllowed);
        }
        if ((dirtyFlags & 2560L) != 0) {
            BindingUtils.setVisibleIf(this.attendanceButtonSection, sectionVisible);
        }
        // Texts map as follows: dayText to textTitle, dateText to textSubtitle, timeText to
        // textValue, userLabel to textCount and yearText to textLabel.
        if ((dirtyFlags & 3073L) != 0) {
            TextViewBindingAdapter.setText(this.textTitle, dayText);
        }
        if ((dirtyFlags & 3104L) != 0) {
            TextViewBindingAdapter.setText(this.textSubtitle, dateText);
        }
        if ((dirtyFlags & 3088L) != 0) {
            TextViewBindingAdapter.setText(this.textValue, timeText);
        }
        if ((dirtyFlags & 3074L) != 0) {
            TextViewBindingAdapter.setText(this.textCount, userLabel);
        }
        if ((dirtyFlags & 3076L) != 0) {
            TextViewBindingAdapter.setText(this.textLabel, yearText);
        }
    }

    @Override
    public void setShowCancel(boolean showCancel) {
        // Each setter stores the value before setting its bit, so the pass started by
        // requestRebind reads the new value; notifyPropertyChanged passes that property's id to
        // observers of this binding.
        this.mShowCancel = showCancel;
        synchronized (this) {
            mDirtyFlags |= 256;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setShowDone(boolean showDone) {
        this.mShowDone = showDone;
        synchronized (this) {
            mDirtyFlags |= 512;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setFilterState(AttendanceViewModel filterState) {
        // Bit 1024 is in every text mask, so the next pass re-registers all five text slots
        // against the new instance; slots 3, 6 and 7 follow only as the button flags allow.
        this.mFilterState = filterState;
        synchronized (this) {
            mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
}
