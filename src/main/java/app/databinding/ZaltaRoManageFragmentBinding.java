/*
 * Captures the views of a plan-editing form by id: a title, market text, three spinners, a note
 * field and a submit button. It has no bound values, so the screen reads and fills these views
 * directly. The dirty mask only records whether a pass is due: invalidateAll sets its single bit,
 * and executeBindings clears it without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binds tour_plan_manage_fragment: the chosen market, the shift, tour type and purpose pickers,
 * the note and the done button, with no bound variables.
 */
public class ZaltaRoManageFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers set here are the indexes the constructor reads, after the root at 0. A
        // view added to this table needs a matching cast and a larger count in mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_market, 2);
        // The tour-type spinner takes slot 3, ahead of the shift spinner at 4, and the constructor
        // reads them in that order.
        sViewsWithIds.put(R.id.spinner_tour_type, 3);
        sViewsWithIds.put(R.id.spinner_shift, 4);
        sViewsWithIds.put(R.id.spinner_purpose, 5);
        sViewsWithIds.put(R.id.et_note, 6);
        sViewsWithIds.put(R.id.btn_submit, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView marketText;
    @NonNull
    public final Spinner tourTypeSpinner;
    @NonNull
    public final Spinner shiftSpinner;
    @NonNull
    public final Spinner purposeSpinner;
    @NonNull
    public final EditText noteText;
    @NonNull
    public final Button submitButton;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ZaltaRoManageFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ZaltaRoManageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the id-mapped views are stored without touching their
        // tags.
        this.mboundView0.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.marketText = (TextView) bindings[2];
        this.tourTypeSpinner = (Spinner) bindings[3];
        this.shiftSpinner = (Spinner) bindings[4];
        this.purposeSpinner = (Spinner) bindings[5];
        this.noteText = (EditText) bindings[6];
        this.submitButton = (Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a pass only resets the flag, so hasPendingBindings then turns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
