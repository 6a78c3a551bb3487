/*
 * Exposes every stored OrderVisit as LiveData, fetched once in the constructor from the
 * OrderVisitRepository singleton for the application's database. The cast requires the app's
 * Application class to be DalveNoApplication.
 */
package app.doctorvisit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.repository.OrderVisitRepository;

import com.dalveno.generic.DalveNoApplication;

import java.util.List;

import app.model2.OrderVisit;

public class ProductViewModel extends AndroidViewModel {

  private LiveData<List<OrderVisit>> items;

  public ProductViewModel(Application application) {
    super(application);
    items = OrderVisitRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).getAllVisits();
  }

  public LiveData<List<OrderVisit>> getItems() {
    return items;
  }
}
