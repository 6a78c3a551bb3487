/*
 * Renders one row per day of a visit schedule in a RecyclerView, builds each row's text from the
 * day's non-deleted visit plans, and tracks which dates the user has ticked. The owner supplies
 * rows through setDays and sets the show flags and mode before binding, since onBindViewHolder
 * reads them on every bind. Mode 0 or 2 lists doctor names with emoji markers and lets a tap open
 * the details destination. Mode 1 lists brand, gift and sample lines instead, and a tap does
 * nothing. Selection lives in one set of dates shared by the checkbox listener, selectAll and
 * getSelectedDates.
 */
package app.visitplan2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.beacon.VisitPlanFlags;

import app.databinding.CheckableItemBinding;

import app.model.DoctorVisitSchedule;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitPlanBrandDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalendarDayAdapter extends RecyclerView.Adapter<CalendarDayAdapter.DayViewHolder> {

    /**
     * Never null after setDays, which replaces a null list with an empty one, so getItemCount can
     * call size directly.
     */
    private List<DoctorVisitSchedule> days = new ArrayList<>();
    /**
     * Stays null until the first user tick or selectAll(true), and selectAll(false) resets it to
     * null, so callers of getSelectedDates must treat null as no selection.
     */
    private Set<Calendar> selectedDates;
    /**
     * The three show flags are read on every bind, but their setters do not call
     * notifyDataSetChanged, so set them before setDays or before the next refresh for rows to
     * reflect them.
     */
    private Boolean showBrand;
    private Boolean showGift;
    private Boolean showSample;
    /**
     * Chooses the row text and whether a tap opens details: 0 and 2 behave alike, 1 lists brand,
     * gift and sample text, and any other value leaves the label empty.
     */
    private int mode = 0;
    /**
     * Bound as the row's required flag, with null bound as false.
     */
    private Boolean highlighted;
    /**
     * Used to load strings and, when it is an Activity, to find the navigation host; row views
     * inflate from the parent's context instead.
     */
    private Context context;

    public CalendarDayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Navigates to the visit-plan details destination with TYPE 1 and the row position, but only
     * in mode 0 or 2 and only when the context is an Activity, because the NavController is found
     * from the Activity's nav host view; otherwise a tap does nothing.
     */
    private void openDetails(int position, View view) {
        if ((this.mode == 0 || this.mode == 2) && (context instanceof Activity)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putInt("POSITION_KEY", position);
            View parent = ((Activity) context).findViewById(R.id.my_nav_host_fragment);
            Navigation.findNavController(parent).navigate(R.id.dest_doctor_visit_plan_details, bundle);
        }
    }

    /**
     * Adds a schedule's date only when the schedule is done, so ticking a day that is not done
     * leaves the set unchanged, while unticking always removes the date. Null schedules or dates
     * are ignored. The set is created here on first use so the checkbox listener never works on
     * null.
     */
    private void updateSelection(DoctorVisitSchedule schedule, boolean value) {
        if (selectedDates == null) {
            selectedDates = new HashSet<>();
        }
        if (schedule != null && schedule.getDate() != null) {
            if (value) {
                if (schedule.isDone()) {
                    selectedDates.add(schedule.getDate());
                }
            } else {
                selectedDates.remove(schedule.getDate());
            }
        }
    }

    /**
     * Returns the adapter's own set, so changes made by the caller affect later binds; the result
     * is null when nothing was selected or after selectAll(false).
     */
    public Set<Calendar> getSelectedDates() {
        return selectedDates;
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        // Holders are recycled, so every binding variable below must be set on each bind, or
        // values from the row the holder showed before would remain.
        final DoctorVisitSchedule day = days.get(position);
        holder.binding.setOption(day);
        if (highlighted != null) {
            holder.binding.setRequired(highlighted);
        } else {
            holder.binding.setRequired(false);
        }
        StringBuilder label = new StringBuilder();
        // Becomes true when the day has any visit entries at all, even if all of them are deleted,
        // while the label only uses non-deleted ones.
        boolean checked = false;
        // Keeps the last non-null approval among non-deleted plans: plans with true, null, false
        // give false, and all-null plans leave null, which setVisible receives as is.
        Boolean isApproved = null;
        if (day != null) {
            List<DoctorVisitPlanDTO> visitPlans = day.getVisits();
            if (CommonUtils.isNotEmpty(visitPlans)) {
                checked = true;
                for (DoctorVisitPlanDTO visitPlan : visitPlans) {
                    if (visitPlan != null && CommonUtils.isNotTrue(visitPlan.getDeleted())) {
                        if (visitPlan.getIsApproved() != null) {
                            isApproved = visitPlan.getIsApproved();
                        }
                        switch (mode) {
                            case 0:
                            case 2:
                                DoctorDTO doctor = visitPlan.getDoctor();
                                if (doctor != null) {
                                    // The newline goes before each doctor after the first, so two
                                    // doctors give "A\nB" with no trailing newline; markers are
                                    // appended directly after each name.
                                    if (label.length() > 0) {
                                        label.append("\n");
                                    }
                                    label.append(UiHelper.nonEmptyOrDummy(context, doctor.getName()));
                                    boolean isLabelAdded = false;
                                    // When brand display is on, the brand marker is the only one
                                    // considered and gift and sample markers are skipped; one
                                    // non-deleted brand is enough, hence the break. The brand
                                    // marker reuses the emoji_product string.
                                    if (showBrand) {
                                        List<DoctorVisitPlanBrandDTO> brandList = visitPlan.getVisitPlanBrandList();
                                        if (CommonUtils.isNotEmpty(brandList)) {
                                            for (BaseEntityDTO brand : brandList) {
                                                if (brand != null &&  CommonUtils.isNotTrue(brand.getDeleted())) {
                                                    isLabelAdded = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (isLabelAdded) {
                                            label.append(context.getString(R.string.emoji_product));
                                        }
                                    } else if (showGift || showSample) {
                                        List<DoctorVisitPlanProductDTO> productList = visitPlan.getVisitPlanProductList();
                                        if (CommonUtils.isNotEmpty(productList)) {
                                            boolean productFound = false;
                                            boolean giftFound = false;
                                            for (DoctorVisitPlanProductDTO product : productList) {
                                                if (product != null && CommonUtils.isNotTrue(product.getDeleted())) {
                                                    ProductDTO mainProduct = product.getProduct();
                                                    if (mainProduct != null) {
                                                        // A product flagged as gift counts only as a gift
                                                        // even if it is also a sample, because of the
                                                        // else-if. With both flags on, a plan holding one
                                                        // sample and one gift gets the product marker, then
                                                        // the gift marker.
                                                        if (CommonUtils.isTrue(mainProduct.getGift())) {
                                                            giftFound = true;
                                                        } else if (CommonUtils.isTrue(mainProduct.getSample())) {
                                                            productFound = true;
                                                        }
                                                    }
                                                }
                                            }
                                            if (showSample) {
                                                if (productFound) {
                                                    label.append(context.getString(R.string.emoji_product));
                                                }
                                            }
                                            if (showGift) {
                                                if (giftFound) {
                                                    label.append(context.getString(R.string.emoji_gift));
                                                }
                                            }
                                        }

                                    }
                                }
                                break;
                            // Each non-deleted plan adds up to three lines in the fixed order
                            // brand, gift, sample, each filled into a format string from the
                            // matching VisitPlanFlags name builder; the doctor name is not shown
                            // in this mode.
                            case 1:
                                if (showBrand) {
                                    if (label.length() > 0) {
                                        label.append("\n");
                                    }
                                    label.append(String.format(context.getString(R.string.dcr_product_brand_tv),
                                            UiHelper.nonEmptyOrDummy(context, VisitPlanFlags.buildBrandNames(context, visitPlan))));
                                }
                                if (showGift) {
                                    if (label.length() > 0) {
                                        label.append("\n");
                                    }
                                    label.append(String.format(context.getString(R.string.gift_tv),
                                            UiHelper.nonEmptyOrDummy(context, VisitPlanFlags.buildProductNames(context, visitPlan))));
                                }
                                if (showSample) {
                                    if (label.length() > 0) {
                                        label.append("\n");
                                    }
                                    label.append(String.format(context.getString(R.string.sample_tv),
                                            UiHelper.nonEmptyOrDummy(context, VisitPlanFlags.buildSampleNames(context, visitPlan))));
                                }
                                break;
                        }
                    }
                }
            }
            // Installed before setChecked below, which fires the listener; the isPressed check
            // lets only a user's touch change the selection, so rebinding a recycled row cannot
            // add or drop dates. The listener captures this bind's day.
            holder.binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {
                        updateSelection(day, isChecked);
                    }
                }
            });
            Calendar date = day.getDate();
            // Restores the tick from the shared set, since the checkbox would otherwise keep the
            // state of the row the holder showed earlier. Matching uses Calendar.equals, so stored
            // and current dates must agree in time and calendar settings.
            holder.binding.checkBox.setChecked(selectedDates != null && date != null && selectedDates.contains(date));
        }
        holder.binding.setLabel(label.toString());
        holder.binding.setChecked(checked);
        holder.binding.setVisible(isApproved);
        holder.binding.executePendingBindings();
        // Reinstalled on each bind so the position passed belongs to the row now shown.
        holder.itemView.setOnClickListener((view -> {
            this.openDetails(position, view);
        }));
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context parentContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parentContext);
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        CheckableItemBinding itemBinding = DataBindingUtil.inflate(inflater,
                R.layout.doctor_visit_plan_item,
                parent,
                false);
        return new DayViewHolder(itemBinding);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Keeps the data binding so binds can set variables without looking up views again.
     */
    public static class DayViewHolder extends RecyclerView.ViewHolder {
        CheckableItemBinding binding;

        public DayViewHolder(CheckableItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * With true and a non-empty list, adds the date of each done day through updateSelection, so
     * days not done stay unticked. True on an empty list, or false, drops the whole set to null.
     * All rows are then rebound so checkboxes match.
     */
    public void selectAll(boolean value) {
        if (value && CommonUtils.isNotEmpty(days)) {
            if (selectedDates == null) {
                selectedDates = new HashSet<>();
            }
            for (DoctorVisitSchedule day : days) {
                updateSelection(day, value);
            }
        } else {
            selectedDates = null;
        }
        notifyDataSetChanged();
    }

    /**
     * A null list becomes empty so getItemCount and onBindViewHolder never see null; every row is
     * redrawn.
     */
    public void setDays(List<DoctorVisitSchedule> days) {
        this.days = days;
        if (this.days == null) {
            this.days = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setShowBrand(Boolean showBrand) {
        this.showBrand = showBrand;
    }

    public void setHighlighted(Boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setShowGift(Boolean showGift) {
        this.showGift = showGift;
    }

    public void setShowSample(Boolean showSample) {
        this.showSample = showSample;
    }

    /**
     * Does not refresh rows; the new mode applies from the next bind.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
