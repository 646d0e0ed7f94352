package com.renvenia.college.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivatix.chaoaicai.common.util.DensityUtil;
import com.obvalin.hexue.R;

/**
 * Ring progress: a full background circle, then a progress arc drawn from the top. The percent
 * runs 0 to 100, at 3.6 degrees per percent.
 */
public class ProgressBarView extends View {

    /** 进度条宽度 */
    private float mStrokeWidth;
    /** 背景颜色 */
    private int mBgColor;
    /** 进度条颜色 */
    private int mProgressColor;
    /** 当前进度  因为圆圈360,所以进度为live*3.6*/
    private float mPrecent;

    private Context mContext;
    private Paint mPaint;
    private RectF mOval;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        mContext = context;
        initConfig(attrs);
        init();
    }


    private void initConfig(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ProgressBarView);
        if (typedArray != null) {
            // getDimension gives pixels; the default is 6dp.
            mStrokeWidth = typedArray.getDimension(R.styleable.ProgressBarView_pbv_strokeWidth, DensityUtil.dip2px(mContext, 6));
            mBgColor = typedArray.getColor(R.styleable.ProgressBarView_pbv_bgColor, getResources().getColor(R.color.col_d6));
            mProgressColor = typedArray.getColor(R.styleable.ProgressBarView_pbv_progressColor, getResources().getColor(R.color.col_77c917));
            // The initial percent comes through getDimension. The default 0 draws no progress arc.
            mPrecent= typedArray.getDimension(R.styleable.ProgressBarView_pbv_percent,0);
            typedArray.recycle();
        }
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);
        // mStrokeWidth is already in pixels, as onSizeChanged uses it.
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);//设置圆角

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mBgColor);//画背景
        // mOval is created in onSizeChanged, so drawing depends on a layout pass having happened
        // first.
        canvas.drawArc(mOval, 0, 360, false, mPaint);//最外层360


        mPaint.setColor(mProgressColor);//进度颜色
        if(mPrecent!=0){
            // A negative sweep goes counter-clockwise from 12 o'clock. For example, 25 gives -90
            // degrees and ends at 9 o'clock.
            canvas.drawArc(mOval, -90, -mPrecent* 3.6f, false, mPaint);//从顶部开始画进度
        }


    }


    /**
     * 边界变化时 计算绘制区域
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int padding = getPaddingLeft() + getPaddingRight();
        int ovalh = getPaddingBottom() + getPaddingTop();
        // Each side is inset by its padding plus the stroke width plus 7px, so the stroke stays
        // inside the view. For example, a 100px view with no padding and a 6px stroke gives an
        // oval from 13 to 87.
        mOval = new RectF(getPaddingLeft() + mStrokeWidth+7, getPaddingTop() + mStrokeWidth+7,
                getPaddingLeft() + (getWidth() - padding) - mStrokeWidth-7,
                getPaddingTop() + (getHeight() - ovalh) - mStrokeWidth-7);

    }

    public void refreshTheLayout() {
        invalidate();
        requestLayout();
    }


    //百分比0到100
    public float getPercent() {
        return mPrecent;
    }

    /**
     * The expected range is 0 to 100: 0 shows only the background ring, and 100 closes the ring.
     */
    public void setPercent(float percent) {
        this.mPrecent = percent;
        refreshTheLayout();
    }

}
