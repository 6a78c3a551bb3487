/*
 * Binds a claim detail screen by reading a SyveZaDTO from the view model's claim LiveData and
 * filling ten text views. It also toggles the visibility of the included approval list, the meter
 * image and a label, and enables or disables the included two-button binding. Setters and change
 * callbacks only OR bits into pendingFlags and request a rebind. executeBindings snapshots and
 * clears those bits and recomputes claim-derived values only when the claim, view-model or
 * full-invalidation bit is set. It then runs both included bindings, which also receive the
 * lifecycle owner through setLifecycleOwner.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SyveZaDTO;
import com.dalveno.generic.dto.TransportDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.beacon.UserSession;
import app.mileage.SyveZaDetailViewModel;
import app.ui.BindingUtils;
import app.util.CommonUtils;

public class SyveZaDetailBinding extends NavigationImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Dirty bits: 0x01 two-button binding, 0x02 claim LiveData, 0x04 title-list binding, 0x08 view
     * model set, 0x10 full invalidation. The -1 start marks everything dirty until the
     * constructor's invalidateAll sets it to 0x10.
     */
    private long pendingFlags = -1L;

    private final ScrollView scrollView;
    private final LinearLayout container;
    private final TextView statusText;
    private final TextView approvalLabel;
    private final TextView userText;
    private final TextView dateText;
    private final TextView marketText;
    private final TextView transportText;
    private final TextView mileageText;
    private final TextView expenseText;
    private final TextView meterText;
    private final TextView noteText;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);

        // Slot 1, the container LinearLayout, holds title_list_layout at slot 13 and
        // approve_layout at slot 14. mapBindings uses this to create the nested bindings that the
        // constructor later casts.
        sIncludes.setIncludes(
                1,
                new String[]{ "title_list_layout", "approve_layout" },
                new int[]{ 13, 14 },
                new int[]{ R.layout.title_list_layout, R.layout.approve_layout }
        );

        sViewsWithIds = null;
    }

    public SyveZaDetailBinding(final DataBindingComponent _bindingComponent,
                                     final View _root) {
        // mapBindings walks the root and returns 15 slots: 0 is the scroll view, 1 the container,
        // 2 to 11 the text views, 12 the image, and 13 and 14 the nested bindings.
        this(
                _bindingComponent,
                _root,
                ViewDataBinding.mapBindings(
                        _bindingComponent,
                        _root,
                        15,
                        sIncludes,
                        sViewsWithIds
                )
        );
    }

    private SyveZaDetailBinding(final DataBindingComponent _bindingComponent,
                                      final View _root,
                                      final Object[] bindings) {
        // There are three observed local fields: 0 is the two-button binding, 1 the claim LiveData
        // and 2 the title-list binding, matching the cases in onFieldChange.
        super(
                _bindingComponent,
                _root,
                3,
                (TitleListBinding)bindings[13],
                (TwoButtonBinding)bindings[14],
                (ImageView)bindings[12]
        );

        // Makes this binding the container of each included binding, so their rebind requests are
        // routed through this parent.
        setContainedBinding(includedLayout);
        setContainedBinding(navigationBinding);
        navImage.setTag(null);

        scrollView = (ScrollView)bindings[0];
        scrollView.setTag(null);

        container = (LinearLayout)bindings[1];
        container.setTag(null);

        statusText = (TextView)bindings[10];
        statusText.setTag(null);
        approvalLabel = (TextView)bindings[11];
        approvalLabel.setTag(null);
        userText = (TextView)bindings[2];
        userText.setTag(null);
        dateText = (TextView)bindings[3];
        dateText.setTag(null);
        marketText = (TextView)bindings[4];
        marketText.setTag(null);
        transportText = (TextView)bindings[5];
        transportText.setTag(null);
        mileageText = (TextView)bindings[6];
        mileageText.setTag(null);
        expenseText = (TextView)bindings[7];
        expenseText.setTag(null);
        meterText = (TextView)bindings[8];
        meterText.setTag(null);
        noteText = (TextView)bindings[9];
        noteText.setTag(null);

        // Stores this binding on the root so it can be looked up from the view; invalidateAll then
        // schedules the first full bind.
        setRootTag(_root);
        invalidateAll();
    }

    /**
     * fieldId 0 is the whole-object change. Any other property id returns false and sets no bit,
     * so no rebind follows.
     */
    private boolean onApproveLayoutChanged(final TitleListBinding includedLayout,
                                           final int filedId) {
        if (filedId != 0) {
            return false;
        }

        synchronized (this) {
            pendingFlags |= 0x04L;
        }

        return true;
    }

    private boolean onTitleLayoutChanged(final TwoButtonBinding navigationBinding,
                                         final int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            pendingFlags |= 0x01L;
        }

        return true;
    }

    private boolean onClaimChanged(final LiveData<SyveZaDTO> claim,
                                   final int fieldId) {
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            pendingFlags |= 0x02L;
        }

        return true;
    }

    /**
     * Routes a change on an observed local field to its handler. Returning true tells the base
     * class a rebind is needed, and an unknown local field id returns false.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId,
                                    final Object object,
                                    final int fieldId) {
        boolean r = false;

        switch (localFieldId) {
            case 0:
                r = onTitleLayoutChanged((TwoButtonBinding) object, fieldId);
                break;
            case 1:
                r = onClaimChanged((LiveData<SyveZaDTO>) object, fieldId);
                break;
            case 2:
                r = onApproveLayoutChanged((TitleListBinding) object, fieldId);
        }

        return r;
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // The super call lets the claim LiveData be observed. Forwarding the same owner to both
        // included bindings ties their observations to it as well.
        super.setLifecycleOwner(lifecycleOwner);

        includedLayout.setLifecycleOwner(lifecycleOwner);
        navigationBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable final SyveZaDetailViewModel viewModel) {
        // 0x08 lies inside the claim mask 0x1a used by executeBindings, so setting a new view
        // model, or null, re-reads the claim and re-registers its LiveData.
        this.viewModel = viewModel;

        synchronized (this) {
            pendingFlags |= 0x08L;
        }

        // Notifies listeners of the bound property id, then schedules executeBindings instead of
        // running it now.
        notifyPropertyChanged(87);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock keeps bits set while binding runs for the next pass
        // instead of wiping them.
        long pendingFlags = 0;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        SyveZaDetailViewModel viewModel = this.viewModel;

        // 0x1a is 0x02 | 0x08 | 0x10: claim value, view model or full invalidation. For example,
        // only the title-list bit gives 0x04 & 0x1a = 0, so the claim block is skipped while the
        // included bindings still run.
        long claimFlags = pendingFlags & 0x1a;
        boolean hasApprovals = false;
        boolean canApprove = false;
        boolean hasMeterImage = false;
        boolean noMeterImage = false;
        String transportName = null;
        String note = null;
        String marketName = null;
        Double meterReading = null;
        Double expense = null;
        List<ApprovalDTO> approvalList = null;
        Double mileage = null;
        String userLabel = null;
        Boolean isApproved = null;
        String claimDate = null;
        if (claimFlags != 0) {
            LiveData<SyveZaDTO> claimLiveData = null;
            if (viewModel != null) {
                claimLiveData = viewModel.getClaim();
            }
            // Re-registers local field 1 on the current LiveData and drops the old observer. With
            // a null view model it passes null, and observation stops.
            updateLiveDataRegistration(1, claimLiveData);

            SyveZaDTO claim = null;
            if (claimLiveData != null) {
                claim = claimLiveData.getValue();
            }

            UserDTO user = null;
            TransportDTO transport = null;
            Boolean canApproveValue = null;
            MarketDTO market = null;
            String meterImage = null;
            // A null view model, LiveData or value leaves every claim field null. The helpers
            // below then run on null inputs, and their results are still written to the views.
            if (claim != null) {
                approvalList = claim.getApprovalList();
                mileage = claim.getMileage();
                isApproved = claim.getIsApproved();
                user = claim.getUser();
                note = claim.getNote();
                transport = claim.getTransport();
                canApproveValue = claim.getCanApprove();
                market = claim.getMarket();
                claimDate = claim.getClaimDate();
                meterReading = claim.getMeterReading();
                meterImage = claim.getMeterImage();
                expense = claim.getExpense();
            }

            hasApprovals = CommonUtils.isNotEmpty(approvalList);
            userLabel = UserSession.formatUserLabel(getRoot().getContext(), user);
            // safeUnbox turns a null canApprove into false, so a missing value disables the
            // navigation binding.
            canApprove = ViewDataBinding.safeUnbox(canApproveValue);
            hasMeterImage = CommonUtils.isNotBlank(meterImage);
            noMeterImage = CommonUtils.isNullOrEmpty(meterImage);
            transportName = transport != null ? transport.getName() : null;
            if (market != null) {
                marketName = market.getName();
            }
        }

        // Views are written only when claim-related bits were set, so a change in the included
        // bindings alone leaves these texts untouched.
        if (claimFlags != 0) {
            BindingUtils.setVisibleIf(includedLayout.getRoot(), hasApprovals);
            navigationBinding.setEnabled(canApprove);
            BindingUtils.setVisibleIf(navImage, hasMeterImage);
            BindingUtils.setApprovalCountText(statusText, isApproved, approvalList);
            BindingUtils.setVisibleIf(approvalLabel, noMeterImage);
            BindingUtils.setPlainText(userText, userLabel);
            BindingUtils.setFormattedDateText(dateText, claimDate);
            BindingUtils.setLabelledText(marketText,
                    marketText.getResources().getString(R.string.common_market_tv), marketName);
            BindingUtils.setLabelledText(transportText,
                    transportText.getResources().getString(R.string.transport_tv), transportName);
            BindingUtils.setLabelledCurrencyText(mileageText,
                    mileageText.getResources().getString(R.string.mileage_in_km_tv), mileage);
            BindingUtils.setLabelledCurrencyText(expenseText,
                    expenseText.getResources().getString(R.string.expense_tv), expense);
            BindingUtils.setLabelledCurrencyText(meterText,
                    meterText.getResources().getString(R.string.meter_reading_tv), meterReading);
            BindingUtils.setLabelledText(noteText,
                    noteText.getResources().getString(R.string.comment_tv), note);
        }
        // The approval-list title is set only on full invalidation, since it comes from a fixed
        // resource and never depends on the claim.
        if ((pendingFlags & 0x10) != 0) {
            includedLayout.setTitle(getRoot().getResources().getString(R.string.approval_list));
        }

        // The included bindings run after the parent's writes, so values set on them above are
        // applied in this same pass.
        ViewDataBinding.executeBindingsOn(includedLayout);
        ViewDataBinding.executeBindingsOn(navigationBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }

        if (includedLayout.hasPendingBindings()) {
            return true;
        }

        if (navigationBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone covers every claim field and the title.
            // Both children are invalidated too.
            pendingFlags = 0x10L;
        }
        includedLayout.invalidateAll();
        navigationBinding.invalidateAll();
        requestRebind();
    }
}
