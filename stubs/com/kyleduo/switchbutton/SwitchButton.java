// Stand-in for the SwitchButton library's com.kyleduo.switchbutton.SwitchButton.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The platform Switch: checked state, toggling on click and its change listener.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
