/*
 * Shows products in a RecyclerView and narrows them with a text filter. allProducts holds the full
 * list given to setAllProducts, and products is the list on screen, which starts as that same
 * list. The Filter builds a new match list from allProducts on a worker thread, then
 * publishResults swaps it in on the UI thread and redraws every row. Tapping a row navigates to
 * the product details screen with the product's local id.
 */
package app.order.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ProductListItemBinding;
import app.model2.SyncSettings;
import app.util.CommonUtils;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Product rows of the product list; a tapped row opens the product's details. The filter keeps
 * the products whose name or code holds the query.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> implements Filterable {

    private final Context context;
    /**
     * The unfiltered source that every filter pass scans; setAllProducts never leaves it null.
     */
    private List<SyncSettings> allProducts = new ArrayList<>();
    /**
     * getItemCount and onBindViewHolder read this list, not allProducts.
     */
    private List<SyncSettings> products = new ArrayList<>();

    public ProductListAdapter(Context context) {
        this.context = context;
    }

    public void setAllProducts(List<SyncSettings> products) {
        this.allProducts = products == null ? new ArrayList<>() : products;
        // Showing the full list drops any earlier filter result. A query still in the search box
        // is not applied again until the filter runs again.
        this.products = this.allProducts;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.product_list_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SyncSettings product = products.get(position);
        holder.binding.setProduct(product);
        holder.binding.executePendingBindings();
        holder.binding.getRoot().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // the products table's id column (the server's product id)
            bundle.putLong("PRODUCT_ID", product.getLocalId());
            Navigation.findNavController(v).navigate(R.id.dest_product_details, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<SyncSettings> matches = new ArrayList<>();
                // The query is trimmed and lower-cased once, and a null or blank query keeps every
                // product. For example, "  Par " becomes "par" and matches a description
                // "Paracetamol 500".
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                for (SyncSettings product : allProducts) {
                    if (query.isEmpty() || contains(product.getDescription(), query) || contains(product.getTitle(), query)) {
                        matches.add(product);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // products now refers to a list separate from allProducts. Only setAllProducts or
                // an empty query brings the unfiltered rows back.
                products = (List<SyncSettings>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean contains(String text, String query) {
        // Null or blank text never matches. The text is lower-cased with the default locale, the
        // same way the query was.
        return CommonUtils.isNotBlank(text) && text.toLowerCase().contains(query);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ProductListItemBinding binding;

        ViewHolder(ProductListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
