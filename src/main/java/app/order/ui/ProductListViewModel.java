/*
 * Exposes the whole local product catalog as LiveData for the product list screen. The query is
 * set up once in the constructor through the ProductRepository singleton. It uses the
 * application's database, so the application must be a DalveNoApplication or the cast throws.
 */
package app.order.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.model2.SyncSettings;
import app.repository.ProductRepository;

import com.dalveno.generic.DalveNoApplication;

import java.util.List;

/**
 * Products of the local catalog for the product list screen.
 */
public class ProductListViewModel extends AndroidViewModel {

    private final LiveData<List<SyncSettings>> products;

    public ProductListViewModel(Application application) {
        super(application);
        products = ProductRepository.getInstance(((DalveNoApplication) application).getDatabase()).getAll();
    }

    public LiveData<List<SyncSettings>> getProducts() {
        return products;
    }
}
