/*
 * Lists products with name, code and a round image in a plain list view, and narrows them by a
 * scored text search. The filter scores each product in allItems against the query words with
 * Tally, keeps non-zero scores, sorts them and publishes the result into items, which getCount,
 * getItem and getView read. items and allItems start as the same list; only publishResults changes
 * items afterwards.
 */
package app.order.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import app.beacon.ProductHelper;
import app.beacon.Tally;

import app.util.CircleTransform;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.ScoredItem;

import app.util.CommonUtils;

/**
 * Adapter for searching the product list
 */
@SuppressWarnings("unchecked")
public class ProductAdapter extends ArrayAdapter<ProductDTO> {

    private Context context;
    private LayoutInflater inflater;
    private List<ProductDTO> items;
    private List<ProductDTO> allItems;
    private ProductNameFilter filter;

    public ProductAdapter(Context context, List<ProductDTO> items) {
        // The parent ArrayAdapter also gets the list, but count and item lookup are overridden to
        // read the items field instead.
        super(context, R.layout.listitem_product, items);
        this.context = context;
        this.items = items;
        this.allItems = items;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null == this.items) {
            this.items = this.allItems = new ArrayList<>();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when a search reorders rows.
        return position;
    }

    @Override
    public ProductDTO getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        // Rows are inflated once and reused; the holder tag saves repeated findViewById calls.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.listitem_product, null);
            holder = new ProductViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_product);
            holder.nameView = convertView.findViewById(R.id.tv_product_name);
            holder.codeView = convertView.findViewById(R.id.tv_product_code);
            convertView.setTag(holder);
        }
        holder = (ProductViewHolder) convertView.getTag();

        ProductDTO item = getItem(position);
        // Both texts are hidden and the default icon set before filling, so a reused row never
        // keeps the previous product's name, code or image.
        holder.nameView.setVisibility(View.GONE);
        holder.codeView.setVisibility(View.GONE);
        holder.image.setImageResource(R.drawable.ic_product);
        if (null != item) {
            String productName = item.getName();
            if (null != productName && productName.length() > 0) {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(String.format("%s", productName));
            }
            String productCode = item.getCode();
            if (null != productCode && productCode.length() > 0) {
                holder.codeView.setVisibility(View.VISIBLE);
                holder.codeView.setText(String.format(convertView.getResources().getString(R.string.product_code_tv), productCode));
            }

            // Picasso shows the default icon while loading and on failure, and crops the loaded
            // image to a circle.
            com.squareup.picasso.Picasso
                    .get().load(CommonUtils.formatString(ProductHelper.getProductFirstImage(item)))
                    .placeholder(context.getResources().getDrawable(R.drawable.ic_product))
                    .error(context.getResources().getDrawable(R.drawable.ic_product))
                    .transform(new CircleTransform())
                    .into(holder.image);
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (null == filter) {
            filter = new ProductNameFilter();
        }
        return filter;
    }

    class ProductViewHolder {
        ImageView image;
        TextView nameView;
        TextView codeView;
    }

    public class ProductNameFilter extends Filter {

        /**
         * The tally is built from the query words and fed the product's name and code; a null
         * product adds no amounts, so its score is the tally's starting total.
         */
        private double scoreProduct(ProductDTO loc, String[] chunks) {
            Tally t = new Tally(chunks);
            if (loc != null) {
                t.addAmounts(loc.getName(), loc.getCode());
            }
            return t.getTotal();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequenceFilter) {
            FilterResults results = new FilterResults();
            List<ProductDTO> filteredList;
            if (charSequenceFilter == null || charSequenceFilter.length() == 0) {
                results.values = allItems;
                results.count = allItems.size();
            } else {
                List<ScoredItem<ProductDTO>> scoreItems = new ArrayList<ScoredItem<ProductDTO>>();
                // Splitting on a single space means repeated spaces produce empty words, which are
                // passed to Tally as they are.
                String[] chunks = charSequenceFilter.toString().split(" ");
                for (ProductDTO loc : allItems) {
                    double score = scoreProduct(loc, chunks);
                    // Products whose score equals zero by CommonUtils.notEqualsDouble are dropped.
                    if (CommonUtils.notEqualsDouble(score, 0.0)) {
                        scoreItems.add(new ScoredItem<ProductDTO>(loc, score));
                    }
                }
                // Order comes from ScoredItem's compareTo; collectValues then unwraps the products
                // in that order.
                Collections.sort(scoreItems);
                filteredList = Tally.collectValues(scoreItems);
                results.values = filteredList;
                results.count = filteredList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            items = (List<ProductDTO>) results.values;
            // A null result becomes an empty list so getCount never sees null.
            if (null == items) items = new ArrayList<>();
            notifyDataSetChanged();
        }
    }
}
