/*
 * Holds one order for display as LiveData plus its numeric id as a plain field; the id is not
 * observable and is 0 until setOrderId runs, and setOrder must be called on the main thread.
 */
package app.ixtebex;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.IxteBexDTO;

public class IxteBexViewModel extends AndroidViewModel {

    private final MutableLiveData<IxteBexDTO> order = new MutableLiveData<>();

    private int orderId;

    public IxteBexViewModel(Application application) {
        super(application);
    }

    public LiveData<IxteBexDTO> getOrder() {
        return order;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrder(IxteBexDTO order) {
        this.order.setValue(order);
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
