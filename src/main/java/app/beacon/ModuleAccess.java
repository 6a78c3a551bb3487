/*
 * Reads and writes per-module on/off flags in preferences, keyed by module name, so
 * isModuleEnabled sees what setModuleSubscribed stored under the same name.
 */
package app.beacon;

import android.content.Context;

import app.domain.FeatureModule;
import app.util.PreferenceUtils;
import app.util.CommonUtils;

public class ModuleAccess {

  public static boolean isModuleEnabled(Context context, FeatureModule module) {
    if (context == null) {
      return false;
    }
    return PreferenceUtils.getBoolean(context, module.getName(), false);
  }

  public static void setModuleSubscribed(
      Context context, String moduleName, Boolean moduleSubscribed) {
    if (context == null || CommonUtils.isEmptyString(moduleName)) {
      return;
    }
    // A null subscription flag is stored as false, and a missing key also reads back as false.
    PreferenceUtils.putBoolean(
        context, moduleName, moduleSubscribed == null ? Boolean.FALSE : moduleSubscribed);
  }
}
