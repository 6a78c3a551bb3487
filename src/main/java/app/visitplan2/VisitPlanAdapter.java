/*
 * Lists the visit plans of one day as cards, each showing the plan with brand, product, sample and
 * lock-status text built by VisitPlanFlags. A tap navigates to the manage destination with the
 * plan, its position, the calendar and the editable flag. A long press, when enabled, asks to mark
 * the plan deleted or to restore it. Deletion only flips the plan's deleted field in the list the
 * adapter shares with its owner and recolours the card; no entry is removed here.
 */
package app.visitplan2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.beacon.VisitPlanFlags;

import app.databinding.DoctorVisitPlanDetailsItemBinding;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VisitPlanAdapter extends RecyclerView.Adapter<VisitPlanAdapter.VisitPlanViewHolder> {

    /**
     * Never null after setPlans, which replaces null with an empty list.
     */
    private List<DoctorVisitPlanDTO> plans = new ArrayList<>();
    private Boolean showPpm;
    private Boolean showBrand;
    private Boolean showGift;
    private Boolean showSample;
    private Boolean editable;
    /**
     * Passed unchanged to the manage destination, so set it with setCalendar before rows can be
     * tapped.
     */
    private Calendar calendar;
    private Boolean longPressEnabled;

    private Context context;

    public VisitPlanAdapter(Context context) {
        this.context = context;
    }

    /**
     * Needs an Activity context to find the nav host view; otherwise the tap does nothing. A null
     * editable is sent as false, and the plan object itself goes into the bundle as Serializable.
     */
    private void openPlanManage(int position, DoctorVisitPlanDTO plan, View view) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("POSITION_KEY", position);
            bundle.putSerializable("DOCTOR_VISIT_PLAN", plan);
            bundle.putSerializable("CALENDAR_KEY", calendar);
            bundle.putSerializable("IS_EDITABLE", CommonUtils.isTrue(editable));
            View parent = ((Activity) context).findViewById(R.id.my_nav_host_fragment);
            Navigation.findNavController(parent).navigate(R.id.dest_doctor_visit_plan_manage, bundle);
        }
    }

    /**
     * Returns true in every case, so a long press is consumed even when long press is disabled and
     * no dialog opens. The dialog falls back to the 1-based row number, so a nameless plan at
     * position 0 shows "1". Confirming sets deleted to true, or back to null on restore, then
     * rebinds only that row.
     */
    private boolean showDeleteDialog(int position, DoctorVisitPlanDTO plan, View view) {
        if (CommonUtils.isTrue(longPressEnabled)) {
            String doctorName = Integer.toString(position + 1);
            if (plan.getDoctor() != null && CommonUtils.isNotBlank(plan.getDoctor().getName())) {
                doctorName = plan.getDoctor().getName();
            }
            if (CommonUtils.isNotTrue(plan.getDeleted())) {
                UiHelper.showDeleteWarning(context, doctorName, (DialogInterface dialog, int which) -> {
                    plan.setDeleted(true);
                    notifyItemChanged(position);
                });
            } else {
                UiHelper.showRestoreWarning(context, doctorName, (DialogInterface dialog, int which) -> {
                    plan.setDeleted(null);
                    notifyItemChanged(position);
                });
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(VisitPlanViewHolder holder, int position) {
        final DoctorVisitPlanDTO plan = plans.get(position);
        holder.binding.setPlan(plan);
        holder.binding.setShowBrand(showBrand);
        holder.binding.setShowGift(showGift);
        holder.binding.setShowSample(showSample);
        holder.binding.setBrandNames(VisitPlanFlags.buildBrandNames(context, plan));
        holder.binding.setProductNames(VisitPlanFlags.buildProductNames(context, plan));
        holder.binding.setSampleNames(VisitPlanFlags.buildSampleNames(context, plan));
        holder.binding.setLockStatus(VisitPlanFlags.lockStatusText(context, plan));
        holder.binding.setShowPpm(showPpm);
        // Deleted plans get a red card, the rest the normal card colour; isNotTrue treats null and
        // false alike, which is why restoring can set deleted to null.
        holder.binding.container.setBackgroundColor(CommonUtils.isNotTrue(plan.getDeleted())
                ? context.getResources().getColor(R.color.colorCardViewBackground)
                : context.getResources().getColor(R.color.colorRed));
        holder.binding.executePendingBindings();
        // Listeners are reinstalled on each bind so they capture the plan and position now shown.
        holder.itemView.setOnClickListener((view -> {
            this.openPlanManage(position, plan, view);
        }));
        holder.itemView.setOnLongClickListener((view -> {
            return this.showDeleteDialog(position, plan, view);
        }));
    }

    @Override
    public VisitPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context parentContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parentContext);
        DoctorVisitPlanDetailsItemBinding itemBinding = DataBindingUtil.inflate(inflater,
                R.layout.doctor_visit_plan_details_item,
                parent,
                false);
        return new VisitPlanViewHolder(itemBinding);
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setLongPressEnabled(Boolean longPressEnabled) {
        this.longPressEnabled = longPressEnabled;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    /**
     * Every row is redrawn after the swap.
     */
    public void setPlans(List<DoctorVisitPlanDTO> plans) {
        this.plans = plans;
        if (this.plans == null) {
            this.plans = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * The show flag setters do not refresh rows; set them before setPlans.
     */
    public void setShowBrand(Boolean showBrand) {
        this.showBrand = showBrand;
    }

    public void setShowPpm(Boolean showPpm) {
        this.showPpm = showPpm;
    }

    public void setShowGift(Boolean showGift) {
        this.showGift = showGift;
    }

    public void setShowSample(Boolean showSample) {
        this.showSample = showSample;
    }

    public static class VisitPlanViewHolder extends RecyclerView.ViewHolder {
        DoctorVisitPlanDetailsItemBinding binding;

        public VisitPlanViewHolder(DoctorVisitPlanDetailsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
