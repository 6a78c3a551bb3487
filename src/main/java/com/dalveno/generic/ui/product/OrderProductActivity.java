/*
 * Shows the product catalogue as two lists: group names, and product-type buckets with their
 * products, built from products loaded through ProductFetcher. setupBase reads the SELECT_ONLY and
 * IS_PRIMARY extras, loads either a filtered or a full product list, and calls buildGroups to fill
 * groupNames and productsByGroup. loadData needs those maps and the list views found in
 * onSetupComplete. Picking a group rebuilds the product adapter from that group's bucket keys.
 * Picking a product either returns it to the caller or opens ProductDetailsActivity, and a product
 * chosen in ProductListActivity (request 101) follows the same path.
 */
package com.dalveno.generic.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.ui.ToolbarActivity;

import app.util.CommonUtils;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.data.ProductFetcher;

public class OrderProductActivity extends ToolbarActivity implements ProductGroupAdapter.OnGroupSelectedListener, ProductItemAdapter.OnProductSelectedListener {
    private List<ProductDTO> products;
    private Boolean isPrimary;
    private ListView groupListView;
    private ListView productListView;
    private ProductGroupAdapter groupAdapter;
    private ProductItemAdapter productAdapter;
    private EditText searchEdit;
    private Map<String, List<String>> groupNames; //[<group>, [list of groups inside that group]]
    /**
     * Keyed by bucket label such as "No Group - Tablet", in the order buckets are first met in
     * products; the product adapter takes its row keys from this map or from one entry of
     * groupNames.
     */
    private Map<String, List<ProductDTO>> productsByGroup;
    /**
     * When true, a chosen product is handed back through setResult and the activity finishes
     * instead of opening the details screen.
     */
    private boolean selectOnly = false;
    private void buildGroups(){
        // Case-insensitive ordering sorts group names alphabetically regardless of case; two names
        // that differ only in case would share one key.
        this.groupNames = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
        this.productsByGroup = new LinkedHashMap<>();
        if (products == null) return;
        for(ProductDTO p : products){
            if (p == null) continue;
            // Every product is filed under the single group "No Group"; only the bucket label
            // varies, by product type name, and falls back to "No Type" when the type or its name
            // is null.
            String group = "No Group";
            String item = "No Group - " + (p.getProductType() == null || p.getProductType().getProductTypeName() == null? "No Type" : p.getProductType().getProductTypeName());
            List<String> items = groupNames.get(group);
            if (items ==null) items = new ArrayList<>();
            // The contains check keeps each bucket label once in the group's list even when many
            // products share a type.
            if (!items.contains(item)) items.add(item);
            groupNames.put(group, items);

            List<ProductDTO> pList = productsByGroup.get(item);
            if (pList==null) pList = new ArrayList<>();
            pList.add(p);
            productsByGroup.put(item, pList);
        }
        //Add "All" key
        try {
            // Copies the sorted map into a LinkedHashMap after an "All" entry, so "All" is listed
            // first and the other groups keep their sorted order. Its value is null because
            // onGroupSelected handles "All" by showing every bucket. If the copy throws,
            // groupNames stays the sorted map without "All".
            TreeMap<String, List<String>> clone = (TreeMap<String, List<String>>) ( (TreeMap) groupNames).clone();
            Map<String, List<String>> m = new LinkedHashMap<>();
            m.put("All", null);
            m.putAll(clone);
            groupNames = m;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void openProductList(View view) {
        Intent intent = new Intent(OrderProductActivity.this, ProductListActivity.class);
        // SELECT_ONLY is always true here, so the list screen returns its pick instead of opening
        // details; IS_PRIMARY is passed on only when this activity received it, which keeps the
        // same availability filter.
        intent.putExtra("SELECT_ONLY", true);
        if(isPrimary != null) {
            intent.putExtra("IS_PRIMARY", isPrimary);
        }
        startActivityForResult(intent,101);
    }
    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // searchEdit acts as a button that opens the searchable list; it must already have been
        // found in onSetupComplete.
        searchEdit.setOnClickListener(view-> openProductList(view));
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        //Get extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectOnly = extras.getBoolean("SELECT_ONLY", false);
            if(extras.containsKey("IS_PRIMARY")) {
                isPrimary = extras.getBoolean("IS_PRIMARY");
            }
        }
        ProductFetcher productFetcher = new ProductFetcher(this);
        // The filtered query runs only in select mode with IS_PRIMARY given: true asks for
        // products available for primary order, false for those marked AvailableForFenroBex.
        // Otherwise every product is loaded.
        if(selectOnly && isPrimary != null) {
            SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
            if(isPrimary) {
                searchCriteria.setAvailableForPrimaryOrder(Boolean.TRUE);
            } else {
                searchCriteria.setAvailableForFenroBex(Boolean.TRUE);
            }
            products = productFetcher.fetchFiltered(searchCriteria);
        } else {
            products = productFetcher.fetchAll();
        }
        buildGroups();
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        groupListView = findViewById(R.id.list);
        productListView = findViewById(R.id.list2);
        searchEdit = findViewById(R.id.et_search);
    }

    @Override
    protected void loadData() {
        super.loadData();
        //Groups
        groupAdapter = new ProductGroupAdapter(this, this, new ArrayList<String>(this.groupNames.keySet()));
        // The group list takes the keys of groupNames, so "All" comes first whenever the copy in
        // buildGroups succeeded.
        groupListView.setAdapter(groupAdapter);
        //Products
        productAdapter = new ProductItemAdapter(this, this, new ArrayList<String>(this.productsByGroup.keySet()), this.productsByGroup);
        // At first the product list shows every bucket from productsByGroup, the same content
        // onGroupSelected shows for "All".
        productListView.setAdapter(productAdapter);
    }

    @Override
    public void onProductSelected(ProductDTO product) {
        //If selectOnly
        if (selectOnly){
            Intent data = new Intent();
            // The ProductDTO travels as a Serializable extra; onActivityResult reads it back under
            // the same key.
            data.putExtra("PRODUCT_DETAILS_KEY", product);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            intent.putExtra("PRODUCT_DETAILS_KEY", product);
            startActivity(intent);
        }
    }

    @Override
    public void onGroupSelected(String group) {
        // "All" shows every bucket; any other group shows only its own bucket labels from
        // groupNames, and products are still looked up in productsByGroup.
        if (CommonUtils.equalsStringNullSafe("All", group)) {
            this.productAdapter = new ProductItemAdapter(this, this, new ArrayList<String>(this.productsByGroup.keySet()), this.productsByGroup);
        } else {
            this.productAdapter = new ProductItemAdapter(this, this, this.groupNames.get(group), this.productsByGroup);
        }
        // A new adapter is set on each selection instead of the current one being updated.
        this.productListView.setAdapter(productAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_order_product);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful result from the list opened by openProductList that carries a
        // non-null product. That product is then handled exactly like a tap here, so in select
        // mode it goes straight back to this activity's caller.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        ProductDTO productDTO = (ProductDTO)extras.getSerializable("PRODUCT_DETAILS_KEY");
                        if(productDTO != null) {
                            onProductSelected(productDTO);
                        }
                    }
                }
            }
        }
    }
}
