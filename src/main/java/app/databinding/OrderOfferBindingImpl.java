/*
 * Binds an offer row of four text views under a container. setOrderOffer marks bit 1 and requests
 * a rebind, and invalidateAll marks bit 2. executeBindings snapshots the flags, reads the offer's
 * discount and quantity, its campaign offer's percentage flag and product, and the amount for
 * percentage offers only. It writes all four texts through the BindingUtils formatters. Nothing is
 * observed, so the offer has to be set again for changes to show.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.CampaignOfferDTO;
import com.dalveno.generic.dto.OrderOfferDTO;
import com.dalveno.generic.dto.ProductDTO;

import app.ui.BindingUtils;

/**
 * Binds one order offer row; bit 1 is the offer, bit 2 a full rebind, and bits 4 and 8 are set
 * during the bind itself.
 */
public class OrderOfferBindingImpl extends OrderOfferBinding {

    /**
     * There are no includes and no id map, so mapBindings finds the five views by their binding
     * tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    private final TextView nameText;
    private final TextView quantityText;
    private final TextView discountText;
    private final TextView amountText;
    /**
     * Starts at -1 in the constructor, and is reset to 2 by invalidateAll before the first pass.
     */
    private long dirtyFlags;

    public OrderOfferBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private OrderOfferBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // A field count of 0 means no observable fields, which matches onFieldChange always
        // returning false.
        super(component, root, 0);
        this.dirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        // Each tag is cleared once the view has been found and stored in its field.
        this.container.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.quantityText = (TextView) bindings[2];
        this.quantityText.setTag(null);
        this.discountText = (TextView) bindings[3];
        this.discountText.setTag(null);
        this.amountText = (TextView) bindings[4];
        this.amountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        return false;
    }

    @Override
    public void setOrderOffer(OrderOfferDTO orderOffer) {
        this.orderOffer = orderOffer;
        synchronized (this) {
            // Bit 1 lies inside mask 3, so the next pass rewrites all four texts.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        OrderOfferDTO orderOfferValue;
        Double discount;
        String productName;
        Double orderTimesValue;
        boolean percentageCondition;
        boolean orderOfferCondition;
        CampaignOfferDTO offer;
        Boolean percentageValue;
        ProductDTO product;
        boolean ifnullValue;
        String productNameValue;
        Double offerAmountValue;
        Double offerAmountValue2;
        boolean amountCondition;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so a setOrderOffer call during
            // the pass is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        orderOfferValue = this.orderOffer;
        discount = null;
        productName = null;
        orderTimesValue = null;
        ifnullValue = false;
        // Mask 3 covers the offer bit and the full-rebind bit.
        if ((dirtyFlags & 3L) != 0L) {
            // A null offer leaves discount, quantity and the campaign offer null, so the texts are
            // written with nulls.
            if (orderOfferValue != null) {
                discount = orderOfferValue.getDiscount();
                orderTimesValue = orderOfferValue.getQuantity();
                offer = orderOfferValue.getOffer();
            } else {
                offer = null;
            }
            if (offer != null) {
                percentageValue = offer.getPercentage();
                product = offer.getProduct();
            } else {
                percentageValue = null;
                product = null;
            }
            // A null or missing percentage flag unboxes to false, so such offers take the
            // non-percentage branch.
            ifnullValue = ViewDataBinding.safeUnbox(percentageValue);
            // Bit 8 marks a percentage offer, whose amount is shown; bit 4 any other offer
            if ((dirtyFlags & 3L) != 0L) {
                if (ifnullValue) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // A campaign offer without a product, or no campaign offer at all, gives a null name.
            productNameValue = product != null ? product.getName() : null;
            productName = productNameValue;
        } else {
            offer = null;
        }
        // Bit 8 is set in the local copy only. For example, with percentage true, 1 | 8 makes the
        // condition true and the amount is read. With percentage false, bit 4 is set instead and
        // the amount stays null.
        orderOfferCondition = (dirtyFlags & 8L) != 0;
        // The offer amount is read only for percentage offers; otherwise the field gets null.
        offerAmountValue = orderOfferCondition && offer != null ? offer.getAmount() : null;
        // True after setOrderOffer (1 & 3) or invalidateAll (2 & 3), and false otherwise, in which
        // case no view is touched.
        amountCondition = (dirtyFlags & 3L) != 0;
        // Outside a dirty pass, the percentage flag is treated as false.
        percentageCondition = amountCondition ? ifnullValue : false;
        if (amountCondition) {
            offerAmountValue2 = percentageCondition ? offerAmountValue : null;
        } else {
            offerAmountValue2 = null;
        }
        if (amountCondition) {
            BindingUtils.setPlainText(this.nameText, productName);
            // These four writes all share the mask-3 condition, so they always update together.
            BindingUtils.setPercentText(this.quantityText, offerAmountValue2);
            BindingUtils.setCurrencyText(this.discountText, orderTimesValue);
            BindingUtils.setPercentText(this.amountText, discount);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left over means a pass is still due.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone forces every field because every mask here includes it.
            this.dirtyFlags = 2L;
        }
        // Requests a rebind, which runs executeBindings with bit 2 set.
        super.requestRebind();
    }
}
