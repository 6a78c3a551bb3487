/*
 * Shows one product's details. It binds a product details view model's product data and image URL
 * list to a scroll view of labelled text fields, plus an image card that is shown only when there
 * are images. The two LiveData sources are observed as field 0 (image URLs) and field 1 (product
 * data), and a change to either sets its own dirty bit; setViewModel and invalidateAll set bits
 * that cover both. executeBindings takes and clears the bits under the lock and then updates only
 * the group of views whose inputs changed. A new image list therefore leaves the texts alone, and
 * a new product value leaves the image card alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.ui.product.ProductDetailsViewModel;
import com.dalveno.seliconPlus.beacon2.R;
import com.daimajia.slider.library.SliderLayout;

import java.util.List;

import app.model2.SyncSettings;
import app.ui.BindingUtils;
import app.util.CommonUtils;
import app.util.UiHelper;

public class ProductDetailBinding extends ProductDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // These three views have ids and are located by id at binding indices 18 to 20; all other
        // views are found through their layout tags at indices 0 to 17.
        viewsWithIds.put(R.id.iv_product, 18);
        viewsWithIds.put(R.id.slider, 19);
        viewsWithIds.put(R.id.menu_fragment_container, 20);
    }

    // bits: 0x1 image urls, 0x2 product data, 0x4 view model, 0x8 full rebind
    private long dirtyFlags = -1;
    // views
    private final NestedScrollView scrollRoot;
    /**
     * Shows the product name as plain text, without a label.
     */
    private final TextView titleView;
    /**
     * Shown or hidden only by the image URL path of executeBindings.
     */
    private final CardView imageCard;

    public ProductDetailBinding(DataBindingComponent bindingComponent, View view) {
        // The 21 slots cover binding indices 0 through 20, which the private constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, includedLayouts, viewsWithIds));
    }

    private ProductDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 2 is the count of observed LiveData fields, ids 0 and 1 in onFieldChange; the remaining
        // arguments must follow the base constructor's parameter order, which is why the binding
        // indices are not sequential.
        super(bindingComponent, view, 2
            , (android.widget.ImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[20]
            , (com.daimajia.slider.library.SliderLayout) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
        );
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag that mapBindings used to locate this view; the same is done for every
        // bound view below.
        this.scrollRoot.setTag(null);
        this.titleView = (android.widget.TextView) bindings[16];
        this.titleView.setTag(null);
        this.imageCard = (androidx.cardview.widget.CardView) bindings[17];
        this.imageCard.setTag(null);
        this.tvAvailableForOrder.setTag(null);
        this.tvCode.setTag(null);
        this.tvCommercial.setTag(null);
        this.tvDiscount.setTag(null);
        this.tvGift.setTag(null);
        this.tvJournal.setTag(null);
        this.tvMrp.setTag(null);
        this.tvDescription.setTag(null);
        this.tvPpm.setTag(null);
        this.tvBrand.setTag(null);
        this.tvPresentation.setTag(null);
        this.tvStrength.setTag(null);
        this.tvSample.setTag(null);
        this.tvTradePrice.setTag(null);
        this.tvVat.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 with the full-rebind bit and requests the first bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // includedLayouts is null, so only this binding's own bits decide whether work is pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the view model variable of this binding.
     *
     * @param ViewModel The variable value to be set.
     */
    @Override
    public void setViewModel(ProductDetailsViewModel ViewModel) {
        this.productViewModel = ViewModel;
        synchronized (this) {
            // 0x4 falls in both the 0xd mask and the 0xe mask, so a new view model refreshes the
            // image card and every text.
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // All inputs start null, so a missing view model, LiveData or value passes null to the
        // setters rather than leaving earlier values in place.
        LiveData<List<String>> imageUrls = null;
        List<String> imageUrlsValue = null;
        boolean hasImages = false;
        LiveData<SyncSettings> productData = null;
        SyncSettings product = null;
        Double mrp = null;
        String name = null;
        Boolean giveGift = null;
        String code = null;
        Double tradePrice = null;
        Boolean journal = null;
        String description = null;
        Double discount = null;
        Boolean ppm = null;
        Boolean commercial = null;
        Double vat = null;
        String brandName = null;
        Boolean giveSample = null;
        String strength = null;
        String presentation = null;
        Boolean availableForOrder = null;
        String giftText = null;
        String journalText = null;
        String discountText = null;
        String ppmText = null;
        String commercialText = null;
        String sampleText = null;
        String availableForOrderText = null;

        ProductDetailsViewModel ViewModel = productViewModel;

        // 0xf only gates the reading step; the two inner masks decide which inputs are actually
        // read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8, meaning the image URLs changed, the view model was replaced,
            // or a full rebind is due; a product data change alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.imageUrls
                        imageUrls = ViewModel.getImageUrls();
                    }
                    // Called even with null, so observation follows the current view model's list,
                    // or stops when there is none.
                    updateLiveDataRegistration(0, imageUrls);


                    if (imageUrls != null) {
                        // read ViewModel.imageUrls.getValue()
                        imageUrlsValue = imageUrls.getValue();
                    }

                    // The card's visibility depends only on this flag, computed from the list's
                    // current value.
                    hasImages = CommonUtils.isNotEmpty(imageUrlsValue);
            }
            // 0xe is 0x2 | 0x4 | 0x8. For example, flags of 0x2 skip the image block above (0x2 &
            // 0xd = 0) and run this one (0x2 & 0xe = 0x2).
            if ((dirtyFlags & 0xeL) != 0) {

                    // read ViewModel.productData
                    if (ViewModel != null) {
                        productData = ViewModel.getProductData();
                    }
                    // Registered as field 1, so later changes to this LiveData reach
                    // onChangeProductData.
                    updateLiveDataRegistration(1, productData);


                    // read ViewModel.productData.getValue()
                    if (productData != null) {
                        product = productData.getValue();
                    }

                    // Each shown value comes from one getter of the product value; with a null
                    // product they all stay null.
                    if (product != null) {
                        mrp = product.getMaxValue();
                        name = product.getDescription();
                        giveGift = product.getLocked();
                        code = product.getTitle();
                        tradePrice = product.getMinValue();
                        journal = product.getSynced();
                        description = product.getLabel();
                        discount = product.getRatio();
                        ppm = product.getArchived();
                        commercial = product.getEnabled();
                        vat = product.getThreshold();
                        brandName = product.getAuthor();
                        giveSample = product.getVisible();
                        strength = product.getNote();
                        presentation = product.getRemark();
                        availableForOrder = product.getDeleted();
                    }

                    // Boolean flags become display text through getYesNoText and the discount
                    // through formatPercentage, all using the root view's context; these calls run
                    // even when the product is null.
                    giftText = UiHelper.getYesNoText(getRoot().getContext(), giveGift);
                    journalText = UiHelper.getYesNoText(getRoot().getContext(), journal);
                    discountText = UiHelper.formatPercentage(getRoot().getContext(), discount);
                    ppmText = UiHelper.getYesNoText(getRoot().getContext(), ppm);
                    commercialText = UiHelper.getYesNoText(getRoot().getContext(), commercial);
                    sampleText = UiHelper.getYesNoText(getRoot().getContext(), giveSample);
                    availableForOrderText = UiHelper.getYesNoText(getRoot().getContext(), availableForOrder);
            }
        }
        // Uses the same 0xe mask as the reading block, so every text view is written exactly when
        // its input may have changed.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingUtils.setPlainText(this.titleView, name);
            // Each labelled field combines a label string resource with its value; the name and
            // description are set as plain text without a label, and MRP, trade price and VAT go
            // through the currency setter.
            BindingUtils.setLabelledText(this.tvAvailableForOrder, tvAvailableForOrder.getResources().getString(R.string.product_available_for_order_tv), availableForOrderText);
            BindingUtils.setLabelledText(this.tvCode, tvCode.getResources().getString(R.string.common_code_tv), code);
            BindingUtils.setLabelledText(this.tvCommercial, tvCommercial.getResources().getString(R.string.commercial_tv), commercialText);
            BindingUtils.setLabelledText(this.tvDiscount, tvDiscount.getResources().getString(R.string.product_discount_tv), discountText);
            BindingUtils.setLabelledText(this.tvGift, tvGift.getResources().getString(R.string.product_gift_tv), giftText);
            BindingUtils.setLabelledText(this.tvJournal, tvJournal.getResources().getString(R.string.journal_tv), journalText);
            BindingUtils.setLabelledCurrencyText(this.tvMrp, tvMrp.getResources().getString(R.string.product_mrp_tv), mrp);
            BindingUtils.setPlainText(this.tvDescription, description);
            BindingUtils.setLabelledText(this.tvPpm, tvPpm.getResources().getString(R.string.ppm_tv), ppmText);
            BindingUtils.setLabelledText(this.tvBrand, tvBrand.getResources().getString(R.string.product_brand_tv), brandName);
            BindingUtils.setLabelledText(this.tvPresentation, tvPresentation.getResources().getString(R.string.product_presentation_tv), presentation);
            BindingUtils.setLabelledText(this.tvStrength, tvStrength.getResources().getString(R.string.product_strength_tv), strength);
            BindingUtils.setLabelledText(this.tvSample, tvSample.getResources().getString(R.string.product_sample_tv), sampleText);
            BindingUtils.setLabelledCurrencyText(this.tvTradePrice, tvTradePrice.getResources().getString(R.string.product_tp_tv), tradePrice);
            BindingUtils.setLabelledCurrencyText(this.tvVat, tvVat.getResources().getString(R.string.product_vat_tv), vat);
        }
        // Written only on the image path, so image changes never touch the text views.
        if ((dirtyFlags & 0xdL) != 0) {

                BindingUtils.setVisibleIf(this.imageCard, hasImages);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 0x8, which both masks include, so the next pass
            // reads and writes everything.
            dirtyFlags = 0x8;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Id 0 is the image URL LiveData registered in executeBindings; id 1 is the
                // product data.
                return onChangeImageUrls((LiveData<List<String>>) object, fieldId);
            case 1:
                return onChangeProductData((LiveData<SyncSettings>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImageUrls(LiveData<List<String>> ViewModelImageUrls, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Sets only the image bit, so the next pass updates the image card alone.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProductData(LiveData<SyncSettings> ViewModelProductData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Sets only the product bit, so the next pass rewrites the texts but leaves the
                // image card as it is.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
