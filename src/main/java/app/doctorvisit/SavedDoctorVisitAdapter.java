/*
 * RecyclerView adapter for saved doctor visits that keeps the full list in allItems and the shown
 * subset in items. setAllItems replaces both lists. SavedVisitFilter builds a subset from
 * allItems, and publishResults swaps it in through setVisibleItems, which redraws the list.
 * Tapping a row opens the doctor visit create screen, with the visit passed as an argument.
 */
package app.doctorvisit;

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

import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.SavedDoctorVisitListItemBindingBase;
import app.model2.OrderVisit;

/** Saved doctor visits adapter */
public class SavedDoctorVisitAdapter
    extends RecyclerView.Adapter<SavedDoctorVisitAdapter.ViewHolder> implements Filterable {
  private Context context;
  /**
   * Rows currently shown; this may be the same list as allItems or a filtered subset of it.
   */
  private List<OrderVisit> items = new ArrayList<>();
  /**
   * Source for every filter pass; it is non-null from construction on, and setAllItems keeps it
   * so.
   */
  private List<OrderVisit> allItems = new ArrayList<>();
  private SavedVisitFilter filter;

  /** ViewHolder */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    SavedDoctorVisitListItemBindingBase binding;

    public ViewHolder(@NonNull SavedDoctorVisitListItemBindingBase itemBinding) {
      super(itemBinding.getRoot());
      this.binding = itemBinding;
    }
  }

  /**
   * Only an Activity context can reach the nav host view, so with any other context the tap does
   * nothing.
   */
  private void onItemClicked(OrderVisit item, View view) {
      if (context instanceof Activity) {
          Bundle extras = new Bundle();
          extras.putInt("TYPE", 3);
          extras.putSerializable("DOCTOR_VISIT", item);
          Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                  .navigate(R.id.dest_doctor_visit_create, extras);
    }
  }

  public SavedDoctorVisitAdapter(Context context) {
    this.context = context;
  }

  @NonNull
  @Override
  public SavedDoctorVisitAdapter.ViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    SavedDoctorVisitListItemBindingBase itemBinding =
        DataBindingUtil.inflate(inflater, R.layout.saved_doctor_visit_list_item, parent, false);
    SavedDoctorVisitAdapter.ViewHolder viewHolder =
        new SavedDoctorVisitAdapter.ViewHolder(itemBinding);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull SavedDoctorVisitAdapter.ViewHolder holder, int pos) {
    OrderVisit item = this.items.get(pos);
    holder.binding.setItem(item);
    holder.binding.executePendingBindings();
    // Set on every bind so that a recycled row opens the visit it now shows, not an earlier one.
    holder.itemView.setOnClickListener(view -> onItemClicked(item, view));
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  /** Updates {@link OrderVisit} list */
  public void setAllItems(List<OrderVisit> items) {
    // The given list is kept as the same reference and shown in full; a null list becomes an empty
    // one.
    this.allItems = items;
    if (this.allItems == null) {
      this.allItems = new ArrayList<>();
    }
    setVisibleItems(items);
  }

  private void setVisibleItems(List<OrderVisit> items) {
    this.items = items;
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    this.notifyDataSetChanged();
  }

  @Override
  public Filter getFilter() {
    // Created on first call and reused for every later call.
    if (this.filter == null) {
      this.filter = new SavedVisitFilter();
    }
    return this.filter;
  }

  /** Filters saved visits by code or visit date */
  public class SavedVisitFilter extends Filter {

    /**
     * A visit matches when either its order code or its visit date, formatted by
     * DateUtils.formatFullDateTime, compares equal to the pattern under CommonUtils.equalsString.
     * Null items never match.
     */
    private boolean matches(OrderVisit item, String pattern) {
      if (item == null) {
        return false;
      }
      // search by code
      if (CommonUtils.equalsString(item.getOrderCode(), pattern)) {
        return true;
      }
      // search by date
      String strDate = DateUtils.formatFullDateTime(item.getVisitDate());
      if (CommonUtils.equalsString(strDate, pattern)) {
        return true;
      }
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      if (constraint == null || constraint.length() == 0) {
        results.values = SavedDoctorVisitAdapter.this.allItems;
        results.count = SavedDoctorVisitAdapter.this.allItems.size();
      } else {
        List<OrderVisit> filteredItems = new ArrayList<OrderVisit>();
        String pattern = constraint.toString();
        for (OrderVisit item : SavedDoctorVisitAdapter.this.allItems) {
          if (matches(item, pattern)) {
            filteredItems.add(item);
          }
        }
        results.values = filteredItems;
        results.count = filteredItems.size();
      }
      return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Runs on the UI thread, where replacing items and notifying the adapter is allowed.
      SavedDoctorVisitAdapter.this.setVisibleItems((List<OrderVisit>) results.values);
    }
  }
}
