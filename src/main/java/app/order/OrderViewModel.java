/*
 * Holds a single order for an order screen, together with flags read once at construction: the
 * apply-adjustment setting, the cash/credit payment option setting and the campaign view
 * permission. The settings come from SettingsReader and the flag from a permission check, so later
 * changes reach this model only through a new instance. The order is exposed as LiveData, and the
 * selected index is a plain field.
 */
package app.order;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.SettingsReader;
import app.beacon.PermissionChecks;

import com.dalveno.generic.dto.OrderDTO;

import app.domain.SettingKey;
import app.domain.Permission;

public class OrderViewModel extends AndroidViewModel {
  private final MutableLiveData<OrderDTO> order = new MutableLiveData<>();
  /**
   * Not observable; callers read it back through getSelectedIndex.
   */
  private int selectedIndex;
  private boolean applyAdjustment;
  private boolean paymentCashCreditOption;
  private boolean campaignEnabled;

  public OrderViewModel(Application application) {
    super(application);
    loadCampaignFlag(application.getApplicationContext());
    loadPaymentOptions(application.getApplicationContext());
  }

  private void loadPaymentOptions(Context context) {
    applyAdjustment = SettingsReader.getBooleanSetting(context, SettingKey.APPLY_ADJUSTMENT);
    paymentCashCreditOption =
        SettingsReader.getBooleanSetting(context, SettingKey.ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION);
  }

  private void loadCampaignFlag(Context context) {
    campaignEnabled = PermissionChecks.hasPermission(context, Permission.VIEW_CAMPAIGN);
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public LiveData<OrderDTO> getOrder() {
    return order;
  }

  public boolean isCampaignEnabled() {
    return campaignEnabled;
  }

  public boolean isApplyAdjustment() {
    return applyAdjustment;
  }

  public boolean isPaymentCashCreditOption() {
    return paymentCashCreditOption;
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public void postOrder(OrderDTO order) {
    // setValue requires the main thread and notifies observers immediately, unlike postValue.
    this.order.setValue(order);
  }
}
