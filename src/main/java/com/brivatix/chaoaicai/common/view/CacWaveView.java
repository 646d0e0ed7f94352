/*
 * Draws a circular gauge whose filled area is a wave that slides sideways while its level rises,
 * with an optional image shown only where the wave covers it. A repeating three-second linear
 * ValueAnimator, started from the constructor, writes its fraction into currentPercent and
 * invalidates the view. onDraw then paints the background disc, clips to the circle, rebuilds the
 * wave path from currentPercent and draws it. The view takes its size only from exact measure
 * specs. clear stops and drops the animator, and start either builds a new one or restarts a
 * stopped one.
 */
package com.brivatix.chaoaicai.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.brivatix.chaoaicai.common.R;

/**
 * 圆形水波动画控件
 */

public class CacWaveView extends View {
    /**
     * Once this is false, y is no longer updated, and nothing sets it back to true.
     */
    private boolean isYRun = true;
    private int bgColor;// 底色
    private int resId;//图片资源id
    private int waveColor;// 水波色
    private Bitmap bitmap;//进度图
    private int mWidth;//控件宽度
    private int mHeight;//控件高度
    private Paint mPaint;//画笔
    private Path circlePath;//圆形裁剪路径
    private int x;
    private int y;
    private float currentPercent;//当前进度百分比
    private ValueAnimator animator;
    private Path mPath;

    public CacWaveView(Context context) {
        this(context, null);
    }

    public CacWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initConfig(context, attrs);
    }

    private void initConfig(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CacWaveView);
            if (typedArray != null) {
                bgColor = typedArray.getColor(R.styleable.CacWaveView_cwv_bgColor, getResources().getColor(R.color.col_cc));
                waveColor = typedArray.getColor(R.styleable.CacWaveView_cwv_color, getResources().getColor(R.color.col_3377ff));
                // resId stays 0 when there are no attributes or cwv_resId is not given; onDraw
                // checks for a null bitmap.
                resId = typedArray.getResourceId(R.styleable.CacWaveView_cwv_resId, 0);
                typedArray.recycle();
            }
        }

        bitmap = BitmapFactory.decodeResource(getResources(),resId);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        circlePath = new Path();
        mPath = new Path();

        start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only EXACTLY specs set the size. Otherwise the previous mWidth and mHeight are kept, and
        // both are 0 before any exact measure.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectF = new RectF(0, 0, mWidth, mHeight);
        mPaint.setColor(bgColor);
        canvas.drawArc(rectF,0,360,false,mPaint);

        circlePath.reset();
        // The radius is half the width, so the circle fills the view when it is square.
        circlePath.addCircle(mWidth/2,mHeight/2,mWidth/2, Path.Direction.CCW);
        canvas.clipPath(circlePath);

        mPaint.setColor(waveColor);
        getActionPath(mPath);

        canvas.drawPath(mPath,mPaint);
        // Clipping to the wave after drawing it lets only the part of the bitmap under the wave
        // line appear.
        canvas.clipPath(mPath);

        if (bitmap != null) {
            // The vertical offset also uses mWidth, which centres the bitmap when the view is
            // square.
            canvas.drawBitmap(bitmap, (mWidth / 2 - bitmap.getWidth() / 2), mWidth / 2 - bitmap.getHeight() / 2, mPaint);
        }
    }

    private void getActionPath(Path path) {
        path.reset();

        // x runs from -mWidth at fraction 0 to 0 at fraction 1. The path is 2*mWidth wide, so it
        // covers the whole view while it slides right.
        x = (int) (-mWidth + currentPercent * mWidth);
        if (isYRun) {
            // mHeight*3/4 is computed in integers first. With mHeight 200 it is 150, so fraction
            // 0.5 gives y=75 and the level rises toward the top.
            y = (int) (mHeight * 3 / 4 * (1 - currentPercent));
        }
        path.moveTo(x,y);

        // Four segments of 2*mWaveWidth, each mWidth/2, add up to 2*mWidth. Control points sit
        // 3/20 of the height off the line, 30 for a 200-pixel view, so the peaks reach half of
        // that.
        int mWaveWidth = mWidth / 4;
        int mWaveHeight = mHeight * 3 / 20;
        path.rQuadTo(mWaveWidth, mWaveHeight, 2 * mWaveWidth, 0);
        path.rQuadTo(mWaveWidth, -mWaveHeight, 2 * mWaveWidth, 0);
        path.rQuadTo(mWaveWidth, mWaveHeight, 2 * mWaveWidth, 0);
        path.rQuadTo(mWaveWidth, -mWaveHeight, 2 * mWaveWidth, 0);
        // Runs down to the bottom edge and back so that the area under the wave is filled.
        path.lineTo(x + mWidth * 2, mHeight);
        path.lineTo(x, mHeight);
        path.close();
    }


    public void start() {
        if (animator==null){
            // The int values are never read; the listener uses getAnimatedFraction, which goes
            // from 0 to 1 over each 3000 ms cycle.
            animator = ValueAnimator.ofInt(0, 1);
            animator.setDuration(3000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentPercent = animation.getAnimatedFraction();
                    // Past 70% of the first cycle the level freezes at about 0.3 of three quarters
                    // of the height, while x keeps sliding in every later cycle.
                    if ( currentPercent > 0.7){
                        isYRun = false;
                    }

                    invalidate();
                }
            });
            animator.start();
        }else if (!animator.isRunning()){
            animator.start();
        }

    }
    public void clear() {
        // Nulling the animator lets a later start build a fresh one; isYRun is left as it is.
        if (animator!=null){
            animator.cancel();
            animator = null;
        }
    }
}
