/*
 * Shows invoices of several order types in list rows, and narrows them to those whose distributor
 * name, customer name, two-decimal total or creation date matches a typed constraint. The adapter
 * keeps two lists: the full list given at construction, and the list currently shown, which
 * getCount, getItem and getView read. InvoiceFilter always searches the full list. Its
 * performFiltering runs off the UI thread, then publishResults swaps in the shown list and asks
 * the view to redraw. Rows are recycled, with their text views cached in a ViewHolder stored as
 * the row's tag.
 */
package invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.util.CommonUtils;
import app.util.NumberFormatter;
import app.util.UiHelper;

import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Invoice list adapter, filterable by distributor, customer, total amount or creation date
 */

public class InvoiceListAdapter extends ArrayAdapter<OrderBaseDTO> {

    /**
     * The list currently shown, read by getCount, getItem and getView. It starts as the
     * constructor's list and is replaced by each filter result.
     */
    private List<? extends OrderBaseDTO> items;
    /**
     * The full unfiltered list. The filter always searches this one, so a new constraint is not
     * applied to an earlier, already narrowed result.
     */
    private List<? extends OrderBaseDTO> originalItems;
    private Context context;
    private LayoutInflater inflater;
    private InvoiceFilter filter;

    public InvoiceListAdapter(Context context, List<? extends OrderBaseDTO>items) {
        // The list is not passed to the superclass, so ArrayAdapter's own storage stays empty;
        // getItem and getCount are overridden to read the fields instead.
        super(context, R.layout.listitem_invoice);
        this.context = context;
        this.items = items;
        this.originalItems = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null list becomes one empty list shared by both fields, so neither is ever null and
        // getCount returns 0.
        if(this.items == null){
            this.items = this.originalItems = new ArrayList<OrderBaseDTO>();
        }
    }

    @Override
    public OrderBaseDTO getItem(int position) {
        return (OrderBaseDTO) this.items.get(position);
    }

    @Override
    public int getCount() {
        // After filtering this counts only the matching invoices, not the full list.
        return this.items.size();
    }


    @Override
    public Filter getFilter() {
        // Created on first request and then reused, so every caller gets the same filter instance.
        if(filter == null){
            filter = new InvoiceFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an invoice's id changes when a filter reorders or
        // removes rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated only when no recycled view is offered. Its holder is stored as
        // the tag so later reuse skips the findViewById lookups.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_invoice, null);
            viewHolder = new ViewHolder();
            viewHolder.customerView = (TextView)convertView.findViewById(R.id.tv_customer);
            viewHolder.distributorView = (TextView) convertView.findViewById(R.id.tv_distributor);
            viewHolder.createdByView = (TextView) convertView.findViewById(R.id.tv_created_by);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.statusView = (TextView)convertView.findViewById(R.id.tv_status);
            viewHolder.totalView = convertView.findViewById(R.id.tv_total);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder =  (ViewHolder) convertView.getTag();
        }
        OrderBaseDTO invoice = getItem(position);
        if(invoice != null){
            // The placeholder text stands in for a missing distributor name, customer or status.
            final String DUMMY_STRING = context.getResources().getString(R.string.dummy_string);
            String distributorName = DUMMY_STRING;
            if((invoice.getDistributor() != null) && (invoice.getDistributor().getName() != null)){
                distributorName = invoice.getDistributor().getName();
            }

            // Only customer invoices fill the customer row. Their distributor name is also wrapped
            // in the order_distributor_name format before it is shown.
            boolean isCustomer = invoice instanceof CustomerInvoiceDTO;
            if(isCustomer){
                CustomerInvoiceDTO customerInvoice = (CustomerInvoiceDTO) invoice;
                // This path checks getCustomer() for null, like the filter.
                String customerName = (customerInvoice.getCustomer() != null) ? customerInvoice.getCustomer().getCustomerName() : DUMMY_STRING;
                viewHolder.customerView.setVisibility(TextView.VISIBLE);
                viewHolder.customerView.setText(String.format("%s", customerName));
                distributorName = String.format(context.getResources().getString(R.string.order_distributor_name), distributorName);
            }
            viewHolder.distributorView.setText(String.format("%s", distributorName));

            if((invoice.getCreatedBy() != null) && (invoice.getCreatedBy().getName() != null)){
                viewHolder.createdByView.setText(String.format(context.getResources().getString(R.string.order_created_by), invoice.getCreatedBy().getName()));
            }

            if(invoice.getCreatedAt() != null){
                viewHolder.dateView.setText(String.format(context.getResources().getString(R.string.order_created_at), invoice.getCreatedAt()));
            }

            // Distributor and customer invoices each carry their own status; any other order type
            // shows the placeholder.
            String status = DUMMY_STRING;
            if(invoice instanceof DistributorInvoiceDTO){
                status = ((DistributorInvoiceDTO) invoice).getStatus();
            }
            else if(isCustomer){
                status = ((CustomerInvoiceDTO) invoice).getStatus();
            }
            viewHolder.statusView.setVisibility(TextView.VISIBLE);
            viewHolder.statusView.setText(UiHelper.formatResourceWithString(context, R.string.common_status_tv, status));

            if(invoice.getTotalAmount() != null){
                // The total is formatted with the same formatTwoDecimals the filter compares
                // against, so a typed total matches only when it equals this shown text.
                viewHolder.totalView.setText(String.format("%s", NumberFormatter.formatTwoDecimals(invoice.getTotalAmount())));
            }
        }
        return convertView;
    }

