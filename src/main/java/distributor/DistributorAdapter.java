/*
 * Binds distributor records to list rows and narrows them by a typed query. The adapter keeps two
 * lists: allItems holds every record given at construction, and displayedItems is what getCount,
 * getItem and getView read. DistributorFilter scores each record of allItems against the query's
 * space-separated tokens and keeps those with a nonzero score, in sorted order. publishResults
 * then swaps displayedItems for that result and refreshes the list, while an empty or null query
 * restores the full set.
 */
package distributor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import app.beacon.Tally;
import app.model.ScoredItem;
import app.util.CircleTransform;
import app.util.CommonUtils;

import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter to display list of {@link DistributorDTO}
 */
public class DistributorAdapter extends ArrayAdapter<DistributorDTO> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Full source for every filter pass; it is assigned only in the constructor and never replaced
     * afterwards.
     */
    private List<DistributorDTO> allItems;
    /**
     * The current view of the data; it starts as the same list object as allItems and is replaced
     * by each published filter result.
     */
    private List<DistributorDTO> displayedItems;
    private DistributorFilter filter;

    /**
     * Both fields start as the same list the superclass receives, so filtering reads the caller's
     * list without copying it.
     */
    public DistributorAdapter(Context context, List<DistributorDTO> items) {
        super(context, R.layout.listitem_distributor, items);
        this.context = context;
        this.displayedItems = items;
        this.allItems = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null list is replaced by one empty list shared by both fields, so getCount and the
        // filter never meet null.
        if (displayedItems == null) {
            this.allItems = new ArrayList<>();
            this.displayedItems = this.allItems;
        }
    }

    /**
     * Reads displayedItems rather than the superclass's list, so positions follow the current
     * filter result.
     */
    @Override
    public DistributorDTO getItem(int i) {
        return displayedItems.get(i);
    }

    @Override
    public int getCount() {
        return this.displayedItems.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily on first request and reused for every later one.
        if (filter == null) {
            filter = new DistributorFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position in the current filtered list, so the same record gets a different
        // id when the filter changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered; the ViewHolder stored in the
        // tag spares repeated view lookups on reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_distributor, null);

            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.iv_distributor);
            holder.name = view.findViewById(R.id.tv_distributor_name);
            holder.code = view.findViewById(R.id.tv_distributor_code);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DistributorDTO item = getItem(i);
        // Both text views are hidden and the image reset first, because a recycled row still shows
        // the previous item's values. Each field is shown again only if this item has a non-blank
        // value, so a null item leaves just the default icon.
        holder.name.setVisibility(View.GONE);
        holder.code.setVisibility(View.GONE);
        holder.image.setImageResource(R.drawable.ic_distributor);
        if (item != null) {
            if (CommonUtils.isNotBlank(item.getName())) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(String.format("%s", item.getName()));
            }
            if (CommonUtils.isNotBlank(item.getCode())) {
                holder.code.setVisibility(View.VISIBLE);
                holder.code.setText(
                        String.format(view.getResources().getString(R.string.distributor_code_tv), item.getCode()));
            }
            // Picasso loads the image cropped by CircleTransform and shows the default distributor
            // icon both while loading and when loading fails.
            Picasso.get()
                    .load(CommonUtils.formatString(item.getImage()))
                    .placeholder(context.getResources().getDrawable(R.drawable.ic_distributor))
                    .error(context.getResources().getDrawable(R.drawable.ic_distributor))
                    .transform(new CircleTransform())
                    .into(holder.image);
        }

        return view;
    }

    public class DistributorFilter extends Filter {
        /**
         * Feeds the record's name and code to a Tally built from the tokens and returns its total;
         * a null record leaves the fresh Tally untouched.
         */
        private double score(DistributorDTO dto, String[] tokens) {
            Tally tally = new Tally(tokens);
            if (dto != null) {
                tally.addAmounts(dto.getName(), dto.getCode());
            }
            return tally.getTotal();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<DistributorDTO> matchingValues;
            if (constraint != null && constraint.length() != 0) {
                List<ScoredItem<DistributorDTO>> items = new ArrayList<>();
                // Splits on single spaces, so "ab cd" gives two tokens, while a double space
                // yields an empty token that is passed on unchanged.
                String[] tokens = constraint.toString().split(" ");
                for (DistributorDTO item : allItems) {
                    double score = score(item, tokens);
                    // Records scoring zero are dropped; ScoredItem's own ordering decides the sort
                    // before collectValues unwraps the records.
                    if (CommonUtils.notEqualsDouble(score, 0d)) {
                        items.add(new ScoredItem<>(item, score));
                    }
                }
                Collections.sort(items);
                matchingValues = Tally.collectValues(items);
                filterResults.values = matchingValues;
            } else {
                // With no query the full list itself is published, not a copy.
                matchingValues = allItems;
                filterResults.values = allItems;
            }
            filterResults.count = matchingValues.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // noinspection unchecked
            displayedItems = (List<DistributorDTO>) results.values;
            // Guards against a null result so that getCount never dereferences null.
            if (displayedItems == null) {
                displayedItems = new ArrayList<>();
            }
            DistributorAdapter.this.notifyDataSetChanged();
        }
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        TextView code;
    }
}
