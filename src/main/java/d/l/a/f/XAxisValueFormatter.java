package d.l.a.f;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * The x labels of the step charts: value n shows labels[n] (an hour, a weekday, a range of
 * days); values outside the labels show nothing.
 */
public class XAxisValueFormatter implements IAxisValueFormatter {
    public Fragment fragment;
    public String[] labels;

    public XAxisValueFormatter(Fragment fragment, String[] labels) {
        this.fragment = fragment;
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Truncated, so 2.9 shows labels[2], and values above -1 such as -0.5 also show labels[0].
        int index = (int) value;
        return index >= 0 && index < labels.length ? labels[index] : "";
    }
}
