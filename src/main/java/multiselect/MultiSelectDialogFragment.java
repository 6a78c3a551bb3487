/*
 * Dialog that lets the user pick KeyedRecords from a searchable list and hands the final
 * selection, with resultCode, to an OnSelectionListener. newInstanceWithSingleChoice packs both
 * lists and the single-choice flag into a RecordListHolder in the arguments. onActivityCreated
 * unpacks them, copying the selected list, and builds a MultiSelectAdapter that shares that copy.
 * selectionListener edits the copy in place: unchecked entries with a parent key are marked active
 * true, and other unchecked entries are removed. In single-choice mode every check submits at
 * once; otherwise the secondary button submits and the primary button only dismisses.
 */
package multiselect;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import app.databinding.CommonDialogFragmentBindingBase;

import app.model.KeyedRecord;
import app.model.RecordListHolder;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/** Multi select dialog fragment */
public class MultiSelectDialogFragment extends DialogFragment {

  private CommonDialogFragmentBindingBase binding;
  private MultiSelectAdapter adapter;
  private List<KeyedRecord> items;
  private List<KeyedRecord> selectedItems;
  private boolean singleChoice;

  private int resultCode;

  private OnSelectionListener listener;
  private Context context;

  /**
   * The listener receives the live selectedItems list, not a copy, and the dialog is then
   * dismissed.
   */
  private void submit() {
    if (listener != null) {
      listener.onSelected(selectedItems, resultCode);
    }
    dismiss();
  }

  private void onCancelClick(View view) {
    dismiss();
  }

  private void onConfirmClick(View view) {
    submit();
  }

  public static MultiSelectDialogFragment newInstance(
      List<KeyedRecord> items, List<KeyedRecord> selectedItems) {
    return newInstanceWithSingleChoice(items, selectedItems, false);
  }

  public static MultiSelectDialogFragment newInstanceWithSingleChoice(
      List<KeyedRecord> items, List<KeyedRecord> selectedItems, boolean singleChoice) {
    MultiSelectDialogFragment fragment = new MultiSelectDialogFragment();
    Bundle bundle = new Bundle();
    RecordListHolder holder = new RecordListHolder();
    holder.setPrimary(items);
    holder.setSecondary(selectedItems);
    holder.setLoaded(singleChoice);
    // The key must match the one read in onActivityCreated. The loaded flag of the holder carries
    // singleChoice.
    bundle.putSerializable("FRAGMENT_DATA_HOLDER", holder);
    fragment.setArguments(bundle);
    return fragment;
  }

