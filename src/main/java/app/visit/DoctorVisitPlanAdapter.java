/*
 * Lists doctor visit plans as data-bound rows that show brand, product and sample names and a
 * create-visit button. The flags given through the setters are copied into a row each time it is
 * bound, so rows bound before a setter call keep the old values until the list is refreshed.
 * Tapping the doctor area opens that doctor's details, and tapping the button opens visit creation
 * with the plan attached. Both navigations need an Activity context.
 */
package app.visit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.TooltipCompat;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.beacon.VisitPlanFlags;
import app.databinding.DoctorVisitPlanItemBinding;
import app.util.CommonUtils;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class DoctorVisitPlanAdapter extends RecyclerView.Adapter<DoctorVisitPlanAdapter.DoctorVisitPlanViewHolder> {
    private List<DoctorVisitPlanDTO> visitPlans = new ArrayList<>();
    private Context context;
    /**
     * Boxed flags, null until their setters are called; each is passed as-is to every row binding.
     */
    private Boolean canCreate;
    private Boolean brandEnabled;
    private Boolean sampleEnabled;
    private Boolean giftEnabled;

    public DoctorVisitPlanAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public DoctorVisitPlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DoctorVisitPlanItemBinding binding;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.todays_task_doctor_visit_plan_item, parent, false);
        return new DoctorVisitPlanAdapter.DoctorVisitPlanViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorVisitPlanViewHolder holder, int position) {
        DoctorVisitPlanDTO visitPlan = visitPlans.get(position);
        holder.binding.setVisitPlan(visitPlan);
        holder.binding.setBrandEnabled(brandEnabled);
        holder.binding.setSampleEnabled(sampleEnabled);
        holder.binding.setGiftEnabled(giftEnabled);
        // Name strings are rebuilt from the plan and the context on every bind.
        holder.binding.setBrandNames(VisitPlanFlags.buildBrandNames(context, visitPlan));
        holder.binding.setProductNames(VisitPlanFlags.buildProductNames(context, visitPlan));
        holder.binding.setSampleNames(VisitPlanFlags.buildSampleNames(context, visitPlan));
        // a visit can only be created for a plan that has no visit yet
        holder.binding.setCreateVisible(CommonUtils.isTrue(canCreate) && null != visitPlan && null == visitPlan.getVisitId());
        TooltipCompat.setTooltipText(holder.binding.btnCreateVisit, context.getString(R.string.doctor_visit_create));
        // Applies the bindings now so a recycled row shows this plan's values before it is drawn.
        holder.binding.executePendingBindings();
        // Listeners are attached again on each bind so they capture the plan at this position.
        holder.binding.layoutDoctor.setOnClickListener(view -> {
            openDoctorDetails(visitPlan, view);
        });
        holder.binding.btnCreateVisit.setOnClickListener(view -> {
            openCreateVisit(visitPlan, view);
        });
    }

    private void openDoctorDetails(DoctorVisitPlanDTO visitPlan, View v) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            if (visitPlan != null) {
                BaseEntityDTO doctor = visitPlan.getDoctor();
                // The doctor id is added only when present; otherwise the details screen opens
                // with an empty bundle.
                if (doctor != null && doctor.getId() != null) {
                    bundle.putLong("DOCTOR_ID", doctor.getId());
                }
            }
            NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
            navController.navigate(R.id.dest_doctor_details, bundle);
        }
    }

    private void openCreateVisit(DoctorVisitPlanDTO visitPlan, View v) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            // The create screen gets a fixed TYPE value together with the whole plan as a
            // Serializable under DOCTOR_VISIT_PLAN.
            bundle.putInt("TYPE", 2);
            bundle.putSerializable("DOCTOR_VISIT_PLAN", visitPlan);
            NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
            navController.navigate(R.id.dest_doctor_visit_create, bundle);
        }
    }

    public void setVisitPlans(List<DoctorVisitPlanDTO> visitPlans) {
        this.visitPlans = visitPlans;
        // A null list becomes empty so getItemCount never sees null; notifyDataSetChanged redraws
        // every row.
        if (this.visitPlans == null) this.visitPlans = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visitPlans.size();
    }

    public void setCanCreate(Boolean canCreate) {
        this.canCreate = canCreate;
    }

    public void setBrandEnabled(Boolean brandEnabled) {
        this.brandEnabled = brandEnabled;
    }

    public void setSampleEnabled(Boolean sampleEnabled) {
        this.sampleEnabled = sampleEnabled;
    }

    public void setGiftEnabled(Boolean giftEnabled) {
        this.giftEnabled = giftEnabled;
    }

    /**
     * Keeps the inflated row binding so onBindViewHolder can set its values and listeners
     * directly.
     */
    public static class DoctorVisitPlanViewHolder extends RecyclerView.ViewHolder {
        DoctorVisitPlanItemBinding binding;

        public DoctorVisitPlanViewHolder(DoctorVisitPlanItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
