/*
 * TextView whose XML-inflated instances take their default style from the theme's textFieldStyle
 * attribute.
 */
package com.brivatix.chaoaicai.common.texttype;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brivatix.chaoaicai.view.R;

public class TextField extends TextView {

    public TextField(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.textFieldStyle);
    }
}