    /**
     * Caches one row's six text views so a recycled row can be refilled without looking them up
     * again.
     */
    class ViewHolder{
        TextView distributorView;
        TextView customerView;
        TextView createdByView;
        TextView dateView;
        TextView statusView;
        TextView totalView;
    }


    public class InvoiceFilter extends Filter {

        /**
         * Checks the fields in order, distributor name, customer name (customer invoices only),
         * formatted total, then creation date, and returns on the first CommonUtils.equalsString
         * hit. For example, if formatTwoDecimals gives "12.50" for the total, the constraint
         * "12.50" matches.
         */
        private boolean matches(OrderBaseDTO invoice, String constraint){
            if(invoice == null) return false;
            if((invoice.getDistributor() != null) && CommonUtils.equalsString(invoice.getDistributor().getName(), constraint))return true;
            if((invoice instanceof CustomerInvoiceDTO) && (((CustomerInvoiceDTO)invoice).getCustomer() != null)
                    && CommonUtils.equalsString(((CustomerInvoiceDTO)invoice).getCustomer().getCustomerName(), constraint)){
                return true;
            }
            if(CommonUtils.equalsString(NumberFormatter.formatTwoDecimals(invoice.getTotalAmount()), constraint))return true;
            if(CommonUtils.equalsString(invoice.getCreatedAt(), constraint)) return true;
            return false;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            int count;
            // A null or empty constraint returns the full list unchanged, which restores every
            // invoice.
            if(constraint != null && constraint.length() != 0){
                List<OrderBaseDTO> filteredInvoices = new ArrayList<OrderBaseDTO>();
                // Searches the full list, not the list currently shown.
                for(OrderBaseDTO invoice : originalItems){
                    if(matches(invoice, constraint.toString())){
                        filteredInvoices.add(invoice);
                    }
                }
                filterResults.values = filteredInvoices;
                count = filteredInvoices.size();
            }
            else{
                filterResults.values = originalItems;
                count = originalItems.size();
            }
            filterResults.count = count;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast is unchecked because FilterResults.values is an Object. A null result falls
            // back to an empty list so getCount never dereferences null.
            items = (List<? extends OrderBaseDTO>) results.values;
            if(items == null) items = new ArrayList<OrderBaseDTO>();
            notifyDataSetChanged();
        }
    }

}