  public void setListener(OnSelectionListener listener) {
    this.listener = listener;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    SelectionViewModel model = ViewModelProviders.of(this).get(SelectionViewModel.class);
    // Expanding shows the search field at once, and clearFocus stops it from taking focus and
    // raising the keyboard when the dialog opens.
    binding.searchView.onActionViewExpanded();
    binding.searchView.clearFocus();
    binding.searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextSubmit(String query) {
            // The filter runs only on submit, not on each keystroke. Returning false leaves the
            // SearchView's default submit handling in place.
            if (adapter != null) {
              adapter.getFilter().filter(query);
            }
            return false;
          }

          @Override
          public boolean onQueryTextChange(String newText) {
            // Text changes filter only when the text becomes empty, which restores the full list
            // after a search is cleared.
            if (adapter != null && newText.isEmpty()) {
              adapter.getFilter().filter(newText);
            }
            return false;
          }
        });
    Bundle arguments = getArguments();
    if (arguments != null) {
      RecordListHolder holder =
          (RecordListHolder) arguments.getSerializable("FRAGMENT_DATA_HOLDER");
      if (holder != null) {
        items = holder.getPrimary();
        if (holder.getSecondary() != null) {
          // Copying means the listener's in-place edits do not touch the list held in the
          // arguments holder.
          selectedItems = new ArrayList<>(holder.getSecondary());
        }
        singleChoice = holder.isLoaded();
      }
    }
    if (items == null) {
      items = new ArrayList<>();
    }
    if (selectedItems == null) {
      selectedItems = new ArrayList<>();
    }
    // The context saved in onAttach is used here; onAttach runs before onActivityCreated in the
    // fragment lifecycle.
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(context, layoutManager.getOrientation());
    binding.listView.setHasFixedSize(true);
    binding.listView.setLayoutManager(layoutManager);
    binding.listView.addItemDecoration(dividerItemDecoration);
    // The adapter receives this same selectedItems list, so its checkmarks follow the edits made
    // by selectionListener.
    adapter = new MultiSelectAdapter(context, selectionListener, items, selectedItems);
    // The single-choice flag is passed to the adapter as its showCheckbox setting.
    adapter.setShowCheckbox(singleChoice);
    binding.listView.setAdapter(adapter);
    binding.primaryButton.setOnClickListener(view -> onCancelClick(view));
    binding.secondaryButton.setOnClickListener(view -> onConfirmClick(view));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.common_dialog_fragment, container, false);
    binding.setLifecycleOwner(this);
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // requestFeature must come before the dialog window gets its content, which is why it runs
        // here during view creation. It removes the title bar.
        window.requestFeature(Window.FEATURE_NO_TITLE);
      }
    }
    return binding.getRoot();
  }

  public interface OnSelectionListener {
    void onSelected(List<KeyedRecord> items, int code);
  }

  private MultiSelectAdapter.OnItemCheckedListener selectionListener =
      new MultiSelectAdapter.OnItemCheckedListener() {
        // Returns the position of the first non-null entry whose key matches the item's key, or -1
        // when there is none or the item is null.
        private int findIndex(KeyedRecord item) {
          int index = -1;
          if (item != null && selectedItems != null) {
            for (int i = 0; i < selectedItems.size(); i++) {
              KeyedRecord t = selectedItems.get(i);
              if (t != null && CommonUtils.equalsLong(item.getKey(), t.getKey())) {
                index = i;
                break;
              }
            }
          }
          return index;
        }

        @Override
        public void onItemChecked(KeyedRecord item, Boolean checked) {
          if (selectedItems == null) {
            selectedItems = new ArrayList<>();
          }
          int index = findIndex(item);
          if (checked) {
            if (index == -1) {
              selectedItems.add(item);
            } else {
              // A matching entry is reused, and item is pointed at it. Setting active to null
              // makes the adapter show it as checked again.
              KeyedRecord oldItem = selectedItems.get(index);
              if (oldItem == null) {
                selectedItems.set(index, item);
              } else {
                item = oldItem;
              }
              item.setActive(null);
            }
          } else {
            if (index != -1) {
              KeyedRecord t = selectedItems.get(index);
              // Entries without a parent key are dropped. Entries with a parent key stay and are
              // marked active true, so the caller still receives them while the adapter shows them
              // unchecked. index is reset after a removal so the single-choice pass below keeps no
              // stale position.
              if (t == null || t.getParentKey() == null) {
                selectedItems.remove(index);
                index = -1;
              } else {
                t.setActive(true);
              }
            }
          }
          if (singleChoice) {
            if (CommonUtils.isNotEmpty(selectedItems)) {
              if (index == -1 && checked) {
                // A newly added item sits at the end. For example, with [A, B] checking C appends
                // it at 2, so index becomes 2.
                index = selectedItems.size() - 1;
              }
              // Walking backwards lets remove(i) run without shifting entries not yet visited. For
              // example, [A with parent key, B, C] with index 2 becomes [A active true, C].
              for (int i = selectedItems.size() - 1; i >= 0; i--) {
                if (i != index) {
                  KeyedRecord t = selectedItems.get(i);
                  if (t == null || t.getParentKey() == null) {
                    selectedItems.remove(i);
                  } else {
                    t.setActive(true);
                  }
                }
              }
            }
            submit();
          }
        }
      };
}
