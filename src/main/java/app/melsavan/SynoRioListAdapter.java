/*
 * Shows SynoRioDTO rows through data binding and opens a details destination when a row is tapped.
 * The full list set by setAllItems is kept in allItems, while items holds what is shown. An
 * android.widget.Filter runs performFiltering on a worker thread over allItems, and publishResults
 * then replaces items on the UI thread. A single filter instance is created lazily and reused.
 */
package app.melsavan;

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

import app.databinding.SynoRioBinding;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.SynoRioDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists SynoRio items, with a text filter over a full list that is kept separately from the visible
 * one.
 */
public class SynoRioListAdapter extends RecyclerView.Adapter<SynoRioListAdapter.SynoRioViewHolder>
    implements Filterable {

  /**
   * Checked to be an Activity before navigation, because the nav host view is found through it.
   */
  private Context context;
  private List<SynoRioDTO> items = new ArrayList<>();
  /**
   * The filter reads this list but never changes it, so clearing the text restores every row.
   */
  private List<SynoRioDTO> allItems = new ArrayList<>();
  private SynoRioFilter statusFilter;

  public SynoRioListAdapter(Context context) {
    this.context = context;
  }

  @NonNull
  @Override
  public SynoRioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    SynoRioBinding itemBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.seen_rx_list_item,
            parent,
            false);
    return new SynoRioViewHolder(itemBinding);
  }

  @Override
  public void onBindViewHolder(@NonNull SynoRioViewHolder holder, int position) {
    final SynoRioDTO dto = this.items.get(position);
    holder.binding.setItem(dto);
    holder.binding.executePendingBindings();
    holder.itemView.setOnClickListener(v -> onItemClicked(dto, v));
  }

  private void onItemClicked(SynoRioDTO dto, View source) {
    // With a non-Activity context the nav host cannot be reached, so the tap is ignored.
    if (!(this.context instanceof Activity)) return;
    Bundle bundle = new Bundle();
    // The whole DTO is passed as a Serializable under the "seen_rx" key.
    bundle.putSerializable("seen_rx", dto);
    NavController navController =
        Navigation.findNavController(((Activity) this.context).findViewById(R.id.my_nav_host_fragment));
    navController.navigate(R.id.dest_seen_rx_details, bundle);
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  private void setVisibleItems(List<SynoRioDTO> items) {
    this.items = items;
    // A null result becomes an empty list so getItemCount never dereferences null.
    if (this.items == null) this.items = new ArrayList<>();
    notifyDataSetChanged();
  }

  public void setAllItems(List<SynoRioDTO> allItems) {
    this.allItems = allItems;
    if (this.allItems == null) this.allItems = new ArrayList<>();
    // Showing the full list drops any earlier filter result until the filter runs again; a null
    // argument is replaced by an empty list in setVisibleItems.
    setVisibleItems(allItems);
  }

  @Override
  public Filter getFilter() {
    if (statusFilter == null) {
      statusFilter = new SynoRioFilter();
    }
    return statusFilter;
  }

  public static class SynoRioViewHolder extends RecyclerView.ViewHolder {
    SynoRioBinding binding;

    public SynoRioViewHolder(SynoRioBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class SynoRioFilter extends Filter {

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      // Null or empty text returns allItems itself, not a copy, with its size as the count.
      if (constraint == null || constraint.length() == 0) {
        results.values = allItems;
        results.count = allItems.size();
      } else {
        List<SynoRioDTO> tempList = new ArrayList<>();
        String searchText = constraint.toString();
        for (SynoRioDTO dto : allItems) {
          if (matches(dto, searchText)) {
            tempList.add(dto);
          }
        }
        results.values = tempList;
        results.count = tempList.size();
      }
      return results;
    }

    private boolean matches(SynoRioDTO dto, String searchText) {
      if (dto == null) return false;
      // A missing creator skips the name and code checks, and the row can still match on creation
      // time or rx count.
      if (dto.getCreatedBy() != null) {
        if (CommonUtils.equalsString(dto.getCreatedBy().getName(), searchText)) return true;
        if (CommonUtils.equalsString(dto.getCreatedBy().getCode(), searchText)) return true;
      }
      if (CommonUtils.equalsString(
          DateUtils.formatFullDateTime(DateUtils.parseDateTime(dto.getCreatedAt())), searchText)) return true;
      // Compares the rx count as text, so searching "3" matches an item whose rx count
      // integerToString renders as "3".
      if (CommonUtils.equalsString(CommonUtils.integerToString(dto.getRxCount()), searchText)) return true;
      return false;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // The cast holds because performFiltering always stores a List of SynoRioDTO in
      // results.values.
      setVisibleItems((List<SynoRioDTO>) results.values);
    }
  }
}
