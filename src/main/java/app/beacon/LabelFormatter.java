/*
 * Builds "name and code" display labels for a market or a territory record from the shared
 * name_and_code_tv string resource. It reaches resources through the application instance's
 * context, so callers pass no Context. A null record is allowed: its name and code become null and
 * go through UiHelper.nonEmptyOrDummy like any other value.
 */
package app.beacon;

import android.content.Context;

import app.model2.ReportRecord;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.util.UiHelper;

import java.util.Locale;

public class LabelFormatter {

  public static String formatMarketLabel(MarketDTO market) {
    String marketName = market != null ? market.getName() : null;
    String marketCode = market != null ? market.getCode() : null;
    Context context = DalveNoApplication.getInstance().getApplicationContext();
    // Locale.US fixes the formatting of the arguments regardless of the device locale.
    return String.format(
        Locale.US,
        context.getString(R.string.name_and_code_tv),
        UiHelper.nonEmptyOrDummy(context, marketName),
        UiHelper.nonEmptyOrDummy(context, marketCode));
  }

  public static String formatTerritoryLabel(ReportRecord territory) {
    String territoryName = territory != null ? territory.getLabel() : null;
    String territoryCode = territory != null ? territory.getCode() : null;
    Context context = DalveNoApplication.getInstance().getApplicationContext();
    return String.format(
        context.getString(R.string.name_and_code_tv),
        UiHelper.nonEmptyOrDummy(context, territoryName),
        UiHelper.nonEmptyOrDummy(context, territoryCode));
  }
}
