/*
 * A view model with no state beyond its application reference.
 */
package target;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class MarketProductSalesTargetViewModel extends AndroidViewModel {
    public MarketProductSalesTargetViewModel(Application application) {
        super(application);
    }

}
