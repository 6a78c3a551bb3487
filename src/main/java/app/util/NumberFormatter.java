/*
 * Formats nullable doubles to two decimals in Locale.US, so the decimal mark is always a dot; null
 * is formatted as 0.
 */
package app.util;

import java.util.Locale;

public class NumberFormatter {
    public static String formatThousands(Double number) {
        double _number = number == null ? 0.0 : number;
        String formatted;
        // Only values strictly above 1000 take the K form: 1500 gives "1.50K", 1000 gives
        // "1000.00", and negatives never do.
        if (_number > 1000) {
            formatted = String.format(Locale.US, "%.2fK", _number / (double) 1000);
        } else {
            formatted = String.format(Locale.US, "%.2f", _number);
        }
        return formatted;
    }

    public static String formatTwoDecimals(Double number) {
        double _number = number == null ? 0.0 : number;
        return String.format(Locale.US, "%.2f", _number);
    }
}
