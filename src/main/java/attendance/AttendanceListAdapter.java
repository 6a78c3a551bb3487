/*
 * Backs a RecyclerView of attendance records and supports text filtering over them. setAllItems
 * stores the full list in allItems and shows it; AttendanceFilter builds a subset from allItems
 * and publishes it into items, which is what getItemCount and binding read. The mode set by
 * setMode decides, per bind, whether rows show checked-in and checked-out state. Tapping a row
 * navigates to the details destination with the record in a Bundle.
 */
package attendance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.UserAttendanceBinding;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceListAdapter extends RecyclerView.Adapter<AttendanceListAdapter.AttendanceViewHolder>
        implements Filterable {
    /**
     * Rows currently shown: either allItems itself or a filtered subset; never null after
     * setItems.
     */
    private List<UserAttendanceDTO> items = new ArrayList<>();
    /**
     * Source list for every filter pass; filtering never changes it.
     */
    private List<UserAttendanceDTO> allItems = new ArrayList<>();
    private Context context;
    private AttendanceFilter filter;
    /**
     * Mode 2 marks rows checked in; modes 3 and 4 mark both checked in and checked out; any other
     * value marks neither.
     */
    private int mode;

    public AttendanceListAdapter(Context context) {
        this.context = context;
    }

    private void openDetails(UserAttendanceDTO dto, View view) {
        // Navigation needs an Activity to find the nav host view; with any other context a tap
        // does nothing.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            // The details destination receives the record under this key as a Serializable.
            bundle.putSerializable("ATTENDANCE_KEY", dto);
            Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                    .navigate(R.id.dest_attendance_details, bundle);
        }
    }

    private void setItems(List<UserAttendanceDTO> items) {
        this.items = items;
        // A null list becomes an empty one so getItemCount and onBindViewHolder never see null.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceViewHolder holder, int position) {
        final UserAttendanceDTO dto = items.get(position);
        holder.binding.setAttendance(dto);
        // For example mode 3 gives checkedOut true and checkedIn true, while mode 2 gives
        // checkedOut false and checkedIn true.
        holder.binding.setCheckedOut(mode == 3 || mode == 4);
        holder.binding.setCheckedIn(mode == 2 || mode == 3 || mode == 4);
        // Applies the bindings at once so a recycled row does not briefly show the previous
        // record.
        holder.binding.executePendingBindings();
        holder.itemView.setOnClickListener(view -> openDetails(dto, view));
    }

    @NonNull
    @Override
    public AttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserAttendanceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.attendance_list_item,
                parent,
                false);
        return new AttendanceViewHolder(binding);
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so every getFilter call returns the same filter instance.
        if (filter == null) {
            filter = new AttendanceFilter();
        }
        return filter;
    }

    public void setAllItems(List<UserAttendanceDTO> items) {
        // Right after this, items and allItems refer to the same list unless the input was null.
        this.allItems = items;
        if (this.allItems == null) {
            this.allItems = new ArrayList<>();
        }
        setItems(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AttendanceViewHolder extends RecyclerView.ViewHolder {
        UserAttendanceBinding binding;

        public AttendanceViewHolder(@NonNull UserAttendanceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class AttendanceFilter extends Filter {

        /**
         * Checks the creator's name and code, the reformatted attendance time, the shift name, the
         * attendance type and the approval text in that order, returning true at the first field
         * CommonUtils.equalsString accepts.
         */
        private boolean matchesAttendance(UserAttendanceDTO attendance, String key) {
            if (attendance == null) return false;

            boolean match = false;
            if (attendance.getCreatedBy() != null) {
                match = CommonUtils.equalsString(attendance.getCreatedBy().getName(), key);
                if (match) return true;

                match = CommonUtils.equalsString(attendance.getCreatedBy().getCode(), key);
                if (match) return true;
            }

            match = CommonUtils.equalsString(DateUtils.reformatDateTime(attendance.getAttendanceTime()), key);
            if (match) return true;

            match = attendance.getShift() != null &&
                    CommonUtils.equalsString(attendance.getShift().getName(), key);
            if (match) return true;

            match = CommonUtils.equalsString(attendance.getAttendanceType(), key);
            if (match) return true;

            match = CommonUtils.equalsString(UiHelper.getApprovalText(context, attendance.getIsApproved()), key);
            return match;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();

            // A null or empty query shows allItems itself rather than a copy.
            if (charSequence == null || charSequence.length() == 0) {
                results.values = allItems;
                results.count = allItems.size();
            } else {
                String key = charSequence.toString();
                List<UserAttendanceDTO> list = new ArrayList<>();
                // Filter runs performFiltering on a worker thread, so it only reads allItems and
                // builds a new list.
                for (UserAttendanceDTO user : allItems) {
                    boolean match = matchesAttendance(user, key);
                    if (!match) continue;
                    list.add(user);
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Called on the UI thread with the values from performFiltering; setItems turns a null
            // result into an empty list.
            setItems((List<UserAttendanceDTO>) filterResults.values);
        }
    }

    /**
     * The new mode does not trigger a refresh; it takes effect the next time rows are bound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
