/*
 * Gives the saved-order screen one LiveData list of EventRecord rows, obtained from the shared
 * CategoryCache for the app database when the ViewModel is built.
 */
package app.order;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.repository.CategoryCache;

import com.dalveno.generic.DalveNoApplication;

import java.util.List;

import app.model2.EventRecord;

/**
 * Exposes saved order records taken from CategoryCache.getCategories.
 */
public class SavedOrderListViewModel extends AndroidViewModel {
    private LiveData<List<EventRecord>> orderList;

    public SavedOrderListViewModel(@NonNull Application application) {
        super(application);
        // The application must be a DalveNoApplication; otherwise the cast throws.
        CategoryCache categoryCache = CategoryCache.getInstance(((DalveNoApplication) application).getDatabase());
        // Fetched once here, so every getOrderList call returns the same LiveData and observers
        // keep one subscription for the ViewModel's life.
        orderList = categoryCache.getCategories();
    }

    public LiveData<List<EventRecord>> getOrderList() {
        return orderList;
    }
}
