/* Stand-in for SwitchButton (com.kyleduo.switchbutton): a small working replacement written for this project. */
package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** An on/off switch: a click toggles it and then reaches its OnClickListener. */
public class SwitchButton extends Switch {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
