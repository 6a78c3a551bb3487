/*
 * Shows saved orders in a list adapter with a checkbox per row, text filtering and a set of
 * selected order ids. It keeps two lists: allOrders, the full list given to the constructor, and
 * orders, the rows currently shown; OrderFilter builds a new shown list from allOrders and
 * publishResults swaps it in. getItem and getCount read orders rather than the ArrayAdapter's own
 * storage, which is never filled. Checkbox taps by the user add or remove ids in selectedIds, and
 * selectAll marks every order in the full list regardless of the current filter.
 */
package app.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.TextView;

import app.util.CommonUtils;
import app.util.NumberFormatter;
import app.util.UiHelper;

import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SavedOrderAdapter extends ArrayAdapter<OrderBaseDTO> {

  /**
   * Caches the row's child views in the row tag so recycled rows skip findViewById.
   */
  class OrderRowHolder {
    CheckBox checkBox;
    TextView customerText;
    TextView distributorText;
    TextView createdByText;
    TextView dateText;
    TextView idText;
    TextView totalText;
  }

  private LayoutInflater inflater;
  private Context context;

  /**
   * Rows currently shown; starts as the same list as allOrders and is replaced by each filter
   * result.
   */
  private List<? extends OrderBaseDTO> orders;
  /**
   * Full unfiltered list; filtering always searches this, never the shown subset.
   */
  private List<? extends OrderBaseDTO> allOrders;
  private OrderFilter orderFilter;

  /**
   * Ids of checked orders; null until the first selection change and reset to null by
   * selectAll(false), so getSelectedIds can return null.
   */
  private Set<Long> selectedIds;

  public SavedOrderAdapter(final Context context, final List<? extends OrderBaseDTO> orders) {
    // Only the row layout is passed up, no list, which is why getItem and getCount are overridden.
    super(context, R.layout.listitem_saved_order);
    this.context = context;
    this.orders = orders;
    this.allOrders = orders;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // initialise if null
    if (this.orders == null) {
      // A null list becomes one shared empty list for both fields.
      this.orders = allOrders = new ArrayList<>();
    }
  }

  public class OrderFilter extends Filter {

    /**
     * Returns true on the first of these that CommonUtils.equalsString accepts against the key:
     * distributor name, customer name for FenroBexDTO orders, the total formatted by
     * formatTwoDecimals, then the created-at string.
     */
    private boolean matches(OrderBaseDTO order, String key) {
      if (order == null) return false;
      if (order.getDistributor() != null && CommonUtils.equalsString(order.getDistributor().getName(), key)) {
        return true;
      }
      if (order instanceof FenroBexDTO) {
        FenroBexDTO fenroBexDTO = (FenroBexDTO) order;
        if (fenroBexDTO.getCustomer() != null
            && CommonUtils.equalsString(fenroBexDTO.getCustomer().getCustomerName(), key)) {
          return true;
        }
      }
      if (CommonUtils.equalsString(NumberFormatter.formatTwoDecimals(order.getTotalAmount()), key)) {
        return true;
      }
      if (CommonUtils.equalsString(order.getCreatedAt(), key)) {
        return true;
      }
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      final FilterResults results = new FilterResults();

      // no need to filter
      if (constraint == null || constraint.length() == 0) {
        // An empty or null constraint restores the full list.
        results.values = allOrders;
        results.count = allOrders.size();
      }

      // filter
      else {
        final ArrayList<OrderBaseDTO> filterList = new ArrayList<>();
        final String keyStr = constraint.toString();
        // Null orders never match and drop out of any filtered result.
        for (OrderBaseDTO order : allOrders) {
          if (matches(order, keyStr)) {
            filterList.add(order);
          }
        }
        results.values = filterList;
        results.count = filterList.size();
      }
      return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Unchecked cast; performFiltering only ever stores a List of orders here.
      orders = (List<? extends OrderBaseDTO>) results.values;
      if (orders == null) {
        orders = new ArrayList<>();
      }
      notifyDataSetChanged();
    }
  }

  /**
   * Creates the set even for a null id, then ignores that id; a checked id is added, an unchecked
   * one removed, and duplicates collapse in the set.
   */
  private void updateSelection(final Long id, final boolean isChecked) {
    if (selectedIds == null) {
      selectedIds = new HashSet<>();
    }
    if (id == null) return;
    if (isChecked) {
      selectedIds.add(id);
    } else {
      selectedIds.remove(id);
    }
  }

  @Override
  public OrderBaseDTO getItem(int position) {
    return orders.get(position);
  }

  public Set<Long> getSelectedIds() {
    return selectedIds;
  }

  @Override
  public int getCount() {
    return orders.size();
  }

  @Override
  public Filter getFilter() {
    if (orderFilter == null) {
      orderFilter = new OrderFilter();
    }
    return orderFilter;
  }

  @Override
  public long getItemId(int position) {
    // Ids are just positions, so they shift when filtering removes rows.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    OrderRowHolder holder;

    if (convertView == null) {
      // Inflated without a parent; the holder is built only for new rows and read back from the
      // tag for recycled ones.
      convertView = inflater.inflate(R.layout.listitem_saved_order, null);

      holder = new OrderRowHolder();
      holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
      holder.customerText = (TextView) convertView.findViewById(R.id.tv_customer);
      holder.distributorText = (TextView) convertView.findViewById(R.id.tv_distributor);
      holder.createdByText = (TextView) convertView.findViewById(R.id.tv_created_by);
      holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
      holder.idText = (TextView) convertView.findViewById(R.id.tv_id);
      holder.totalText = (TextView) convertView.findViewById(R.id.tv_total);

      convertView.setTag(holder);

    } else {
      holder = (OrderRowHolder) convertView.getTag();
    }

    final OrderBaseDTO order = getItem(position);
    if (order != null) {
      // The placeholder string stays when there is no distributor or it has no name.
      String distributorName = context.getResources().getString(R.string.dummy_string);
      if (order.getDistributor() != null && order.getDistributor().getName() != null) {
        distributorName = order.getDistributor().getName();
      }

      // show customer if secondary order
      if (order instanceof FenroBexDTO) {
        FenroBexDTO fenroBexDTO = (FenroBexDTO) order;
        holder.customerText.setVisibility(View.VISIBLE);
        if (fenroBexDTO.getCustomer() != null
            && fenroBexDTO.getCustomer().getCustomerName() != null) {
          // Set when a name exists, otherwise cleared, so a recycled row keeps no text from an
          // earlier order. The same holds for the other optional fields below.
          holder.customerText.setText(
              String.format(
                  "%s",
                  fenroBexDTO.getCustomer().getCustomerName()));
        } else {
          holder.customerText.setText("");
        }
        // For FenroBexDTO orders the distributor name is wrapped in the order_distributor_name
        // format string.
        distributorName = String.format(context.getResources().getString(R.string.order_distributor_name), distributorName);
      } else {
        holder.customerText.setVisibility(View.GONE);
      }
      holder.distributorText.setText(String.format("%s", distributorName));

      if (order.getCreatedBy() != null && order.getCreatedBy().getName() != null) {
        holder.createdByText.setText(
            String.format(
                context.getResources().getString(R.string.order_created_by),
                order.getCreatedBy().getName()));
      } else {
        holder.createdByText.setText("");
      }
      if (order.getCreatedAt() != null) {
        holder.dateText.setText(
            String.format(
                context.getResources().getString(R.string.order_created_at),
                order.getCreatedAt()));
      } else {
        holder.dateText.setText("");
      }
      if (order.getId() != null) {
        holder.idText.setText(
            UiHelper.formatResource(context, R.string.order_id, order.getId()));
      } else {
        holder.idText.setText("");
      }
      if (order.getTotalAmount() != null) {
        holder.totalText.setText(
                String.format(
                        "%s", NumberFormatter.formatTwoDecimals(order.getTotalAmount())));
      } else {
        holder.totalText.setText("");
      }

      // check if it is selected
      if (selectedIds != null && selectedIds.contains(order.getId())) {
        holder.checkBox.setChecked(true);
      } else {
        holder.checkBox.setChecked(false);
      }

      // A new listener is set on each bind so it captures this row's order rather than the one the
      // recycled view showed before.
      holder.checkBox.setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              // ignore changes not made by the user, e.g. setChecked() while binding
              if (buttonView.isPressed() == false) {
                return;
              }
              updateSelection(order.getId(), isChecked);
            }
          });
    }

    return convertView;
  }

  public void selectAll(boolean isChecked) {
    if (isChecked) {
      if (selectedIds == null) {
        selectedIds = new HashSet<>();
      }
      // Walks allOrders, so rows hidden by the current filter are selected too; orders with a null
      // id are skipped by updateSelection.
      for (OrderBaseDTO orderBaseDTO : allOrders) {
        if (orderBaseDTO != null) {
          updateSelection(orderBaseDTO.getId(), isChecked);
        }
      }
    } else {
      // Deselecting drops the set, leaving getSelectedIds null rather than empty.
      selectedIds = null;
    }
    // Repaints rows so every checkbox matches the new selection.
    notifyDataSetChanged();
  }
}
