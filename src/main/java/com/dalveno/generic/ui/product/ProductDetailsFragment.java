/*
 * Shows a product's images in a data-bound layout driven by ProductDetailsViewModel. onCreateView
 * inflates the binding. onActivityCreated reads the PRODUCT_ID argument, builds the view model
 * through its factory and starts observing. The image URL list feeds the slider, and the first URL
 * feeds the round main image. Both observers are tied to the view lifecycle, so updates stop when
 * the view is destroyed.
 */
package com.dalveno.generic.ui.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.util.CircleTransform;
import app.util.CommonUtils;

import com.dalveno.seliconPlus.beacon2.R;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.databinding.ProductDetailBindingBase;

public class ProductDetailsFragment extends Fragment {

    private ProductDetailBindingBase binding;
    private ProductDetailsViewModel viewModel;
    /**
     * Set in onAttach and used to build slider views, so the fragment must be attached before
     * images arrive.
     */
    private Context context;

    private void showImages(List<String> data) {
        // Runs only when CommonUtils.isNotEmpty accepts the list, then adds one slide for each
        // non-blank URL.
        if (CommonUtils.isNotEmpty(data)) {
            for (String productImage : data) {
                if(CommonUtils.isNotBlank(productImage)) {
                    BaseSliderView defaultSliderView = new DefaultSliderView(this.context);
                    defaultSliderView.setPicasso(Picasso.get());
                    defaultSliderView.image(CommonUtils.formatString(productImage)).setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
                    binding.imageSlider.addSlider(defaultSliderView);
                }
                //Special handling for a single slide
                if(data.size()==1) {
                    binding.imageSlider.stopAutoCycle();
                }
            }
        }
    }
    private void showMainImage(String data) {
        // A blank URL leaves the current image as it is. Otherwise Picasso shows ic_product_new
        // while loading and a sync-problem icon on failure, and crops the result to a circle.
        if (CommonUtils.isNotBlank(data)) {
            Picasso.get().load(CommonUtils.formatString(data))
                    .placeholder(R.drawable.ic_product_new)
                    .error(R.drawable.baseline_sync_problem_24)
                    .transform(new CircleTransform())
                    .into(binding.productImage);
        }
    }
    private void observeData() {
        observeImages(viewModel.getImageUrls());
        observeMainImage(viewModel.getMainImageUrl());
    }
    private void observeImages(LiveData<List<String>> data) {
        data.observe(getViewLifecycleOwner(), pv -> showImages(pv));
    }
    private void observeMainImage(LiveData<String> data) {
        data.observe(getViewLifecycleOwner(), pv -> showMainImage(pv));
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stays null when the argument is absent; the 0 default applies only if the key is present
        // with a value that is not a long.
        Long productId = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            if(arguments.containsKey("PRODUCT_ID")) {
                productId = arguments.getLong("PRODUCT_ID", 0);
            }
        }
        ProductDetailsViewModel.ProductDetailsViewModelFactory factory = new ProductDetailsViewModel.ProductDetailsViewModelFactory(requireActivity().getApplication(), productId);
        // Scoped to this fragment, so the same view model and its repository subscription survive
        // configuration changes; the factory is needed because the constructor takes the product
        // id.
        viewModel = new ViewModelProvider(this, factory).get(ProductDetailsViewModel.class);
        // binding is set in onCreateView, so this relies on the view already having been created.
        binding.setViewModel(viewModel);
        observeData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater,
                        R.layout.product_details_fragment, container, false);
        // The lifecycle owner lets the layout's binding expressions observe LiveData from the view
        // model.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
