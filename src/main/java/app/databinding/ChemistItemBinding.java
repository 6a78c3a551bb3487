/*
 * Binds one catalog record to a summary row, filling market, code, address, sub-segment, type and
 * amount text views. setSummary sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings
 * takes and clears both bits under the lock and, when either is set, reads the record and passes
 * status and section name through UiHelper.nonEmptyOrDummy. It then picks the shown code from a
 * boolean setting: the slug when SHOW_CUSTOMER_SECONDARY_CODE_AS_DEFAULT is on, the label
 * otherwise.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.beacon.SettingsReader;
import app.domain.SettingKey;
import app.model2.CatalogRecord;
import app.ui.BindingUtils;
import app.util.UiHelper;

public class ChemistItemBinding extends SummaryItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The image view with id iv_chemist fills slot 7, the last of the 8 slots mapBindings
        // fills. It is handed to the superclass but given no text here.
        sViewsWithIds.put(R.id.iv_chemist, 7);
    }

    private final LinearLayout mRoot;
    private final TextView mAddressText;
    private final TextView mSubSegmentText;
    /**
     * 0x1 marks a new summary and 0x2 a full invalidation. 0x4 and 0x8 are never stored in this
     * field; executeBindings sets them only on its local copy.
     */
    private long mDirtyFlags = -1;

    public ChemistItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChemistItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 7, 5, 2, 4 and 1 go to the superclass in its parameter order. Slots 0, 3 and 6 are
        // the root, address and sub-segment views kept in this class.
        super(bindingComponent, root, 0, (ImageView) bindings[7],
                (TextView) bindings[5], (TextView) bindings[2],
                (TextView) bindings[4], (TextView) bindings[1]);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mAddressText = (TextView) bindings[3];
        this.mAddressText.setTag(null);
        this.mSubSegmentText = (TextView) bindings[6];
        this.mSubSegmentText.setTag(null);
        labelTop.setTag(null);
        valueText.setTag(null);
        labelBottom.setTag(null);
        amountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setSummary(CatalogRecord summary) {
        this.summary = summary;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CatalogRecord chemistVal = summary;
        java.lang.String textCustomerCode = null;
        java.lang.String amountTextWithDefault = null;
        java.lang.String addressTextWithLabelCommonAddressTvAddress = null;
        java.lang.String chemistValString = null;
        java.lang.String chemistValEmail = null;
        java.lang.String chemistValSectionName = null;
        java.lang.String chemistValStatus = null;
        java.lang.String chemistValTitle = null;
        java.lang.String chemistValCaption = null;
        java.lang.String chemistValSlug = null;
        java.lang.String customerCode$chemistValSlug = null;
        java.lang.String chemistValLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // 0x8 selects the secondary code as the shown code, 0x4 the primary one
            if ((dirtyFlags & 0x3L) != 0) {
                // Recording the setting as a local bit lets the next two blocks fetch only the
                // getter that will be shown. True gives 0x8 and reads the slug; false gives 0x4
                // and reads the label.
                if (SettingsReader.readBoolean(getRoot().getContext(), SettingKey.SHOW_CUSTOMER_SECONDARY_CODE_AS_DEFAULT)) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // With a null summary every field stays null, and nonEmptyOrDummy and the labelled
            // setters below still run, receiving null.
            if (chemistVal != null) {
                chemistValCaption = chemistVal.getCaption();
                chemistValTitle = chemistVal.getTitle();
                chemistValStatus = chemistVal.getStatus();
                chemistValSectionName = chemistVal.getSectionName();
                chemistValEmail = chemistVal.getEmail();
            }

            // read UiHelper.nonEmptyOrDummy(context, chemist.getStatus())
            chemistValString = UiHelper.nonEmptyOrDummy(getRoot().getContext(), chemistValStatus);
            // read UiHelper.nonEmptyOrDummy(context, chemist.getSectionName())
            amountTextWithDefault = UiHelper.nonEmptyOrDummy(getRoot().getContext(), chemistValSectionName);
            // read @{context.resources.getString(R.string.common_address_tv, nonEmptyOrDummy(context, chemist.status))}
            addressTextWithLabelCommonAddressTvAddress = mAddressText.getResources().getString(R.string.common_address_tv, chemistValString);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            if (chemistVal != null) {
                // read chemist.getSlug()
                chemistValSlug = chemistVal.getSlug();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            if (chemistVal != null) {
                // read chemist.getLabel()
                chemistValLabel = chemistVal.getLabel();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The setting is read again to choose between the two values. With it on, only
            // chemistValSlug was filled above, so the slug becomes the shown code and the label is
            // never fetched.
            if (SettingsReader.readBoolean(getRoot().getContext(), SettingKey.SHOW_CUSTOMER_SECONDARY_CODE_AS_DEFAULT)) {
                customerCode$chemistValSlug = chemistValSlug;
            } else {
                customerCode$chemistValSlug = chemistValLabel;
            }
            textCustomerCode = customerCode$chemistValSlug;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The address view shows the common_address_tv format filled with the status value
            // after nonEmptyOrDummy, set directly rather than through BindingUtils.
            TextViewBindingAdapter.setText(this.mAddressText, addressTextWithLabelCommonAddressTvAddress);
            BindingUtils.setLabelledText(this.mSubSegmentText, mSubSegmentText.getResources().getString(R.string.sub_segment_tv), chemistValTitle);
            // labelBottom pairs the chemist_type_tv label with the record's email value. labelTop,
            // two lines below, pairs common_market_tv with the caption.
            BindingUtils.setLabelledText(this.labelBottom, labelBottom.getResources().getString(R.string.chemist_type_tv), chemistValEmail);
            // The code view shows the common_code_tv label followed by whichever of slug or label
            // was chosen above.
            BindingUtils.setLabelledText(this.valueText, valueText.getResources().getString(R.string.common_code_tv), textCustomerCode);
            BindingUtils.setLabelledText(this.labelTop, labelTop.getResources().getString(R.string.common_market_tv), chemistValCaption);
            // amountText gets the section name after nonEmptyOrDummy, with no label.
            TextViewBindingAdapter.setText(this.amountText, amountTextWithDefault);
        }
    }


}
