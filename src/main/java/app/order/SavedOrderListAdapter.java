/*
 * RecyclerView adapter that lists saved orders as EventRecord rows, filters them by text and opens
 * an order screen on tap. allItems is the full list set by replaceAllItems and items the rows
 * currently shown; SavedOrderFilter builds a subset from allItems and publishResults shows it
 * through setItems. Each bound row gets its record through data binding and a click listener that
 * navigates with that record.
 */
package app.order;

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

import app.model2.EventRecord;
import app.databinding.SavedOrderItemBinding;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.NumberFormatter;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class SavedOrderListAdapter extends RecyclerView.Adapter<SavedOrderListAdapter.SavedOrderViewHolder> implements Filterable {
  private Context context;
  private SavedOrderFilter filter;
  /**
   * Full list that filtering searches; items below is what is shown.
   */
  private List<EventRecord> allItems = new ArrayList<>();
  private List<EventRecord> items = new ArrayList<>();

  public SavedOrderListAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @NonNull
  @Override
  public SavedOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflated with the parent for layout params but not attached, since RecyclerView attaches it
    // itself.
    SavedOrderItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.saved_order_list_item, parent, false);

    return new SavedOrderViewHolder(binding);
  }

  public static class SavedOrderViewHolder extends RecyclerView.ViewHolder {
    SavedOrderItemBinding binding;

    public SavedOrderViewHolder(SavedOrderItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  @Override
  public void onBindViewHolder(@NonNull SavedOrderViewHolder holder, int position) {
    EventRecord savedOrder = items.get(position);
    holder.binding.setSavedOrder(savedOrder);
    // Applies the binding now instead of on the next frame, so the row has its data before
    // RecyclerView measures it.
    holder.binding.executePendingBindings();
    // Set on each bind so the listener holds the record now at this position.
    holder.itemView.setOnClickListener(v -> openOrderDetail(savedOrder, v));
  }

  public void replaceAllItems(List<EventRecord> orders) {
    this.allItems = orders;
    if (allItems == null) {
      this.allItems = new ArrayList<>();
    }
    // Receives the raw argument, so a null list leaves allItems and items as two separate empty
    // lists; any earlier filter text is not reapplied and all items show.
    setItems(orders);
  }

  private void setItems(List<EventRecord> items) {
    this.items = items;
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    // A full refresh, since both replacement and filtering swap the whole list.
    notifyDataSetChanged();
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new SavedOrderFilter();
    }
    return filter;
  }

  private void openOrderDetail(EventRecord savedOrder, View v) {
    // Without an Activity context the tap does nothing, because the nav host is looked up among
    // the activity's views.
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      NavController navController = Navigation.findNavController(activity.findViewById(R.id.my_nav_host_fragment));
      Bundle savedOrderBundle = new Bundle();
      // The target screen receives TYPE 3 and the record under ORDER as a Serializable.
      savedOrderBundle.putInt("TYPE", 3);
      savedOrderBundle.putSerializable("ORDER", savedOrder);
      navController.navigate(R.id.dest_order_manage, savedOrderBundle);
    }
  }

  public class SavedOrderFilter extends Filter {

    /**
     * Matches when CommonUtils.equalsString accepts the label, the start date formatted by
     * DateUtils.formatFullDate, or the discount formatted to two decimals; null records never
     * match.
     */
    private boolean matches(EventRecord savedOrder, String constraint) {
      if (savedOrder == null) return false;
      if (CommonUtils.equalsString(savedOrder.getLabel(), constraint)) {
        return true;
      }
      if (CommonUtils.equalsString(DateUtils.formatFullDate(savedOrder.getStartDate()), constraint)) {
        return true;
      }
      if (CommonUtils.equalsString(NumberFormatter.formatTwoDecimals(savedOrder.getDiscount()), constraint)) {
        return true;
      }
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      final FilterResults results = new FilterResults();

      // no need to filter
      if (constraint == null || constraint.length() == 0) {
        // An empty or null constraint shows the full list again.
        results.values = allItems;
        results.count = allItems.size();
      }

      // filter
      else {
        final ArrayList<EventRecord> filterList = new ArrayList<>();
        final String keyStr = constraint.toString();
        for (EventRecord savedOrder : allItems) {
          if (matches(savedOrder, keyStr)) {
            filterList.add(savedOrder);
          }
        }
        results.values = filterList;
        results.count = filterList.size();
      }

      return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Unchecked cast; performFiltering always stores a List of EventRecord, and setItems turns
      // null into an empty list.
      List<EventRecord> filteredList = (List<EventRecord>) results.values;
      setItems(filteredList);
    }
  }
}
