/*
 * Rotates through a list of items in a single-line text switcher, advancing one item per interval
 * and reporting taps on the current item. setmDatas resets the index and shows the first item's
 * text. That text is the item itself when it is a String, or a named field read from it by
 * reflection. start posts a TimeTask that advances the index, wraps it to zero, redraws and
 * reposts itself; stop removes it. Touch handling pauses rotation on press and restarts it on
 * release, and treats a release within 5 pixels of the press as a click.
 */
package com.renvenia.college.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.LogUtil;
import com.obvalin.hexue.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 循环切换的文字广告牌
 */
public class MyTextSwitch<T> extends TextSwitcher {
    // 存储的数据
    private List<T> mDatas;
    // 计时器
    private TimeTask mTimeTask;

    /**
     * True between start and stop; start uses it to remove an already posted task first, so
     * repeated start calls do not stack tasks.
     */
    private boolean canRun;
    // 切换的时间
    private int intervalTime;
    // 颜色
    private int textColor;
    // 大小
    private float textSize;

    /**
     * Name of the declared field that holds each item's text; when empty, the items are taken as
     * Strings themselves.
     */
    private String fieldName;
    // 当前滚动的索引
    private int index;
    // 点击事件
    private OnTextClickListener mListener;

    /**
     * Coordinates of the last ACTION_DOWN, compared on release to tell a tap from a drag.
     */
    private float oldX;
    private float oldY;

    public interface OnTextClickListener<T> {
        void onClick(T data);
    }

    public MyTextSwitch(Context context) {
        this(context, null);
    }

    public MyTextSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig(context, attrs);
        initView(context);
    }

    private void initConfig(Context context, AttributeSet attrs) {
        // Without attrs (built in code) every value takes its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTextSwitch);
        if (typedArray != null) {
            // Interval in ms (default 3000), color, size.
            intervalTime = typedArray.getInteger(R.styleable.MyTextSwitch_mts_interval, 3000);
            textColor = typedArray.getColor(R.styleable.MyTextSwitch_mts_textColor, getResources().getColor(R.color.col_676767));
            // getDimension returns pixels, which is why makeView sets the size with
            // COMPLEX_UNIT_PX rather than sp.
            textSize = typedArray.getDimension(R.styleable.MyTextSwitch_mts_textSize, getResources().getDimension(R.dimen.sp14));
            typedArray.recycle();
        }
    }

    private void initView(final Context context) {
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // 创建一个TextView
                TextView textView = new TextView(context);
                // 设置最多显示一行
                textView.setSingleLine();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setTextColor(textColor);
                // 如果描述字符串太长，显示不下的文字省略掉，省略号在尾部
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(params);

                return textView;
            }
        });

        // The task holds only a weak reference, so a pending post does not by itself keep this
        // view alive.
        mTimeTask = new TimeTask(this);
    }

    private String getShowText() {
        String str = "";

        // Callers in this class first check that mDatas is non-empty.
        T item = mDatas.get(index);
        if (CommonFunctionUtil.isEmpty(fieldName)) {
            // 如果field没有值，默认是string
            if (item instanceof String) {
                // A non-String item with no fieldName yields an empty string.
                str = (String) item;
            }
        } else {// 如果有字段传入，先根据字段名称从对象里面拿到相应的字段
            Class mClass = item.getClass();
            try {
                // getDeclaredField sees only fields declared on the item's own class, not
                // inherited ones; a missing field is logged and leaves the text empty.
                Field field = mClass.getDeclaredField(fieldName);
                if (field != null) {
                    // 允许访问私有字段
                    field.setAccessible(true);
                    // 获取对象中对应的字段值
                    str = (String) field.get(item);
                }
            } catch (NoSuchFieldException e) {
                LogUtil.logE("\u6ca1\u6709\u8be5\u5c5e\u6027" + fieldName);
            } catch (IllegalAccessException e) {
                LogUtil.logE("\u65e0\u6743\u8bbf\u95ee\u8be5\u5c5e\u6027" + fieldName);
            }
        }

        return str;
    }

    /**
     * 接收数据
     * @param datas 数据集合
     * @param fieldName 数据是对象的话，传入这个属性名称
     * */
    public void setmDatas(List<T> datas, String fieldName) {
        mDatas = datas;
        this.fieldName = fieldName;
        // A new list starts from its first item.
        index = 0;

        if(mDatas != null && !mDatas.isEmpty()) {
            setText(getShowText());
        }
    }

    /**
     * 设置点击事件
     * */
    public void setmListener(OnTextClickListener listener) {
        mListener = listener;
    }

    /**
     * 开始
     * */
    public void start() {
        // Restarting clears the old post first, so the next switch comes a full interval after
        // this call.
        if(canRun) {
            stop();
        }
        canRun = true;
        postDelayed(mTimeTask, intervalTime);
    }

    /**
     * 停止
     * */
    public void stop() {
        canRun = false;
        removeCallbacks(mTimeTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Every release, cancel or outside event restarts the timer that ACTION_DOWN
                // paused.
                start();
                if(action == MotionEvent.ACTION_UP) {
                    // Example: down at (10,10) and up at (14,13) gives deltas of 4 and 3, both
                    // under 5, so the current item goes to the listener; up at (16,10) counts as a
                    // drag.
                    float newX = event.getX();
                    float newY = event.getY();
                    // 点击事件
                    if(Math.abs(oldX - newX) < 5 && Math.abs(oldY - newY) < 5) {
                        if(mListener != null && mDatas != null && !mDatas.isEmpty()) {
                            mListener.onClick(mDatas.get(index));
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_DOWN:
                stop();
                oldX = event.getX();
                oldY = event.getY();
                // Returning true claims the gesture so the later UP reaches this method.
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 返回当前显示的数据，自己去判断使用
     * */
    public Object getCurrentObject() {
        // Null when no data, or an empty list, has been set.
        return mDatas != null && !mDatas.isEmpty() ? mDatas.get(index) : null;
    }

    static class TimeTask implements Runnable {

        private final WeakReference<MyTextSwitch> reference;

        public TimeTask(MyTextSwitch mts) {
            reference = new WeakReference<>(mts);
        }

        @Override
        public void run() {
            MyTextSwitch mts = reference.get();
            if(mts != null){
                // 没有数据时只继续计时，不切换文字
                if (mts.mDatas != null && !mts.mDatas.isEmpty()) {
                    // Example with 3 items: index 2 becomes 3, equals the size, and wraps to 0.
                    mts.index++;
                    if (mts.index == mts.mDatas.size()) {
                        mts.index = 0;
                    }
                    mts.setText(mts.getShowText());
                }
                // The task reposts itself whether or not there is data, so rotation continues
                // until stop removes it or the view is collected.
                synchronized (this) {
                    mts.postDelayed(this, mts.intervalTime);
                }
            }
        }
    }
}
