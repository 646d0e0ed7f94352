/*
 * A TextView whose background is a GradientDrawable with rounded corners, a stroke and a fill
 * colour, all read from XML attributes at construction. Each setter stores its value and rebuilds
 * the whole drawable through initView, so a change shows at once. Without attributes the radius
 * and border are 0, and both colours are 0, which is fully transparent.
 */
package com.brivatix.chaoaicai.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brivatix.chaoaicai.common.R;

/**
 * @ClassName: RoundTextView
 * @PackageName: com.brivatix.chaoaicai.common.view
 * @Describe: 圆角描边的TextView
 */

public class RoundTextView extends AppCompatTextView {

    private float radius; // 圆角角度
    private float borderWith; // 描边宽度
    private int borderColor; // 描边颜色
    private int innerColor; // 内部填充颜色

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        initConfig(context, attrs);

        initView();
    }

    /**
     * 获取传入参数
     */
    private void initConfig(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);

            if (array != null) {
                radius = array.getDimension(R.styleable.RoundTextView_rtv_radius, 0f);
                borderWith = array.getDimension(R.styleable.RoundTextView_rtv_borderWidth, 0f);
                borderColor = array.getColor(R.styleable.RoundTextView_rtv_borderColor, getResources().getColor(R.color.white));
                innerColor = array.getColor(R.styleable.RoundTextView_rtv_innerColor, getResources().getColor(R.color.white));
                array.recycle();
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // 圆角背景
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius);
        // The width is cut to whole pixels, but any nonzero width under one pixel becomes 1 so the
        // border does not vanish: 0.5 gives 1, 2.7 gives 2, and 0 gives no stroke.
        int borderWith = 0;
        if (this.borderWith != 0) {
            borderWith = (int) this.borderWith;
            if(borderWith == 0) {
                borderWith = 1;
            }
        }

        // 描边
        background.setStroke(borderWith, borderColor);
        // 内部颜色
        background.setColor(innerColor);

        // 设置背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground needs API 16; older versions fall back to setBackgroundDrawable.
            setBackground(background);
        } else {
            setBackgroundDrawable(background);
        }
    }

    /**
     * 描边颜色
     *
     * @param borderColor
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        // Each setter builds a new drawable rather than changing the current one.
        initView();
    }

    /**
     * 描边宽度
     *
     * @param borderWith
     */
    public void setBorderWith(float borderWith) {
        this.borderWith = borderWith;
        initView();
    }

    /**
     * 圆角角度
     *
     * @param radius
     */
    public void setRadius(float radius) {
        this.radius = radius;
        initView();
    }

    /**
     * 内部填充色
     *
     * @param innerColor
     */
    public void setInnerColor(int innerColor) {
        this.innerColor = innerColor;
        initView();
    }
}
