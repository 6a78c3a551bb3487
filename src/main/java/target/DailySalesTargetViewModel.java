/*
 * A view model with no state or behaviour beyond the base ViewModel.
 */
package target;

import androidx.lifecycle.ViewModel;

public class DailySalesTargetViewModel extends ViewModel {
    public DailySalesTargetViewModel(){
        super();
    }

}
