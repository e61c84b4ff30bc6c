/*
 * Turns a step count into calorie and distance text. The UserData new-formula flag chooses between
 * formulas using the user's height (and weight, for calories) and fixed ratios. Decimals go
 * through one shared "#.##" format rounding down, and a comma separator becomes a dot. The Context
 * overloads only forward to the float methods.
 */
package app.util.format;

import android.content.Context;

import com.quadeTec.SensFit.localdata.UserData;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class CalorieFormatter {
    /**
     * Allows at most two fraction digits and prints no trailing zeros. The field is static, and
     * each method sets RoundingMode.DOWN before using it.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public static String formatCalories(float calories) {
        String result;
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        if (UserData.getNewFormula()) {
            int height = UserData.getUserHeight();
            int weight = UserData.getUserWeight();
            // The argument is read as a whole step count here, so any fraction is dropped.
            int steps = (int) calories;
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            if (Locale.getDefault().getLanguage().equals("pl")) {
                // Integer arithmetic truncates at every step; the steps*height*weight product is
                // computed in long.
                result = String.valueOf((long) steps * height * 41 / 100 * weight / 100000 * 1036 / 1000).replace(",", ".") + " kcal";
                return result;
            } else {
                // Example: 10000 steps, height 170 and weight 60 give 69,700,000 / 100 = 697,000,
                // then ×60 = 41,820,000, / 100000 = 418, ×1036 = 433,048 and / 1000 = 433, so the
                // result is "433 kcal".
                result = String.valueOf((long) steps * height * 41 / 100 * weight / 100000 * 1036 / 1000).replace(",", ".") + " kcal";
                return result;
            }
        } else {
            // The old formula uses 0.04 kcal per step, so 10000 steps give "400 kcal".
            if (Locale.getDefault().getLanguage().equals("pl")) {
                result = (decimalFormat.format(0.04 * calories) + " " + "kcal").replace(",", ".");
                return result;
            } else {
                result = (decimalFormat.format(0.04 * calories) + " " + "kcal").replace(",", ".");
                return result;
            }
        }
    }

    public static String formatDistance(float distance) {
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        if (UserData.getNewFormula()) {
            // New formula: steps × height × 0.41 / 100 / 1000 km, so 10000 steps at height 170
            // give 6.97 before formatting.
            int height = UserData.getUserHeight();
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            return decimalFormat.format(distance * height * 41.0 / 100.0 / 1000.0 / 100.0).replace(",", ".");
        } else {
            // Old formula: 0.6 m per step, so 10000 steps give 6.0, formatted as "6".
            return decimalFormat.format(0.6 * distance * 0.001).replace(",", ".");

        }
    }

    public static String formatDistanceMiles(float distance) {
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        // Uses the same two formulas as formatDistance, each multiplied by 0.62 for miles.
        if (UserData.getNewFormula()) {
            int height = UserData.getUserHeight();
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            return decimalFormat.format(distance * height * 41.0 / 100.0 / 1000.0 / 100.0 * 0.62).replace(",", ".");
        } else {
            return decimalFormat.format(0.6 * distance * 0.001 * 0.62).replace(",", ".");

        }
    }

    // The sport screens' names. The text under the middle value is the calorie label on the day,
    // week and month pages alike, so formatDuration and formatStepSummary give the calories too.
    public static String formatCalories(Context context, float steps) {
        return formatCalories(steps);
    }

    public static String getCalorie(Context context, float steps) {
        return formatCalories(steps);
    }

    public static String formatDuration(Context context, float steps) {
        return formatCalories(steps);
    }

    public static String formatStepSummary(Context context, float steps) {
        return formatCalories(steps);
    }

    /**
     * None of these overloads reads its context.
     */
    public static String formatKilometers(Context context, float steps) {
        return formatDistance(steps);
    }

    public static String getKilometers(Context context, float steps) {
        return formatDistance(steps);
    }

    public static String formatDistanceKm(Context context, float steps) {
        return formatDistance(steps);
    }

    public static String formatMiles(Context context, float steps) {
        return formatDistanceMiles(steps);
    }

    public static String getMiles(Context context, float steps) {
        return formatDistanceMiles(steps);
    }

    public static String formatDistanceMiles(Context context, float steps) {
        return formatDistanceMiles(steps);
    }
}
