/*
 * Binds one market Rx calendar row: a selected flag and a MarketRxCalendarDTO, both set from
 * outside, are pushed into a divider and five text views. Each setter stores its value on the base
 * class, raises a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock and reruns only the updates they select. invalidateAll sets a bit that
 * every update block also tests, so it forces a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.beacon.LabelFormatter;
import app.ui.BindingUtils;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.MarketRxCalendarDTO;

public class MarketRxBinding extends MarketRxCalendarItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout containerLayout;
    /**
     * Pending-update bits: 0x1 means selected changed, 0x2 means the calendar changed, and 0x8
     * means a full refresh from invalidateAll.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MarketRxBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MarketRxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed field slots, which is why onFieldChange ignores every change.
        // Slot 0 of the mapped array is the row's own LinearLayout, and slots 1–6 fill the
        // inherited view fields.
        super(
                bindingComponent,
                root,
                0,
                (View) bindings[5],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[6]);
        // Every bit starts set, but invalidateAll at the end of the constructor overwrites this
        // with 0x8.
        this.mDirtyFlags = -1L;
        this.divider.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.dayOfWeekText.setTag(null);
        this.dateText.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int field) {
        // Nothing is registered for observation, so no change can mark this binding dirty; values
        // change only through the two setters.
        return false;
    }

    @Override
    public void setSelected(boolean Selected) {
        super.selected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void setMarketRxCalendar(@Nullable MarketRxCalendarDTO marketRxCalendar) {
        super.marketRxCalendar = marketRxCalendar;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the same lock the setters use, so a setter firing during
            // this pass raises a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer rxCalendarGetTotalPrescriberCount = null;
        String marketGetMarketLevelGetName = null;
        Integer rxCalendarGetRxCount = null;
        Integer rxCalendarChamberRxCount = null;
        boolean selected = super.selected;
        String andMarketJavaLangStringMarket = null;
        MarketRxCalendarDTO rxCalendar = super.marketRxCalendar;
        MarketLevelDTO marketLevel = null;
        MarketDTO market = null;

        // 0xA is 0x2 | 0x8. With a null calendar, every count, the level name and the market stay
        // null.
        if ((dirtyFlags & 0xA) != 0) {


            if (rxCalendar != null) {
                // read rxCalendar.getTotalPrescriberCount()
                rxCalendarGetTotalPrescriberCount = rxCalendar.getTotalPrescriberCount();
                // read rxCalendar.getTotalChamberRxCount()
                rxCalendarChamberRxCount = rxCalendar.getTotalChamberRxCount();
                // read rxCalendar.getMarket()
                market = rxCalendar.getMarket();
                // read rxCalendar.getTotalRxCount()
                rxCalendarGetRxCount = rxCalendar.getTotalRxCount();
            }


            // formatMarketLabel sits outside this check, so it is still called with a null market.
            if (market != null) {
                // read rxCalendar.getMarket().getMarketLevel()
                marketLevel = market.getMarketLevel();
            }
            // read LabelFormatter.formatMarketLabel(rxCalendar.getMarket())
            andMarketJavaLangStringMarket = LabelFormatter.formatMarketLabel(market);


            if (marketLevel != null) {
                // read rxCalendar.getMarket().getMarketLevel().getName()
                marketGetMarketLevelGetName = marketLevel.getName();
            }
        }
        // 0x9 is 0x1 | 0x8. For example, setSelected alone gives flags 0x1, so the visibility
        // block runs and 0x1 & 0xA == 0 skips the text updates.
        if ((dirtyFlags & 0x9) != 0) {

            BindingUtils.setVisibleIf(this.divider, selected);
            BindingUtils.setVisibleIf(this.dateText, selected);
        }
        if ((dirtyFlags & 0xA) != 0) {

            BindingUtils.setCountText(this.dayOfWeekText, rxCalendarGetRxCount);
            BindingUtils.setCountText(this.dateText, rxCalendarChamberRxCount);
            BindingUtils.setPlainText(this.amountText, marketGetMarketLevelGetName);
            BindingUtils.setPlainText(this.statusText, andMarketJavaLangStringMarket);
            BindingUtils.setCountText(this.countText, rxCalendarGetTotalPrescriberCount);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs; any pending bits are replaced, and 0x8 is in both
            // masks that executeBindings tests.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
