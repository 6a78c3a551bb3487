/*
 * Lists bucket names as the adapter's items and builds each row in code: a bold heading, then one
 * tappable line per product that the map holds under that same bucket name. getCount and getItem
 * read the buckets list instead of the superclass's own list, so items held by ArrayAdapter itself
 * are never counted. A tap on a product line hands that product to the listener.
 */
package com.dalveno.generic.ui.product;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveno.generic.dto.ProductDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.beacon.NameCodeFormatter;

/**
 * Product buckets: each row shows a bucket's name over its products; tapping a product reports it
 * to the listener.
 */
public class ProductItemAdapter extends ArrayAdapter<String> {
    private final OnProductSelectedListener listener;
    private final List<String> buckets;
    /**
     * Keyed by the strings that getItem returns. It may be null, and so may the entry for a
     * bucket; either way the row shows only its heading.
     */
    private final Map<String, List<ProductDTO>> productsByBucket;

    public ProductItemAdapter(Context context, OnProductSelectedListener listener, List<String> buckets,
                              Map<String, List<ProductDTO>> productsByBucket) {
        // The layout id only satisfies the superclass; getView never inflates it.
        super(context, android.R.layout.simple_list_item_1);
        this.listener = listener;
        // A null list becomes empty, so the adapter reports zero rows. Any other list is kept by
        // reference, not copied.
        this.buckets = buckets == null ? new ArrayList<>() : buckets;
        this.productsByBucket = productsByBucket;
    }

    public interface OnProductSelectedListener {
        void onProductSelected(ProductDTO product);
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public String getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        // The row is built from scratch on every call. Padding values are in pixels.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(16, 8, 16, 8);
        TextView bucketView = new TextView(context);
        bucketView.setText(getItem(position));
        bucketView.setTypeface(Typeface.DEFAULT_BOLD);
        row.addView(bucketView);
        List<ProductDTO> products = productsByBucket == null ? null : productsByBucket.get(getItem(position));
        if (products != null) {
            for (ProductDTO product : products) {
                TextView productView = new TextView(context);
                productView.setText(NameCodeFormatter.formatNameAndCode(context, product.getName(), product.getCode()));
                productView.setPadding(0, 12, 0, 12);
                // Each lambda captures its own loop product, so each line reports the product it
                // shows.
                productView.setOnClickListener(view -> listener.onProductSelected(product));
                row.addView(productView);
            }
        }
        return row;
    }
}
