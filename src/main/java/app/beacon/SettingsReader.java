/*
 * setSettings copies each downloaded setting into preferences as a string, and readBoolean and
 * readInt parse it back on every call, with nothing cached in memory. A write key comes from the
 * DTO's getKey(), while a read key comes from SettingKey.getName(), so the two strings must match
 * exactly for a value to be found. A DTO key X is stored under SETTING_X and is read back only by
 * a SettingKey whose name is X.
 */
package app.beacon;

import android.content.Context;

import app.domain.SettingKey;
import app.util.PreferenceUtils;

import com.dalveno.generic.dto.ModularSettingsDTO;

import java.util.List;

/**
 * The organisation's settings, as last downloaded (RalbeNorLoader during sync). Each value is
 * kept in preferences under "SETTING_" + its key. A setting never sent reads as off (false) or 0.
 * The callers read them under several names; each name below answers the same stored value.
 */
public class SettingsReader {

    private static final String PREFIX = "SETTING_";

    /** Stores every setting with a key; a null list stores nothing. */
    public static void setSettings(Context context, List<ModularSettingsDTO> settings) {
        if (context == null || settings == null) {
            return;
        }
        for (ModularSettingsDTO setting : settings) {
            // Null entries and null keys are skipped. A repeated key keeps the last value, and
            // settings missing from a new list keep their old stored values.
            if (setting != null && setting.getKey() != null) {
                PreferenceUtils.putString(context, PREFIX + setting.getKey(), setting.getValue());
            }
        }
    }

    /** True only for a stored "true" (any case). */
    public static boolean readBoolean(Context context, SettingKey key) {
        if (context == null || key == null) {
            return false;
        }
        String value = PreferenceUtils.getString(context, PREFIX + key.getName(), null);
        // Trimmed first, so " TRUE " reads true, while "yes" or "1" read false.
        return value != null && Boolean.parseBoolean(value.trim());
    }

    /** The stored whole number; 0 when never sent or not a number. */
    public static int readInt(Context context, SettingKey key) {
        if (context == null || key == null) {
            return 0;
        }
        String value = PreferenceUtils.getString(context, PREFIX + key.getName(), null);
        try {
            // " 12 " reads 12, while "1.5" or a value beyond int range such as 3000000000 throws
            // NumberFormatException and reads 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean getBoolean(Context context, SettingKey key) {
        return readBoolean(context, key);
    }

    public static boolean getBooleanSetting(Context context, SettingKey key) {
        return readBoolean(context, key);
    }

    public static boolean isEnabled(Context context, SettingKey key) {
        return readBoolean(context, key);
    }

    public static boolean isSettingEnabled(Context context, SettingKey key) {
        return readBoolean(context, key);
    }

    public static boolean read(Context context, SettingKey key) {
        return readBoolean(context, key);
    }

    public static boolean load(Context context, SettingKey key) {
        return readBoolean(context, key);
    }

    public static int getInteger(Context context, SettingKey key) {
        return readInt(context, key);
    }

    public static int getIntSetting(Context context, SettingKey key) {
        return readInt(context, key);
    }
}
