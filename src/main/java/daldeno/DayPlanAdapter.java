/*
 * Shows one row per schedule day, labelled with that day's plans. Each label lists the non-deleted
 * plans that have a market, one per entry, as "market (tour type)". Tapping a row goes to the
 * plan-details destination and passes the row position. setDays replaces the whole list and
 * rebinds every row.
 */
package daldeno;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TextDtoBinding;
import app.model.ZaltaRoSchedule;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.dto.TourTypeDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class DayPlanAdapter extends RecyclerView.Adapter<DayPlanAdapter.DayViewHolder> {

    private Context context;
    private List<ZaltaRoSchedule> days = new ArrayList<>();

    public DayPlanAdapter(Context context) {
        this.context = context;
    }

    /**
     * Navigation only happens when the context is an Activity, because the nav controller is found
     * through that activity's nav host view. With any other context a tap does nothing.
     */
    private void openDetails(int position, View v) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("POSITION_KEY", position);
            Navigation.findNavController(((Activity)context).findViewById(R.id.my_nav_host_fragment)).navigate(R.id.dest_tour_plan_details, bundle);
        }
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        TextDtoBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.tour_plan_item, parent, false);
        return new DayViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        // A null day is still bound to the row. Its label stays the empty string.
        ZaltaRoSchedule day = days.get(position);
        holder.binding.setDto(day);
        StringBuilder label = new StringBuilder();
        if (day != null) {
            List<ZaltaRoDTO> plans = day.getPlans();
            if (CommonUtils.isNotEmpty(plans)) {
                for (ZaltaRoDTO plan : plans) {
                    // Plans whose deleted flag is true are skipped; a null or false flag keeps the
                    // plan in the label.
                    if (plan == null || Boolean.TRUE.equals(plan.getDeleted())) continue;
                    MarketDTO market = plan.getMarket();
                    // A plan without a market adds nothing to the label, not even a separator.
                    if (market != null) {
                        // The separator goes before every entry except the first. Two plans give
                        // "A (X),\nB (Y)".
                        if (label.length() > 0) {
                            label.append(",\n");
                        }
                        // When the plan has no tour type, null is passed on to
                        // UiHelper.nonEmptyOrDummy in place of its name.
                        String tourTypeName = null;
                        TourTypeDTO tourType = plan.getTourType();
                        if (tourType != null) {
                            tourTypeName = tourType.getName();
                        }
                        label.append(String.format("%s (%s)", UiHelper.nonEmptyOrDummy(context, market.getName()), UiHelper.nonEmptyOrDummy(context, tourTypeName)));
                    }
                }
            }
        }
        holder.binding.setLabel(label.toString());
        holder.binding.executePendingBindings();
        // The listener keeps the position from bind time. setDays calls notifyDataSetChanged, so a
        // new list rebinds rows with fresh positions.
        holder.itemView.setOnClickListener(v -> openDetails(position, v));
    }

    public void setDays(List<ZaltaRoSchedule> days) {
        this.days = days;
        // A null list is swapped for an empty one, so getItemCount and onBindViewHolder never see
        // null.
        if (this.days == null) this.days = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public static class DayViewHolder extends RecyclerView.ViewHolder {
        /**
         * The binding is created once per holder and reused each time the holder is bound to
         * another day.
         */
        TextDtoBinding binding;

        public DayViewHolder(TextDtoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
