package d.l.a.f;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * The step labels of the step charts' left axis: the value as a whole number of steps.
 */
public class LeftAxisValueFormatter implements IAxisValueFormatter {
    public Fragment fragment;

    public LeftAxisValueFormatter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Truncates toward zero: 1500.7 shows 1500 and -0.5 shows 0.
        return String.valueOf((int) value);
    }
}
