/*
 * Shows prescriptions in a RecyclerView with a text filter and opens a details screen when a row
 * is tapped. setData stores the full list in allItems and shows it through setItems.
 * PrescriptionFilter searches allItems and publishes its matches back through setItems, so
 * allItems stays the source for every filter while items is what is displayed. Binding a row ten
 * from the end of the full list asks the load-more listener for more data.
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

import app.databinding.PrescriptionBinding;
import app.prescription.OnLoadMoreListener;
import app.util.CommonUtils;

import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionListAdapter
    extends RecyclerView.Adapter<PrescriptionListAdapter.PrescriptionViewHolder>
    implements Filterable {

  private Context context;
  private List<PrescriptionDTO> items = new ArrayList<>();
  private List<PrescriptionDTO> allItems = new ArrayList<>();
  private OnLoadMoreListener loadMoreListener;
  private PrescriptionFilter filter;

  PrescriptionListAdapter(Context context) {
    this.context = context;
  }

  /**
   * Navigation happens only when the adapter was built with an Activity context, because the nav
   * controller is looked up from that activity's nav host view; with any other context a tap does
   * nothing. The bundle keys must match what the details destination reads.
   */
  private void openPrescriptionDetails(int position, PrescriptionDTO prescription, View view) {
    if (context instanceof Activity) {
      Bundle bundle = new Bundle();
      bundle.putInt("POSITION_KEY", position);
      bundle.putSerializable("PRESCRIPTION_KEY", prescription);
      Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
          .navigate(R.id.dest_prescription_details, bundle);
    }
  }

  /**
   * set items for filtering
   *
   * @param items items
   */
  private void setItems(List<PrescriptionDTO> items) {
    // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
    this.items = items;
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(final PrescriptionViewHolder holder, int position) {
    PrescriptionDTO item = items.get(position);
    holder.binding.setPrescription(item);
    holder.binding.executePendingBindings();
    // The listener captures the position and item of this bind, so the details screen gets the
    // index within the list currently shown, which may be filtered.
    holder.itemView.setOnClickListener(v -> openPrescriptionDetails(position, item, v));
    // Load-more fires when the row ten from the end of the full list is bound; for example, with
    // 50 records loaded it fires on binding position 40. Position indexes the displayed list while
    // the count comes from allItems.
    if (position == (allItems.size() - 10)) {
      loadMoreListener.onLoadMore(true);
    }
  }

  @NonNull
  @Override
  public PrescriptionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
    PrescriptionBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.prescription_list_item, viewGroup, false);
    return new PrescriptionViewHolder(binding);
  }

  public void setData(List<PrescriptionDTO> prescriptions) {
    // The same list object is passed on to setItems, so items and allItems are one list until a
    // filter publishes a new one.
    this.allItems = prescriptions;
    if (this.allItems == null) {
      this.allItems = new ArrayList<>();
    }
    setItems(prescriptions);
  }

  @Override
  public Filter getFilter() {
    // The filter is created on first use and reused, so every call returns the same instance.
    if (filter == null) {
      filter = new PrescriptionFilter();
    }
    return filter;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void setLoadMoreListener(OnLoadMoreListener listener) {
    loadMoreListener = listener;
  }

  public static class PrescriptionViewHolder extends RecyclerView.ViewHolder {

    PrescriptionBinding binding;

    public PrescriptionViewHolder(PrescriptionBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class PrescriptionFilter extends Filter {

    /**
     * Returns true on the first field that contains the text, checking capture time, then user
     * name and code, then doctor name, then institute name. A null user, doctor or institute is
     * skipped rather than matched.
     */
    private boolean matches(PrescriptionDTO faq, String value) {
      if (faq == null) {
        return false;
      }
      if (CommonUtils.containsText(faq.getCapturedAt(), value)) {
        return true;
      }

      if (faq.getUser() != null) {
        if (CommonUtils.containsText(faq.getUser().getName(), value)) {
          return true;
        }
        if (CommonUtils.containsText(faq.getUser().getCode(), value)) {
          return true;
        }
      }
      if (faq.getDoctor() != null) {
        if (CommonUtils.containsText(faq.getDoctor().getName(), value)) {
          return true;
        }
      }
      if (faq.getInstitute() != null) {
        if (CommonUtils.containsText(faq.getInstitute().getName(), value)) {
          return true;
        }
      }
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults oReturn = new FilterResults();
      List<PrescriptionDTO> filtered;
      // A null or empty constraint returns allItems itself, not a copy, which restores the full
      // list.
      if (constraint != null && constraint.length() != 0) {
        filtered = new ArrayList<>();
        String chars = constraint.toString();
        for (PrescriptionDTO item : allItems) {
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
      // performFiltering always stores a List of PrescriptionDTO in values, which is what makes
      // this unchecked cast hold.
      @SuppressWarnings("unchecked")
      List<PrescriptionDTO> list = (List<PrescriptionDTO>) results.values;
      setItems(list);
    }
  }
}
