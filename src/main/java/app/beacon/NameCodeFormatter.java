/*
 * Fills the name_and_code_tv pattern with a name and a code, letting UiHelper replace empty
 * values, and uses Locale.US so the device locale doesn't change formatting.
 */
package app.beacon;

import android.content.Context;

import com.dalveno.seliconPlus.beacon2.R;

import app.util.UiHelper;

import java.util.Locale;

public class NameCodeFormatter {

    public static String formatNameAndCode(Context context, String name, String code) {
        return String.format(
                Locale.US,
                context.getString(R.string.name_and_code_tv),
                UiHelper.nonEmptyOrDummy(context, name),
                UiHelper.nonEmptyOrDummy(context, code)
        );
    }
}
