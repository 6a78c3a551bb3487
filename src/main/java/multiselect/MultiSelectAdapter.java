/*
 * Shows KeyedRecord rows with checkboxes in a RecyclerView, filterable by name, and reports check
 * changes to an OnItemCheckedListener without editing its own selection list. allItems holds the
 * full list and displayedItems the current filter result. ItemFilter reads allItems, and
 * publishResults swaps displayedItems through setItems, which redraws. A row is checked when
 * selectedItems holds a record with the same key whose active flag is not true. The owner must
 * therefore update that shared list in the listener; a row click then rebinds every row from it.
 */
package multiselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.CommonDialogListItemBinding;

import app.model.KeyedRecord;

public class MultiSelectAdapter extends RecyclerView.Adapter<MultiSelectAdapter.ItemViewHolder>
    implements Filterable {

  private List<KeyedRecord> displayedItems;
  private List<KeyedRecord> allItems;

  private ItemFilter itemFilter;
  private OnItemCheckedListener listener;
  private List<KeyedRecord> selectedItems;
  private boolean showCheckbox = false;

  /**
   * setItems runs before the null check on allItems. When items is non-null, displayedItems and
   * allItems are the same list object until the first filter result arrives.
   */
  MultiSelectAdapter(
      Context context,
      OnItemCheckedListener listener,
      List<KeyedRecord> items,
      List<KeyedRecord> selectedItems) {
    this.listener = listener;
    setItems(items);
    allItems = items;
    this.selectedItems = selectedItems;
    if (allItems == null) {
      allItems = new ArrayList<>();
    }
    if (this.selectedItems == null) {
      this.selectedItems = new ArrayList<>();
    }
  }

  public class ItemFilter extends Filter {
    /**
     * A null record never matches. Otherwise the name is compared with the whole query through
     * CommonUtils.equalsString.
     */
    private boolean matches(KeyedRecord t, String query) {
      if (t == null) return false;
      return CommonUtils.equalsString(t.getName(), query);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      int count;
      // An empty or null query returns allItems itself, not a copy, so clearing the search shows
      // the full list again.
      if (constraint == null || constraint.length() == 0) {
        results.values = allItems;
        count = allItems.size();
      } else {
        List<KeyedRecord> matches = new ArrayList<>();
        String query = constraint.toString();
        for (KeyedRecord t : allItems) {
          if (matches(t, query)) {
            matches.add(t);
          }
        }
        results.values = matches;
        count = matches.size();
      }
      results.count = count;
      return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Filter calls publishResults on the main thread. A null values list becomes an empty list
      // inside setItems.
      setItems((List<KeyedRecord>) results.values);
    }
  }

  /** View holder for list item */
  public static class ItemViewHolder extends RecyclerView.ViewHolder {
    CommonDialogListItemBinding binding;

    public ItemViewHolder(CommonDialogListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  private void onCheckedChanged(KeyedRecord item, CompoundButton buttonView, boolean isChecked) {
    // onBindViewHolder calls setChecked while the holder still carries the listener from its
    // previous item, which fires that old listener. isPressed is false for such programmatic
    // changes, so only a user's tap on the checkbox is reported.
    if (buttonView.isPressed()) {
      if (listener != null) {
        listener.onItemChecked(item, isChecked);
      }
    }
  }

  private void onItemClick(KeyedRecord item, ItemViewHolder holder, View view) {
    if (listener != null) {
      // The row click reports the opposite of the checkbox's current state but does not toggle the
      // box. notifyDataSetChanged then rebinds, so the box shows whatever the listener wrote into
      // selectedItems.
      listener.onItemChecked(item, !holder.binding.checkBox.isChecked());
      notifyDataSetChanged();
    }
  }

  private void setItems(List<KeyedRecord> items) {
    displayedItems = items;
    if (displayedItems == null) {
      displayedItems = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    KeyedRecord item = displayedItems.get(position);
    holder.binding.setModel(item);
    // executePendingBindings applies the model and flag now instead of on the next frame. That way
    // the checkbox state set below is not later overwritten by a pending binding.
    holder.binding.setChecked(showCheckbox);
    holder.binding.executePendingBindings();
    boolean foundChecked = false;
    // getActive of null or false counts as checked, and true counts as unchecked. For example, a
    // selected record with key 5 and active true leaves row 5 unchecked. The dialog uses this to
    // keep entries that have a parent key while showing them unchecked.
    for (KeyedRecord record : selectedItems) {
      if (record != null
          && CommonUtils.isNotTrue(record.getActive())
          && CommonUtils.equalsLong(record.getKey(), item.getKey())) {
        foundChecked = true;
        break;
      }
    }
    holder.binding.checkBox.setChecked(foundChecked);
    holder
        .binding
        .checkBox
        .setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChanged(item, buttonView, isChecked));
    holder.itemView.setOnClickListener(view -> onItemClick(item, holder, view));
  }

  @Override
  public Filter getFilter() {
    // One filter is created lazily and reused on every call.
    if (itemFilter == null) {
      itemFilter = new ItemFilter();
    }
    return itemFilter;
  }

  @Override
  public int getItemCount() {
    return displayedItems.size();
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    CommonDialogListItemBinding binding =
        (CommonDialogListItemBinding)
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.common_dialog_list_item,
                parent,
                false);
    return new ItemViewHolder(binding);
  }

  /**
   * This does not call notifyDataSetChanged, so it only affects rows bound afterwards.
   */
  public void setShowCheckbox(boolean showCheckbox) {
    this.showCheckbox = showCheckbox;
  }

  public interface OnItemCheckedListener {
    void onItemChecked(KeyedRecord item, Boolean newValue);
  }
}
