package totals;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The three amounts of a totals card (order_manage_total_card_layout): total TP, total VAT and the
 * grand total, each its own LiveData so that the card redraws only the amount that changed.
 */
public class TotalsViewModel extends ViewModel {
    /**
     * Each amount holds null until a value is posted.
     */
    private final MutableLiveData<Double> firstAmount = new MutableLiveData<>();
    private final MutableLiveData<Double> secondAmount = new MutableLiveData<>();
    private final MutableLiveData<Double> thirdAmount = new MutableLiveData<>();

    /**
     * The getters expose read-only LiveData, so observers can't set amounts.
     */
    public LiveData<Double> getFirstAmount() {
        return firstAmount;
    }

    public LiveData<Double> getSecondAmount() {
        return secondAmount;
    }

    public LiveData<Double> getThirdAmount() {
        return thirdAmount;
    }
}
