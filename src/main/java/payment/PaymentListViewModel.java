package payment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.response.PaymentListResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * The payments the list shows: each page the server answers is added; reset empties the list
 * before a new load.
 */
public class PaymentListViewModel extends ViewModel {
    private final MutableLiveData<List<PaymentDTO>> payments = new MutableLiveData<>(new ArrayList<>());

    public LiveData<List<PaymentDTO>> getPayments() {
        return payments;
    }

    /**
     * Call before loading from the first page again; otherwise new pages are added after the old
     * ones.
     */
    public void reset() {
        payments.setValue(new ArrayList<>());
    }

    public void updatePayments(PaymentListResponseData data) {
        // Works on a copy so observers receive a new list object; a page with null content adds
        // nothing but still notifies.
        List<PaymentDTO> all = new ArrayList<>(payments.getValue());
        if (data.getContent() != null) all.addAll(data.getContent());
        payments.setValue(all);
    }
}
