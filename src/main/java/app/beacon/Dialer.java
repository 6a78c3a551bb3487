/*
 * Opens the phone dialer prefilled with a given number, or shows a toast when the number is blank.
 * A null context makes it return without doing anything.
 */
package app.beacon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.CommonUtils;
import app.util.UiHelper;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * এই ক্লাস আসলে একটি কন্ট্যাক্ট নাম্বার ডায়াল করতে ব্যবহৃত হয়
 */
public class Dialer {

    public static void dialNumber(Context context, String number) {
        if (context == null) return;
        if (CommonUtils.isNotBlank(number)) {
            // ACTION_DIAL only fills in the dialer and needs no call permission. The user still
            // places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);
        } else {
            UiHelper.showToastRes(context, R.string.invalid_number_dial);
        }
    }

}
