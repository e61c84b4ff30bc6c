/*
 * NumberPicker that styles its text field: each child added through any addView overload goes
 * through setNumberPicker, which gives an EditText blue 18-size text. Descendant focus is blocked,
 * so the field can't take focus. The selection divider's color can be changed through reflection
 * on NumberPicker's private mSelectionDivider field.
 */
package com.quadeTec.SensFit.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.R;

import java.lang.reflect.Field;

public class BasePicker extends NumberPicker {
    public BasePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the inner EditText from getting focus, so values change only by scrolling the
        // picker.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWillNotDraw(false);
    }

    /**
     * Each overload funnels into the three-argument addView, which styles the child after it is
     * attached.
     */
    public void addView(View child) {
        addView(child, null);
    }

    public void setNumberPicker(View child) {
        if (child instanceof EditText) {
            EditText edit = (EditText) child;

            edit.setTextColor(getResources().getColor(R.color.text_blue));
            // TextView.setTextSize(float) takes scaled pixels, so this is 18sp.
            edit.setTextSize(18);
        }
    }

    /**
     * colorId is a color resource id, not a color value. If the field is missing nothing changes,
     * and the listed exceptions are only printed.
     */
    public void setNumberPickerDividerColor(int colorId) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(this, new ColorDrawable(getResources().getColor(
                            colorId)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {

                    e.printStackTrace();
                } catch (IllegalAccessException e) {

                    e.printStackTrace();
                }
                // Stops after the first field with that name.
                break;
            }
        }
    }

    public void addView(View child, ViewGroup.LayoutParams params) {
        // Index -1 appends the child at the end.
        addView(child, -1, params);
    }

    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        setNumberPicker(child);
    }
}
