/*
 * Shows a searchable list of products and lets the user pick one. setupBase reads SELECT_ONLY and
 * IS_PRIMARY. onSetupComplete then loads products through ProductFetcher, filtered by order
 * availability only in select mode with IS_PRIMARY given, and sets a ProductAdapter on the list.
 * onInitListeners needs the views found there; it routes taps to selectProduct and text changes to
 * the adapter's filter. A pick is either returned to the caller under PRODUCT_DETAILS_KEY or
 * opened in ProductDetailsActivity.
 */
package com.dalveno.generic.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import app.order.ui.ProductAdapter;

import app.ui.ToolbarActivity;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.data.ProductFetcher;

import java.util.List;

public class ProductListActivity extends ToolbarActivity {
    private EditText searchEdit;
    private ListView listView;
    private ProductAdapter productAdapter;
    /**
     * Set from the SELECT_ONLY extra; OrderProductActivity always sets that extra to true when it
     * opens this screen.
     */
    private boolean selectOnly = false;
    private Boolean isPrimary;

    private void selectProduct(int position) {
        // Without an adapter the product stays null, and that null is still returned or passed to
        // the details screen.
        ProductDTO product = null;
        if (this.productAdapter != null) {
            product = this.productAdapter.getItem(position);
        }
        //If selectOnly
        if (selectOnly){
            // In select mode the product goes back as the result and this screen closes;
            // OrderProductActivity receives it in onActivityResult.
            Intent data = new Intent();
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
    protected void onInitListeners() {
        super.onInitListeners();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProduct(position);
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (productAdapter != null) {
                    // Every keystroke re-filters the adapter with the full current text; the
                    // matching rules belong to ProductAdapter.
                    productAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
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
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        listView = findViewById(R.id.list);
        searchEdit = findViewById(R.id.et_search);
        ProductFetcher productFetcher = new ProductFetcher(this);
        List<ProductDTO> products;
        // Products are loaded here, not in loadData, so the adapter is set as soon as the views
        // are found. The filter choice matches OrderProductActivity: true limits the list to
        // primary-order products, false to those marked AvailableForFenroBex.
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
        this.productAdapter = new ProductAdapter(this, products);
        listView.setAdapter(this.productAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_product_list);
    }
}
