/*
 * Holds one payment in LiveData so observers sharing this model see each change; setPayment uses
 * setValue, so call it on the main thread.
 */
package app.payment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.PaymentDTO;

public class PaymentHolderViewModel extends ViewModel {

    private MutableLiveData<PaymentDTO> payment = new MutableLiveData<>();

    public LiveData<PaymentDTO> getPayment() {
        return payment;
    }

    public void setPayment(PaymentDTO payment) {
        this.payment.setValue(payment);
    }
}
