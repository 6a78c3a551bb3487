/*
 * Shows product campaigns as list rows with name, start date and end date, and can narrow the rows
 * to those matching a search string. The constructor uses one list as both the shown list (items)
 * and the unfiltered source (originalItems). CampaignFilter scans originalItems on the filter's
 * worker thread. publishResults then swaps items, so getCount, getItem and getView read the
 * filtered list from that point on.
 */
package app.campaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ProductCampaignDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CampaignAdapter extends ArrayAdapter<ProductCampaignDTO> {

    private Context context;
    private LayoutInflater inflater;
    private CampaignFilter filter;
    private List<ProductCampaignDTO> items, originalItems;

    public CampaignAdapter(Context context, List<ProductCampaignDTO> items) {
        // Only the layout is passed to ArrayAdapter, so its own storage stays empty; getCount and
        // getItem are overridden to read items instead.
        super(context, R.layout.listitem_campaign);
        this.context = context;
        this.items = items;
        // Both fields point at the same list at first; filtering only ever reassigns items, so an
        // empty constraint can hand back originalItems unchanged.
        originalItems = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (this.items == null) {
            // A null input becomes one shared empty list, so getCount and the filter loop never
            // dereference null.
            this.items = originalItems = new ArrayList<>();
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so the same campaign gets a different id once the list
        // is filtered.
        return position;
    }

    @Override
    public ProductCampaignDTO getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only when no recycled row is offered; the holder kept in the tag
        // saves repeating findViewById on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_campaign, null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.fromText = convertView.findViewById(R.id.tv_from);
            holder.toText = convertView.findViewById(R.id.tv_to);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductCampaignDTO item = getItem(position);
        // A null entry is skipped and the row's text views are left as they are.
        if (item != null) {
            holder.nameText.setText(UiHelper.nonEmptyOrDummy(context, item.getName()));
            holder.fromText.setText(UiHelper.formatResourceWithString(context, R.string.common_from_tv, item.getStartDate()));
            holder.toText.setText(UiHelper.formatResourceWithString(context, R.string.common_to_tv, item.getEndDate()));
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created lazily on first request and reused afterwards, so there is one filter per
        // adapter.
        if (filter == null) {
            filter = new CampaignFilter();
        }
        return filter;
    }


    class ViewHolder {
        TextView nameText, fromText, toText;
    }

    public class CampaignFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns the full source list itself, not a filtered copy.
            if (constraint == null || constraint.length() == 0) {
                results.values = originalItems;
                results.count = originalItems.size();
            } else {
                List<ProductCampaignDTO> list = new ArrayList<>();
                // Always scans originalItems, not items, so each new search starts from the full
                // list rather than the previous result.
                for (ProductCampaignDTO item : originalItems) {
                    if (matches(item, constraint.toString())) {
                        list.add(item);
                    }
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The unchecked cast relies on performFiltering only ever storing a List of
            // ProductCampaignDTO in values.
            items = (List<ProductCampaignDTO>) results.values;
            if(items == null) {
                items = new ArrayList<>();
            }
            // Tells the attached list view to re-query getCount and getView against the swapped
            // list.
            notifyDataSetChanged();
        }

        /**
         * An item passes when CommonUtils.equalsString accepts its name, its start date or its end
         * date against the search string, checked in that order; a null item never passes.
         */
        private boolean matches(ProductCampaignDTO dto, String searchString) {
            if (dto == null) {
                return false;
            }
            if (CommonUtils.equalsString(dto.getName(), searchString)) {
                return true;
            }
            if (CommonUtils.equalsString(dto.getStartDate(), searchString)) {
                return true;
            }
            if (CommonUtils.equalsString(dto.getEndDate(), searchString)) {
                return true;
            }
            return false;
        }
    }
}
