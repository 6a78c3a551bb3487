/*
 * Binds a list of delivery challans to list rows and narrows that list by a search text. The
 * constructor stores one list as both the shown list and the full list. The ChallanFilter returned
 * by getFilter builds a subset from the full list, and publishResults swaps that subset in as the
 * shown list, which getCount, getItem and getView then read. Rows are inflated once and reused
 * through a ViewHolder kept in the view tag. Customer challans get an extra customer line and a
 * formatted distributor line.
 */
package app.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.dalveno.generic.dto.DeliveryChallanDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that will contain list consisting of Delivery Challans
 *
 */
public class DeliveryChallanAdapter extends ArrayAdapter<DeliveryChallanDTO> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Shown rows: getCount, getItem and getView read only this list, and publishResults replaces
     * it with each filter result.
     */
    private List<? extends DeliveryChallanDTO> items;
    /**
     * Full set that filtering never replaces; every filter pass starts from it, so clearing or
     * widening the text brings hidden rows back.
     */
    private List<? extends DeliveryChallanDTO> allItems;
    private ChallanFilter filter;

    public DeliveryChallanAdapter(Context context, List<? extends DeliveryChallanDTO> list) {
        // The list is not handed to ArrayAdapter, so its own storage stays empty; getItem and
        // getCount are overridden to read items instead.
        super(context, R.layout.listitem_delivery);
        this.context = context;
        this.items = list;
        this.allItems = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list becomes one empty list shared by both fields, so getCount returns 0 instead
        // of failing on null.
        if (this.items == null) {
            this.allItems = this.items = new ArrayList<>();
        }
    }

    @Override
    public DeliveryChallanDTO getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a row's id changes whenever the filter changes the shown
        // list.
        return i;
    }

    @Override
    public Filter getFilter() {
        // Created lazily once, so repeated getFilter calls return the same filter bound to this
        // adapter's lists.
        if (filter == null) {
            filter = new ChallanFilter();
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a fresh row inflates the layout and looks up its six text views; a recycled row
        // gets them back from the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_delivery, null);
            viewHolder = new ViewHolder();
            viewHolder.customerView = convertView.findViewById(R.id.tv_customer);
            viewHolder.distributorView = convertView.findViewById(R.id.tv_distributor);
            viewHolder.addressView = convertView.findViewById(R.id.tv_address);
            viewHolder.createdAtView = convertView.findViewById(R.id.tv_created_at);
            viewHolder.createdByView = convertView.findViewById(R.id.tv_created_by);
            viewHolder.statusView = convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();

        DeliveryChallanDTO dto = getItem(position);
        if (dto != null) {

            // Starts from the dummy_string placeholder, which stays in use when the distributor or
            // its name is missing or blank.
            String textString = context.getResources().getString(R.string.dummy_string);
            DistributorDTO distributor = dto.getDistributor();
            if ((distributor != null) && (CommonUtils.isNotBlank(distributor.getName()))) {
                textString = distributor.getName();
            }

            // Only customer challans show the customer line and wrap the distributor name in the
            // payment_distributor_name format. For other challans customerView is hidden, so a
            // recycled view does not keep its previous state.
            if (dto instanceof CustomerDeliveryChallanDTO) {
                CustomerDTO customer = ((CustomerDeliveryChallanDTO) dto).getCustomer();
                String customerString = context.getResources().getString(R.string.dummy_string);
                if ((customer != null) && (CommonUtils.isNotBlank(customer.getCustomerName()))) {
                    customerString = customer.getCustomerName();
                }
                viewHolder.customerView.setVisibility(View.VISIBLE);
                viewHolder.customerView.setText(String.format("%s", customerString));

                // textString already holds the distributor name or the placeholder, and it is
                // substituted into the payment_distributor_name format resource.
                textString = String.format(
                        context.getResources().getString(R.string.payment_distributor_name),
                        textString);
            } else {
                viewHolder.customerView.setVisibility(View.GONE);
            }

            viewHolder.distributorView.setText(String.format("%s", textString));

            // A blank or missing address falls back to the placeholder before being put into the
            // common_address_tv format; creation time and creator below follow the same pattern.
            String addressText = CommonUtils.isNotBlank(dto.getAddress()) ? dto.getAddress() :
                    context.getResources().getString(R.string.dummy_string);
            viewHolder.addressView.setText(String.format(
                    context.getResources().getString(R.string.common_address_tv), addressText));

            String createdAtText = CommonUtils.isNotBlank(dto.getCreatedAt()) ? dto.getCreatedAt() :
                    context.getResources().getString(R.string.dummy_string);
            viewHolder.createdAtView.setText(String.format(
                    context.getResources().getString(R.string.created_at_tv), createdAtText));

            // The null check on getCreatedBy comes first so that getName is never called on a null
            // creator.
            String createdByText = (dto.getCreatedBy() != null) &&
                    (CommonUtils.isNotBlank(dto.getCreatedBy().getName())) ?
                    dto.getCreatedBy().getName() :
                    context.getResources().getString(R.string.dummy_string);
            viewHolder.createdByView.setText(String.format(
                    context.getResources().getString(R.string.created_by_tv), createdByText));

            // The status is passed to UiHelper as it is, with no blank check or placeholder here.
            viewHolder.statusView.setText(UiHelper.formatResourceWithString(context, R.string
                    .common_status_tv, dto.getDeliveryStatus()));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Caches the row's text views so reused rows skip findViewById.
     */
    class ViewHolder {

        TextView customerView;
        TextView distributorView;
        TextView addressView;
        TextView createdAtView;
        TextView createdByView;
        TextView statusView;

    }

    /**
     * Follows the Android Filter contract: performFiltering runs on a worker thread, and
     * publishResults runs on the UI thread, where it swaps the shown list.
     */
    public class ChallanFilter extends Filter {

        /**
         * Checks whether a delivery challan matches the specified text in some of
         * its fields
         */
        private boolean matches(DeliveryChallanDTO item, String text) {

            //null-check for challan
            if (item == null)
                return false;

            //check for the name of distributor
            DistributorDTO distributor = item.getDistributor();
            // Checks run in order (distributor name, then customer name, then address), and the
            // first one that passes returns true; each test goes through CommonUtils.equalsString.
            if ((distributor != null) && (CommonUtils
                    .equalsString(distributor.getName(), text))) {
                return true;
            }

            // Customer names are only checked for customer challans, so other challans can match
            // only on distributor or address.
            if (item instanceof CustomerDeliveryChallanDTO) {
                //check for customer name
                CustomerDTO customer = ((CustomerDeliveryChallanDTO) item).getCustomer();
                if ((customer != null) &&
                        (CommonUtils.equalsString(customer.getCustomerName(), text))) {
                    return true;
                }
            }

            //check for address field
            if (CommonUtils.equalsString(item.getAddress(), text)) {
                return true;
            }

            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            //Criteria is null or empty and so return all items in list
            if ((constraint == null) || (constraint.length() == 0)) {
                filterResults.values = allItems;
                filterResults.count = allItems.size();
            }
            //Filter out the items that match the text
            else {
                // Matches go into a new list, so allItems is never changed; for example, three
                // challans where only one address equals the text give a list of one and a count
                // of 1.
                List<DeliveryChallanDTO> filteredItemsList = new ArrayList<>();
                for (DeliveryChallanDTO item : allItems) {
                    if (matches(item, constraint.toString()))
                        filteredItemsList.add(item);
                }
                filterResults.values = filteredItemsList;
                filterResults.count = filteredItemsList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Null values from the results are replaced with an empty list, so getCount never
            // reads null.
            items = (List<? extends DeliveryChallanDTO>) filterResults.values;
            if (items == null)
                items = new ArrayList<>();
            notifyDataSetChanged();
        }
    }
}
