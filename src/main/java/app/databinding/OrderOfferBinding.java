/*
 * Abstract data-binding base with no view fields; it only carries an OrderOfferDTO variable in
 * orderOffer, set through an abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.OrderOfferDTO;

public abstract class OrderOfferBinding extends ViewDataBinding {
    protected OrderOfferDTO orderOffer;

    protected OrderOfferBinding(Object binding, View root, int localFieldCount) {
        super(binding, root, localFieldCount);
    }

    public abstract void setOrderOffer(OrderOfferDTO orderOffer);

}
