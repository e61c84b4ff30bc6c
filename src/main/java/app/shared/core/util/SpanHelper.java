package app.shared.core.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Styles part of a text, usually the unit after a number ("8000 steps", "75%"), in a smaller size
 * and its own colour. The screens call it under several names.
 */
public class SpanHelper {

    /** Text from start to end gets the size in dip and the colour. */
    public static CharSequence highlight(String text, int sizeDip, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        // true makes the size dip rather than pixels. start and end must lie within text, or
        // setSpan throws. EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge unstyled.
        span.setSpan(new AbsoluteSizeSpan(sizeDip, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * This and the three names below all behave exactly as highlight.
     */
    public static CharSequence createSpan(String text, int sizeDip, int color, int start, int end) {
        return highlight(text, sizeDip, color, start, end);
    }

    public static CharSequence styleRange(String text, int sizeDip, int color, int start, int end) {
        return highlight(text, sizeDip, color, start, end);
    }

    public static CharSequence buildSizeColorSpan(String text, int sizeDip, int color, int start, int end) {
        return highlight(text, sizeDip, color, start, end);
    }

    public static CharSequence buildSpan(String text, int sizeDip, int color, int start, int end) {
        return highlight(text, sizeDip, color, start, end);
    }
}
