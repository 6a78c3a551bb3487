/*
 * Holds product data for the details fragment as LiveData. The constructor subscribes productData
 * to the repository's record for the given id. It derives imageUrls from that record with
 * ProductHelper.getProductTags, then mainImageUrl as the first of those through
 * ProductHelper.getFirstListItem. Each new record recomputes both for active observers.
 */
package com.dalveno.generic.ui.product;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.ProductHelper;

import app.model2.SyncSettings;

import app.repository.ProductRepository;

import com.dalveno.generic.DalveNoApplication;

import java.util.List;

public class ProductDetailsViewModel extends AndroidViewModel {
    private MediatorLiveData<SyncSettings> productData = new MediatorLiveData<>();
    private LiveData<List<String>> imageUrls;
    private LiveData<String> mainImageUrl;

    public ProductDetailsViewModel(Application app, Long productId) {
        super(app);
        imageUrls = Transformations.map(
                productData,
                ProductHelper::getProductTags);
        mainImageUrl = Transformations.map(
                imageUrls,
                ProductHelper::getFirstListItem
        );
        // postValue forwards each repository emission into productData, and the two mapped streams
        // follow it; productId may be null when the fragment had no PRODUCT_ID argument.
        productData.addSource(ProductRepository.getInstance(((DalveNoApplication)app).getDatabase()).getById(productId), productData::postValue);

    }

    public LiveData<List<String>> getImageUrls() {
        return imageUrls;
    }

    public LiveData<SyncSettings> getProductData() {
        return productData;
    }

    public LiveData<String> getMainImageUrl() {
        return mainImageUrl;
    }

    /**
     * Needed because ViewModelProvider cannot build a view model whose constructor takes a product
     * id without one.
     */
    public static class ProductDetailsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private Long productId;

        public ProductDetailsViewModelFactory(Application application, Long productId) {
            this.application = application;
            this.productId = productId;
        }
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new ProductDetailsViewModel(application, productId);
        }
    }
}
