/*
 * Static helpers that treat null as empty, zero or unequal in fixed ways, so callers can pass raw
 * model values straight in. Many methods only forward to BooleanUtils or StringUtils; the rest
 * parse, split, join and compare values themselves. The parsing helpers handle bad input by
 * printing a stack trace and falling back to 0 or skipping the entry, except parseDoubleOrNull,
 * which lets the exception through. Double equality goes through Double.compare everywhere, which
 * also decides what isNullOrZero and anyNullOrZero count as zero.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.beacon.UserSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.model.KeyedRecord;

public class CommonUtils {
    /**
     * A null collection counts as empty, so isNotEmpty(null) is false and sizeOf(null) is 0.
     */
    public static <E> boolean isNotEmpty(Collection<E> values) {
        return !isEmpty(values);
    }

    public static <K, V> boolean isNotEmptyMap(Map<K, V> map) {
        return !isEmptyMap(map);
    }

    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }

    public static boolean notEqualsDouble(Double d1, Double d2) {
        return !equalsDouble(d1, d2);
    }

    public static boolean isNotFalse(Boolean value) {
        return BooleanUtils.isNotFalse(value);
    }

    public static boolean isNotTrue(Boolean value) {
        return BooleanUtils.isNotTrue(value);
    }

    public static boolean isTrue(Boolean value) {
        return BooleanUtils.isTrue(value);
    }

    public static Boolean negateBoolean(Boolean value) {
        return BooleanUtils.negate(value);
    }

    public static boolean isNotNullOrZero(Double value) {
        return !isNullOrZero(value);
    }

    /**
     * Because equalsDouble uses Double.compare, isNullOrZero(-0.0) is false while
     * isNullOrZero(0.0) and isNullOrZero(null) are true.
     */
    public static boolean isNullOrZero(Double value) {
        return (value == null || equalsDouble(value, 0.0));
    }

    public static <E> int sizeOf(Collection<E> values) {
        return (values == null) ? 0 : values.size();
    }

    /**
     * Any exception while decoding is caught, so null, invalid Base64 text, or bytes BitmapFactory
     * cannot read as an image all give a null result.
     */
    public static Bitmap decodeBitmap(String value) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.getMessage();
        }
        return bitmap;
    }

    public static double parseDoubleSafe(String value) {
        double d = 0;
        // Blank input gives 0 without parsing; Double.parseDouble ignores surrounding spaces
        // itself, so " 2.5 " gives 2.5, while "abc" prints a stack trace and gives 0.
        if (value != null && value.trim().length() > 0) {
            try {
                d = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    public static int parseIntSafe(String value) {
        int i = 0;
        // Here the trim only decides emptiness: Integer.parseInt rejects spaces, so " 7" gives 0,
        // as do "7.5" and values beyond the int range.
        if (value != null && value.trim().length() > 0) {
            try {
                i = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    public static String formatString(String value) {
        return StringUtils.formatString(value);
    }

    public static Double parseDoubleOrNull(String s) {
        // Empty input gives null, but text that is not a number, such as "abc", throws
        // NumberFormatException to the caller.
        return isEmptyString(s) ? null : Double.valueOf(s);
    }

    public static <T> List<T> concatLists(List<T>... lists) {
        // Collects into a fresh ArrayList, so the inputs are not modified; null or empty lists are
        // skipped, duplicates are kept, and no arguments give an empty list.
        List<T> newList = new ArrayList<>();
        for (List<T> list : lists) {
            if (CommonUtils.isNotEmpty(list)) {
                newList.addAll(list);
            }
        }
        return newList;
    }

    public static <T extends Comparable<T>> int compareNullSafe(T first, T second) {
        Integer compared = 0;
        // Only two non-null values are ordered; if either is null the result is 0, so a null
        // compares as equal to anything.
        if (first != null && second != null) {
            compared = first.compareTo(second);
        }
        return compared;
    }

    public static boolean equalsString(String s1, String s2) {
        return StringUtils.equalsString(s1, s2);
    }

    public static String[] splitComma(String value) {
        return splitString(value, ",");
    }

    public static List<Long> parseLongList(String ids) {
        // A null input splits into one empty entry, which fails to parse, so the result is an
        // empty list.
        String[] split = splitComma(ids);
        List<Long> result = new ArrayList<>();
        for (String str : split) {
            try {
                // Entries that cannot be parsed are skipped; spaces around an entry are not part of
                // it. For example, "1, x,3" gives [1, 3].
                result.add(Long.parseLong(str.trim()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String[] splitString(String value, String delimiter) {
        // The delimiter is a regular expression as in String.split, and trailing empty entries are
        // dropped: "a,,b," gives [a, , b]; null is treated as empty text, giving a single empty
        // entry.
        value = (value == null) ? "" : value;
        return value.split(delimiter);
    }

    public static List<String> splitNonBlank(String value) {
        String[] split = splitComma(value);
        List<String> result = new ArrayList<>();
        for (String str : split) {
            if (isNotBlank(str)) {
                // Kept entries are added unchanged, without trimming, in their original order.
                result.add(str);
            }
        }
        return result;
    }

    /**
     * Collects keys of records whose active flag is null or false, skipping null records and null
     * keys; keys 1 (active true), 2 (active null) and 3 (active false) give [2, 3].
     */
    public static List<Long> collectActiveIds(List<KeyedRecord> records) {
        List<Long> ids = new ArrayList<>();
        if (isNotEmpty(records)) {
            for (KeyedRecord record : records) {
                if (record != null && record.getKey() != null) {
                    if (isNotTrue(record.getActive())) {
                        ids.add(record.getKey());
                    }
                }
            }
        }
        return ids;
    }

    public static String doubleToString(Double d) {
        // Null stays null instead of becoming the text "null"; integerToString does the same.
        return (d == null) ? null : d.toString();
    }

    // region equality check

    public static boolean equalsDouble(Double d1, Double d2) {
        // Double.compare treats NaN as equal to NaN and keeps 0.0 and -0.0 apart, unlike ==.
        return (d1 == null) ? (d2 == null) : (d2 != null && Double.compare(d1, d2) == 0);
    }

    public static boolean equalsInteger(Integer i1, Integer i2) {
        return (i1 == null) ? (i2 == null) : i1.equals(i2);
    }

    public static boolean equalsLong(Long val1, Long val2) {
        // Compared with equals, because == on boxed Longs compares identity outside the small
        // cached range.
        return (val1 == null) ? (val2 == null) : val1.equals(val2);
    }

    public static boolean equalsStringNullSafe(String s1, String s2) {
        return StringUtils.equalsNullSafe(s1, s2);
    }

    /** Whether the text holds the query, ignoring case; a null text or query holds nothing. */
    public static boolean containsText(String text, String query) {
        return text != null && query != null && text.toLowerCase().contains(query.toLowerCase());
    }

    public static boolean equalsStringIgnoreCase(String s1, String s2) {
        return StringUtils.equalsIgnoreCase(s1, s2);
    }

    // endregion

    // Timestamp, user id (random below 1000 without a context) and three random ints
    public static String generateUniqueId(Context context) {
        Random random = new Random();
        // Without a context the middle part is random.nextLong() % 1000, which can be negative, so
        // it lies from -999 to 999; only the millisecond time and three random ints separate ids
        // made for the same user.
        Long userId = (context != null) ? UserSession.getUserId(context) : Long.valueOf(random.nextLong() % 1000);
        return System.currentTimeMillis() + ":" + userId + ":" + random.nextInt() + ":" + random.nextInt() + ":" + random.nextInt();
    }

    /**
     * Null elements are skipped and a comma goes only between kept values, so [1, null, 2] gives
     * "1,2" and a null or empty list gives an empty string.
     */
    public static <T> String joinWithComma(List<T> values) {
        final String COMMA = ",";
        StringBuilder sb = new StringBuilder();
        if (isNotEmpty(values)) {
            for (T value : values) {
                if (value != null) {
                    if (sb.length() > 0) {
                        sb.append(COMMA);
                    }
                    sb.append(value);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Same as joinWithComma but with ", " between values: [a, null, b] gives "a, b".
     */
    public static <T> String joinWithCommaSpace(List<T> values) {
        final String COMMA = ", ";
        StringBuilder sb = new StringBuilder();
        if (isNotEmpty(values)) {
            for (T value : values) {
                if (value != null) {
                    if (sb.length() > 0) {
                        sb.append(COMMA);
                    }
                    sb.append(value);
                }
            }
        }
        return sb.toString();
    }

    /**
     * First index where equalsStringIgnoreCase matches the key, or -1 when none does or the list
     * is null or empty; UiHelper.indexOfString turns that -1 into 0.
     */
    public static int indexOfString(List<String> values, String key) {
        int index = -1;
        if (isNotEmpty(values)) {
            for (int i = 0; i < values.size(); i++) {
                if (equalsStringIgnoreCase(values.get(i), key)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public static String integerToString(Integer data) {
        return data == null ? null : data.toString();
    }

    public static boolean anyNullOrZero(Double value1, Double value2) {
        // -0.0 does not count as zero here either, since the check goes through Double.compare.
        return (value1 == null) || (value2 == null) || equalsDouble(value1, 0.0) || equalsDouble(value2, 0.0);
    }

    public static boolean isNullOrEmpty(String str) {
        return StringUtils.isNullOrEmpty(str);
    }

    public static <E> boolean isEmpty(Collection<E> values) {
        return ((values == null) || (values.isEmpty()));
    }

    public static <K, V> boolean isEmptyMap(Map<K, V> map) {
        return (map == null || map.isEmpty());
    }

    public static boolean isEmptyString(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isFalse(Boolean val) {
        return BooleanUtils.isFalse(val);
    }

    public static boolean isNotBlank(String str) {
        return StringUtils.isNotBlank(str);
    }
}
