/*
 * Reads GPS, mobile data and Wi-Fi status once, in the constructor, and keeps them as final flags.
 * The status text built from those flags does not change for the life of the view model, even if
 * the user toggles a setting. Last-sync and version text are built fresh on each call, from
 * preferences and the package manager.
 */
package settings;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.util.DateUtils;

import com.dalveno.seliconPlus.beacon2.R;

import helper.PreferenceHelper;

/**
 * State shown on the settings screen, read when the screen opens: GPS, mobile data and Wi-Fi
 * status, the last sync time and the app's name and version.
 */
public class SurveyDto extends AndroidViewModel {
    private final boolean gpsOn;
    private final boolean mobileDataOn;
    private final boolean wifiOn;

    public SurveyDto(@NonNull Application application) {
        super(application);
        // A missing LocationManager counts as GPS off.
        LocationManager lm = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        gpsOn = lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobile = false;
        boolean wifi = false;
        // With no ConnectivityManager, both network flags stay false.
        if (cm != null) {
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A network counts as on only when its NetworkInfo reports it connected; a null
            // NetworkInfo means off.
            mobile = mobileInfo != null && mobileInfo.isConnected();
            wifi = wifiInfo != null && wifiInfo.isConnected();
        }
        mobileDataOn = mobile;
        wifiOn = wifi;
    }

    /**
     * Fills a format resource with the localized on or off word; for example, settings_gps with a
     * true flag takes the settings_status_on string.
     */
    private String status(int formatRes, boolean on) {
        Context context = getApplication();
        return context.getString(formatRes, context.getString(on ? R.string.settings_status_on : R.string.settings_status_off));
    }

    public boolean isGpsOn() {
        return gpsOn;
    }

    public boolean isMobileDataOn() {
        return mobileDataOn;
    }

    public boolean isWifiOn() {
        return wifiOn;
    }

    public String getGpsText() {
        return status(R.string.settings_gps, gpsOn);
    }

    public String getMobileDataText() {
        return status(R.string.settings_mobile_data, mobileDataOn);
    }

    public String getWifiText() {
        return status(R.string.settings_wifi, wifiOn);
    }

    public String getLastSyncText() {
        Context context = getApplication();
        // The stored last-sync time is read anew on each call and formatted by DateUtils.
        return context.getString(R.string.settings_last_sync,
                DateUtils.formatMillisString(PreferenceHelper.getLastSyncTime(context)));
    }

    /**
     * "---" when the package can't be looked up.
     */
    public String getVersionText() {
        Context context = getApplication();
        String version = "---";
        try {
            // Reads the version name of this app's own package.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context.getString(R.string.settings_version_copyright, context.getString(R.string.app_name), version);
    }
}
