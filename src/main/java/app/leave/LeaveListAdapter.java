/*
 * Shows leave records in a RecyclerView, binding each record to a data-bound row and opening a
 * details screen when a row is tapped. It holds two lists: allLeaves is the full set handed in by
 * setAllLeaves, and leaves is what the rows show. The search filter reads allLeaves and writes its
 * result into leaves through setLeaves, so filtering never shrinks the full set and an empty query
 * brings it back. The context passed to the constructor is used both for navigation and for the
 * approval text that search compares against.
 */
package app.leave;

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
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.UserLeaveBinding;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListAdapter.LeaveViewHolder> implements Filterable {
    /**
     * Created lazily by getFilter and reused on later calls.
     */
    private LeaveSearchFilter filter;
    /**
     * The full, unfiltered set; the filter always searches this list, never the shown one.
     */
    private List<UserLeaveDTO> allLeaves = new ArrayList<>();
    /**
     * Rows currently shown; getItemCount and onBindViewHolder both index into it, so it is kept
     * non-null.
     */
    private List<UserLeaveDTO> leaves = new ArrayList<>();
    private Context context;

    public LeaveListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public LeaveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserLeaveBinding binding;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.leave_list_item, parent, false);
        return new LeaveViewHolder(binding);
    }

    private void openLeaveDetails(UserLeaveDTO userLeave, View v) {
        // Finding the nav host view needs an Activity; with any other kind of context a tap does
        // nothing.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            // The whole record goes over as a Serializable under this key, so the details screen
            // must read the same key.
            bundle.putSerializable("USER_LEAVE_DETAILS", userLeave);
            NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
            navController.navigate(R.id.dest_leave_details,bundle);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LeaveViewHolder holder, int position) {
        UserLeaveDTO userLeave = leaves.get(position);
        holder.binding.setUserLeave(userLeave);
        holder.binding.executePendingBindings();
        // The listener captures this position's record and is replaced on every bind, so a
        // recycled row opens the record it now shows.
        holder.itemView.setOnClickListener(view -> {
            openLeaveDetails(userLeave, view);
        });
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    public void setAllLeaves(List<UserLeaveDTO> allLeaves) {
        this.allLeaves = allLeaves;
        // A null argument becomes an empty list so the filter loop never meets null; setLeaves
        // receives the original argument and makes its own empty list in that case.
        if (this.allLeaves == null) this.allLeaves = new ArrayList<>();
        setLeaves(allLeaves);
    }

    private void setLeaves(List<UserLeaveDTO> leaves) {
        this.leaves = leaves;
        if (this.leaves == null) this.leaves = new ArrayList<>();
        // Refreshes the whole list; no per-item change events are sent.
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) filter = new LeaveSearchFilter();
        return filter;
    }

    public class LeaveSearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<UserLeaveDTO> filteredList = new ArrayList<>();
            // A null or empty query returns allLeaves itself, so clearing the search box shows
            // every leave again.
            if (constraint != null && constraint.length() != 0) {
                String key = constraint.toString();
                for (UserLeaveDTO userLeave : allLeaves) {
                    if (matches(userLeave, key)) {
                        filteredList.add(userLeave);
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
            } else {
                results.values = allLeaves;
                results.count = allLeaves.size();
            }
            return results;
        }

        /**
         * A record matches when any one field equals the key under CommonUtils.equalsString: user
         * name, user code, leave type name, approval text, or one of the three dates. A null
         * record or null user is skipped rather than failing.
         */
        private boolean matches(UserLeaveDTO userLeave, String key) {
            if (userLeave == null) return false;
            if (userLeave.getUser() != null) {
                // match by user name
                if (CommonUtils.equalsString(userLeave.getUser().getName(), key)) return true;
                // match by user code
                if (CommonUtils.equalsString(userLeave.getUser().getCode(), key)) return true;
            }
            // Each date is tried both as stored and as DateUtils.toDisplayDate renders it, so a
            // key typed in the displayed form still matches.
            if (CommonUtils.equalsString(userLeave.getCreatedAt(), key)
                    || CommonUtils.equalsString(DateUtils.toDisplayDate(userLeave.getCreatedAt()), key)) {
                return true;
            }
            if (userLeave.getLeaveType() != null && CommonUtils.equalsString(userLeave.getLeaveType().getName(), key)) {
                return true;
            }
            if (CommonUtils.equalsString(userLeave.getFromDate(), key)
                    || CommonUtils.equalsString(DateUtils.toDisplayDate(userLeave.getFromDate()), key)) {
                return true;
            }
            if (CommonUtils.equalsString(userLeave.getToDate(), key)
                    || CommonUtils.equalsString(DateUtils.toDisplayDate(userLeave.getToDate()), key)) {
                return true;
            }
            // Approval status is turned into text with the adapter's context, so the key has to
            // equal that rendered text.
            if (CommonUtils.equalsString(UiHelper.getApprovalText(context, userLeave.getIsApproved()), key)) {
                return true;
            }
            return false;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is either a new filtered list or allLeaves itself; either replaces
            // the shown rows.
            setLeaves((List<UserLeaveDTO>) results.values);
        }
    }

    /**
     * Keeps the inflated row binding so binding a record needs no view lookups.
     */
    public static class LeaveViewHolder extends RecyclerView.ViewHolder {
        UserLeaveBinding binding;

        public LeaveViewHolder(UserLeaveBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
