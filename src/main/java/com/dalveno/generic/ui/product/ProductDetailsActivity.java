/*
 * Shows one product's details: name, code, a round thumbnail, trade price, VAT, two availability
 * lines, an optional description and an image slider. setupBase reads the product from the
 * PRODUCT_DETAILS_KEY extra, onSetupComplete finds the views, and loadData, which needs both,
 * fills them. When no product arrives, an empty ProductDTO is used so loadData still has an object
 * to read.
 */
package com.dalveno.generic.ui.product;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.beacon.ProductHelper;

import app.ui.ToolbarActivity;

import app.util.CircleTransform;
import app.util.CommonUtils;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductImageDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductDetailsActivity extends ToolbarActivity {
    /**
     * Never null after setupBase: it holds either the passed product or an empty ProductDTO.
     */
    private ProductDTO product;
    private TextView nameView;
    private TextView codeView;
    private ImageView productImage;
    private TextView tradePriceView;
    private TextView vatView;

    private TextView primaryOrderView;
    private TextView fenroBexView;

    private LinearLayout descriptionLayout;
    private TextView descriptionView;

    private SliderLayout imageSlider;

    @Override
    protected void setupBase() {
        super.setupBase();
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            product = (ProductDTO)extras.getSerializable("PRODUCT_DETAILS_KEY");
        }
        if(product == null) {
            // An empty product keeps the getter calls in loadData off a null reference; the fields
            // then show whatever the empty object returns.
            product = new ProductDTO();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initContent() {
        setContentView(R.layout.activity_product_details);
    }
    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        nameView = findViewById(R.id.tv_product_name);
        codeView = findViewById(R.id.tv_product_code);
        productImage = findViewById(R.id.iv_product);
        tradePriceView = findViewById(R.id.tv_mrp);
        tradePriceView = findViewById(R.id.tv_tp);
        vatView = findViewById(R.id.tv_vat);
        primaryOrderView = findViewById(R.id.tv_available_for_primary_order);
        fenroBexView = findViewById(R.id.tv_available_for_secondary_order);
        descriptionLayout = findViewById(R.id.ll_description);
        descriptionView = findViewById(R.id.tv_description);
        imageSlider = findViewById(R.id.slider);
    }
    @Override
    protected void loadData() {
        super.loadData();
        // Formatting with %s turns a null name into the text "null" instead of throwing.
        nameView.setText(String.format("%s", product.getName()));
        codeView.setText(String.format(getResources().getString(R.string.product_code_tv), product.getCode()));
        // Picasso loads the first product image and crops it to a circle with CircleTransform;
        // ic_product shows while it loads and if the load fails.
        Picasso.get().load(CommonUtils.formatString(ProductHelper.getProductFirstImage(product)))
                .placeholder(getResources().getDrawable(R.drawable.ic_product))
                .error(getResources().getDrawable(R.drawable.ic_product))
                .transform(new CircleTransform())
                .into(productImage);
        tradePriceView.setText(String.format(getResources().getString(R.string.product_tp_tv), product.getTradePrice()));
        vatView.setText(String.format(getResources().getString(R.string.product_vat_tv), product.getVat()));
        String DEFAULT_VALUE = getResources().getString(R.string.dummy_string);
        // Both availability lines are filled with the dummy_string resource, not with values from
        // the product.
        primaryOrderView.setText(String.format(getResources().getString(R.string.product_available_for_primary_order_tv), DEFAULT_VALUE));
        fenroBexView.setText(String.format(getResources().getString(R.string.product_available_for_secondary_order_tv), DEFAULT_VALUE));
        //Handle description
        if(CommonUtils.isEmptyString(product.getDescription())) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionView.setText(String.format("%s", product.getDescription()));
        }
        //Slider setup
        List<ProductImageDTO> mImages = product.getProductImageList();
        if(CommonUtils.isEmpty(mImages)) {
            imageSlider.setVisibility(View.GONE);
        } else {
            imageSlider.setVisibility(View.VISIBLE);
            for (int i = 0; i < mImages.size(); i++) {
                ProductImageDTO pid = mImages.get(i);
                // Null entries and blank image paths are skipped, so the slider can end up with
                // fewer slides than the list has entries.
                if(pid != null && CommonUtils.isNotBlank(pid.getImage())) {
                    BaseSliderView defaultSliderView = new DefaultSliderView(ProductDetailsActivity.this);
                    defaultSliderView.setPicasso(Picasso.get());
                    defaultSliderView.image(CommonUtils.formatString(pid.getImage())).setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                    imageSlider.addSlider(defaultSliderView);
                }
            }
            //Special handling for a single slide
            if(mImages.size()==1) {
                imageSlider.stopAutoCycle();
            }
        }
    }
}
