package app.common.text.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

/**
 * Small string, log and broadcast shortcuts shared by the screens and the band code. Several
 * methods have more than one name because their callers use different ones.
 */
public class StringUtils {

    public static String concat(String first, String second) {
        // Plain + joining: a null argument becomes the text "null" and never throws.
        return first + second;
    }

    public static String concatAll(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendUnit(String value, String unit) {
        return value + unit;
    }

    /** A builder that starts with the text, for callers that keep appending. */
    public static StringBuilder newBuilder(String text) {
        // Unlike concat, new StringBuilder(null) throws NullPointerException.
        return new StringBuilder(text);
    }

    public static StringBuilder builder(String text) {
        // Same as newBuilder under the name some callers use.
        return newBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return newBuilder(text);
    }

    public static StringBuilder appendLabel(String text, String label) {
        return new StringBuilder(text).append(label);
    }

    /** label1 value1 label2 value2 label3, as in "total: 5 start 0 count ". */
    public static StringBuilder buildLabeled(String label1, int value1, String label2, int value2, String label3) {
        // Numbers go in as decimal text: ("total: ", 5, " start ", 0, " count ") gives "total: 5
        // start 0 count ".
        return new StringBuilder(label1).append(value1).append(label2).append(value2).append(label3);
    }

    /** The calendar field plus an offset, e.g. MONTH plus 1 for the month as people count it. */
    public static int getFieldPlus(Calendar calendar, int field, int offset) {
        // There is no range check: HOUR_OF_DAY plus 1 at 23 gives 24.
        return calendar.get(field) + offset;
    }

    public static int fieldPlus(Calendar calendar, int field, int offset) {
        return getFieldPlus(calendar, field, offset);
    }

    public static int fieldWithOffset(Calendar calendar, int field, int offset) {
        return getFieldPlus(calendar, field, offset);
    }

    public static void sendBroadcast(String action, Context context) {
        // The intent has only an action, so any receiver registered for it gets it.
        context.sendBroadcast(new Intent(action));
    }

    public static void logText(String message, String value, String tag) {
        // Logged at debug level, with message and value joined without a separator.
        Log.d(tag, message + value);
    }

    public static void logConcat(String message, String value, String tag) {
        logText(message, value, tag);
    }

    public static void logWithString(String message, String value, String tag) {
        logText(message, value, tag);
    }

    public static void logNumber(String message, int value, String tag) {
        // Logged at debug level, with the number appended as decimal text.
        Log.d(tag, message + value);
    }

    public static void logValue(String message, int value, String tag) {
        logNumber(message, value, tag);
    }

    public static void logWithInt(String message, int value, String tag) {
        logNumber(message, value, tag);
    }
}
