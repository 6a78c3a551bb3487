/*
 * Renders one order row from an IxteBexDTO: doctor name, a labelled user, order time, institute,
 * chamber and net payable each go into their own TextView. setOrder stores the DTO, sets bit 1 and
 * requests a rebind. executeBindings then pulls out the nested chamber, institute, doctor and
 * user, formats strings through DateUtils, UiHelper, UserSession and string resources, and writes
 * all six views in one pass. No observable fields are tracked, so a changed DTO is picked up only
 * when setOrder is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.beacon.UserSession;
import app.ui.BindingUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.IxteBexDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

public class IxteBexItemBinding extends IxteBexBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 1 marks a new order and bit 2 a full invalidation. executeBindings tests only their
     * union, mask 3.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public IxteBexItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Seven slots, the root layout and six text views, all found by tag.
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    private IxteBexItemBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0);
        LinearLayout rootLayout = (LinearLayout) bindings[0];
        mboundView0 = rootLayout;
        rootLayout.setTag(null);
        TextView textView = (TextView) bindings[1];
        mboundView1 = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[2];
        mboundView2 = textView2;
        textView2.setTag(null);
        TextView textView3 = (TextView) bindings[3];
        mboundView3 = textView3;
        textView3.setTag(null);
        TextView textView4 = (TextView) bindings[4];
        mboundView4 = textView4;
        textView4.setTag(null);
        TextView textView5 = (TextView) bindings[5];
        mboundView5 = textView5;
        textView5.setTag(null);
        TextView textView6 = (TextView) bindings[6];
        mboundView6 = textView6;
        textView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setOrder(@Nullable IxteBexDTO order) {
        this.mOrder = order;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        IxteBexDTO order2 = this.mOrder;
        String name2 = null;
        Double netPayable2;
        String userLabel;
        String orderTime;
        String number;
        String number2;
        if ((dirtyFlags & 3) != 0) {
            String orderTime2;
            ChamberDTO chamber;
            InstituteDTO institute;
            DoctorDTO doctor;
            UserDTO user;
            // A null order leaves every value null, and the helpers below still run on those nulls
            // rather than being skipped.
            if (order2 != null) {
                orderTime2 = order2.getOrderTime();
                chamber = order2.getChamber();
                institute = order2.getInstitute();
                doctor = order2.getDoctor();
                user = order2.getUser();
                netPayable2 = order2.getNetPayable();
            } else {
                netPayable2 = null;
                orderTime2 = null;
                chamber = null;
                institute = null;
                doctor = null;
                user = null;
            }
            // The order time string is parsed into a Calendar, reformatted as a full date-time,
            // then inserted into the order_time_tv resource string.
            Calendar dateTime = DateUtils.parseDateTime(orderTime2);
            userLabel = UserSession.formatUserLabel(getRoot().getContext(), user);
            // Chamber and institute names are read only from non-null objects, then passed through
            // nonEmptyOrDummy with the context before formatting.
            String name = chamber != null ? chamber.getName() : null;
            String instituteName = institute != null ? institute.getName() : null;
            if (doctor != null) {
                name2 = doctor.getName();
            }
            String order3 = DateUtils.formatFullDateTime(dateTime);
            String chambers = UiHelper.nonEmptyOrDummy(getRoot().getContext(), name);
            String institutes = UiHelper.nonEmptyOrDummy(getRoot().getContext(), instituteName);
            // Each format string is read from the TextView it fills. number holds the chamber text
            // and number2 the institute text, so they go to mboundView5 and mboundView4
            // respectively.
            orderTime = this.mboundView3.getResources().getString(R.string.order_time_tv, order3);
            number = this.mboundView5.getResources().getString(R.string.chamber_tv, chambers);
            number2 = this.mboundView4.getResources().getString(R.string.institute_tv, institutes);
        } else {
            netPayable2 = null;
            orderTime = null;
            number = null;
            number2 = null;
            userLabel = null;
        }
        if ((dirtyFlags & 3) != 0) {
            BindingUtils.setPlainText(this.mboundView1, name2);
            TextView view = this.mboundView2;
            // The user_tv string is passed in as the label, and setLabelledText builds the final
            // text from the label and userLabel.
            BindingUtils.setLabelledText(view, view.getResources().getString(R.string.user_tv), userLabel);
            BindingUtils.setPlainText(this.mboundView3, orderTime);
            BindingUtils.setPlainText(this.mboundView4, number2);
            BindingUtils.setPlainText(this.mboundView5, number);
            // Net payable stays a Double and is formatted by setDecimalText, which receives null
            // when there is no order.
            BindingUtils.setDecimalText(this.mboundView6, netPayable2);
        }
    }
}
