/*
 * A TextView-based button whose rounded background changes colour with its state: one colour while
 * pressed, one at rest and one when disabled. The radius and the three colours are read from XML
 * once in the constructor and turned into a StateListDrawable. With no attributes the radius and
 * all colours are 0, and no method changes them afterwards.
 */
package com.brivatix.chaoaicai.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.brivatix.chaoaicai.common.R;

public class SpecialButton extends AppCompatTextView {
    private float radius; //圆角角度
    private int clickColor;// 点击状态颜色
    private int unClickColor; // 正常状态颜色
    private int unEnableColor; // 不可点击颜色

    public SpecialButton(Context context) {
        this(context, null);
    }

    public SpecialButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SpecialButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        initConfig(context, attrs);
    }

    /**
     * 获取传入参数
     */
    private void initConfig(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SpecialButton);
            // There is no null check on the TypedArray here, unlike initConfig in the other views.
            radius = array.getDimension(R.styleable.SpecialButton_sb_radius, 0f);
            clickColor = array.getColor(R.styleable.SpecialButton_sb_clickColor, getResources().getColor(R.color.col_e5392d));
            unClickColor = array.getColor(R.styleable.SpecialButton_sb_unClickColor, getResources().getColor(R.color.col_fe4032));
            unEnableColor = array.getColor(R.styleable.SpecialButton_sb_unEnableColor, getResources().getColor(R.color.col_cc));
            array.recycle();
        }

        setAngleAndColor();
    }

    /**
     *
     * 添加按钮背景
     */
    private void setAngleAndColor() {
        // RoundRectShape takes eight values, an x and a y radius for each of the four corners; the
        // null inner rectangle gives a solid shape.
        float outRadius[] = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};//外部圆角矩形
        RoundRectShape roundRectShape = new RoundRectShape(outRadius, null, null);
        // One shape serves all three drawables; only their paint colours differ.
        ShapeDrawable unClick = new ShapeDrawable(roundRectShape);
        ShapeDrawable click = new ShapeDrawable(roundRectShape);
        ShapeDrawable unEnable = new ShapeDrawable(roundRectShape);


        click.getPaint().setColor(clickColor);
        unClick.getPaint().setColor(unClickColor);
        unEnable.getPaint().setColor(unEnableColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. Enabled and pressed is
        // checked before enabled at rest, and both disabled entries use the same colour whether
        // pressed or not.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled,
                android.R.attr.state_pressed}, click);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled,
                -android.R.attr.state_pressed}, unClick);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled,
                android.R.attr.state_pressed}, unEnable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled,
                -android.R.attr.state_pressed}, unEnable);

        stateListDrawable.setCallback(this);
        // Replaces any background the view got from XML, because it runs after the superclass
        // constructor has applied the attributes.
        setBackgroundDrawable(stateListDrawable);
    }
}
