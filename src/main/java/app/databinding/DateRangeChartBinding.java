/*
 * Hosts a bar chart beneath an included date-range layout. On each full invalidation it seeds that
 * layout with a range running from the start of the current month to now. No fields are observed.
 * The included binding shares this binding's lifecycle owner, invalidation and pending state, and
 * it is executed after the range is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.util.DateUtils;

import com.dalveno.seliconPlus.beacon2.R;
import com.github.mikephil.charting.charts.BarChart;

import java.util.Calendar;

public class DateRangeChartBinding extends DateRangeChartBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final ViewDateRangeLayoutBindingBase mboundView2;
    private long mDirtyFlags = -1L;

    static {
        // Root slot 1 includes the date-range layout at slot 2, and the chart is looked up by id
        // into slot 3, for 4 slots in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"view_date_range_layout"}, new int[]{2}, new int[]{R.layout.view_date_range_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chart, 3);
    }

    public DateRangeChartBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private DateRangeChartBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // Zero observable local fields, so onFieldChange has nothing to handle.
        super(component, root, 0, (BarChart) bindings[3]);
        ScrollView contentLayout = (ScrollView) bindings[0];
        mboundView0 = contentLayout;
        contentLayout.setTag(null);
        LinearLayout contentLayout2 = (LinearLayout) bindings[1];
        mboundView1 = contentLayout2;
        contentLayout2.setTag(null);
        ViewDateRangeLayoutBindingBase dateRangeLayoutBinding2 = (ViewDateRangeLayoutBindingBase) bindings[2];
        mboundView2 = dateRangeLayoutBinding2;
        setContainedBinding(dateRangeLayoutBinding2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit executeBindings tests, so invalidating is what resets the date
            // range.
            mDirtyFlags = 2;
        }
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 2) != 0) {
            // Each Calendar.getInstance() call yields a separate object, so the start and end
            // dates never share an instance. The start is whatever DateUtils.startOfMonth returns
            // for the current time, and the end is the current moment.
            mboundView2.setStartDate(DateUtils.startOfMonth(Calendar.getInstance()));
            mboundView2.setEndDate(Calendar.getInstance());
        }
        // Runs the included binding after it receives its dates, so they reach its views in this
        // same pass.
        executeBindingsOn(mboundView2);
    }
}
