/*
 * Lists saved meeting records in a RecyclerView with a text filter and opens a manage screen when
 * a row is tapped. setData keeps the full list in allItems and shows it through setItems.
 * SavedPrescriptionFilter matches against allItems and publishes the result back through setItems,
 * so filtering never shrinks the source list. This adapter has no load-more trigger.
 */
package com.dalveno.generic.ui.prescription;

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

import app.databinding.InstituteDoctorBinding;
import app.model2.MeetingRecord;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class SavedPrescriptionListAdapter
    extends RecyclerView.Adapter<SavedPrescriptionListAdapter.SavedPrescriptionViewHolder>
    implements Filterable {

  private Context context;
  private SavedPrescriptionFilter filter;
  private List<MeetingRecord> items = new ArrayList<>();
  private List<MeetingRecord> allItems = new ArrayList<>();

  SavedPrescriptionListAdapter(Context context) {
    this.context = context;
  }

  /**
   * set items for filtering
   *
   * @param items items
   */
  private void setItems(List<MeetingRecord> items) {
    // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
    this.items = items;
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  private void openPrescriptionManage(MeetingRecord record, View view) {
    // Navigation happens only with an Activity context, because the nav controller is found
    // through the activity's nav host view. The bundle carries the tapped record plus a fixed TYPE
    // value for the manage destination.
    if (context instanceof Activity) {
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 3);
      bundle.putSerializable("PRESCRIPTION_KEY", record);
      Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
          .navigate(R.id.dest_prescription_manage, bundle);
    }
  }

  @Override
  public void onBindViewHolder(final SavedPrescriptionViewHolder holder, int position) {
    final MeetingRecord record = items.get(position);
    holder.binding.setMeetingRecord(record);
    holder.binding.executePendingBindings();
    // Each bind sets a new listener, so a recycled row opens the record it currently shows.
    holder.itemView.setOnClickListener(
        (v) -> {
          openPrescriptionManage(record, v);
        });
  }

  @NonNull
  @Override
  public SavedPrescriptionViewHolder onCreateViewHolder(
      @NonNull ViewGroup viewGroup, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
    InstituteDoctorBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.prescription_saved_list_item, viewGroup, false);
    return new SavedPrescriptionViewHolder(binding);
  }

  public void setData(List<MeetingRecord> records) {
    // The same list object is passed on to setItems, so items and allItems are one list until a
    // filter publishes a new one.
    this.allItems = records;
    if (this.allItems == null) {
      this.allItems = new ArrayList<>();
    }
    setItems(records);
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new SavedPrescriptionFilter();
    }
    return filter;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public static class SavedPrescriptionViewHolder extends RecyclerView.ViewHolder {

    InstituteDoctorBinding binding;

    public SavedPrescriptionViewHolder(InstituteDoctorBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class SavedPrescriptionFilter extends Filter {

    private boolean matches(MeetingRecord meetingRecord, String value) {
      // Tests the start date as formatted by formatFullDateTime, then the label, then the note,
      // and returns true on the first that contains the text. A search can therefore match the
      // date as it is formatted there.
      if (meetingRecord == null) {
        return false;
      }
      if (CommonUtils.containsText(DateUtils.formatFullDateTime(meetingRecord.getStartDate()), value)) {
        return true;
      }
      if (CommonUtils.containsText(meetingRecord.getLabel(), value)) {
        return true;
      }
      if (CommonUtils.containsText(meetingRecord.getNote(), value)) {
        return true;
      }
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

      FilterResults oReturn = new FilterResults();
      List<MeetingRecord> filtered;
      // A null or empty constraint returns allItems itself, not a copy, which restores the full
      // list.
      if (constraint != null && constraint.length() != 0) {
        filtered = new ArrayList<>();
        String chars = constraint.toString();
        for (MeetingRecord item : allItems) {
          if (matches(item, chars)) {
            filtered.add(item);
          }
        }
        oReturn.values = filtered;
        oReturn.count = filtered.size();
      } else {
        oReturn.values = allItems;
        oReturn.count = allItems.size();
      }
      return oReturn;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // performFiltering always stores a List of MeetingRecord in values, which is what makes this
      // unchecked cast hold.
      @SuppressWarnings("unchecked")
      List<MeetingRecord> list = (List<MeetingRecord>) results.values;
      setItems(list);
    }
  }
}
