/*
 * Base for screens that share one startup path in onCreate: it registers the activity in
 * ActivityTaskManager under its class name, lightens the status bar, sets the subclass layout,
 * binds ButterKnife views, builds the optional common header and attaches a presenter from
 * createPresenter. The header setters only work on fields that initHeadLayout filled from the
 * vsHeader stub, and most of them do nothing when the layout has no such stub. The left and right
 * icon setters share the sentinel ids -1 (hide) and -2 (show without changing the image).
 * onDestroy undoes the registration and the presenter attachment, and onResume/onPause report each
 * session to the analytics SDK.
 */
package com.brivatix.chaoaicai.common.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.brivatix.chaoaicai.common.R;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * Subclasses are expected to implement V, because onCreate hands this to the presenter as V.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends RxFragmentActivity {

    public View view;//头部根view
    protected ViewStub vsHead;//头部Include布局
    protected ImageView imgLeft;//头部左部图标
    protected TextView tvLeft;//头部左部文字
    protected ConstraintLayout clTitle;//标题根布局
    public ImageView imgRight;//标题右边图片
    protected TextView tvTitle;//标题文字
    protected ImageView imgArrow;//标题箭头图标
    protected TextView tvRightContent;//标题右边内容

    /**
     * Together with rotateEndDegree this keeps the arrow's angle across startAnimator calls, so
     * each call continues from where the previous one stopped.
     */
    private float rotateStartDegree = 0;
    private float rotateEndDegree = 0;
    protected T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加进activity列表
        ActivityTaskManager.activitys.put(getClass().getName(), new WeakReference(this));
        changeColor();
        // ButterKnife.bind must come after setContentView, because the bound views only exist once
        // the layout is inflated.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        //初始化通用头部
        initHeadLayout();
        // Runs after the header is built; the default createPresenter returns null, so only
        // subclasses that override it get attach here and detach in onDestroy.
        mPresenter = createPresenter();
        if (null != mPresenter) {
            mPresenter.attachView((V) this);
        }
        // Reports an app start to the push SDK each time any activity is created.
        PushAgent.getInstance(this).onAppStart();
    }

    private void changeColor() {//更改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keep this paired with MobclickAgent.onPause, or the analytics session timing for this
        // screen will be unbalanced.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 获取layoutID
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化通用头部
     */
    protected void initHeadLayout() {//初始化通用头部信息
        // The header is optional: when the layout has no vsHeader stub, every header field stays
        // null and the setters below skip their work.
        vsHead = (ViewStub) findViewById(R.id.vsHeader);
        if (null != vsHead) {
            view = vsHead.inflate();
            imgLeft = (ImageView) view.findViewById(R.id.img_left);
            tvLeft = (TextView) view.findViewById(R.id.tv_left);
            clTitle = (ConstraintLayout) view.findViewById(R.id.cl_title);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            imgArrow = (ImageView) view.findViewById(R.id.img_arrow);
            imgRight = (ImageView) view.findViewById(R.id.img_right);
            tvRightContent = (TextView) view.findViewById(R.id.tv_right);
            // By default the left icon closes the screen; setHeadLeft can replace this listener.
            imgLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 设置头部背景
     *
     * @param headResId
     * @param alpha
     */
    protected void setHeadBackground(int headResId, float alpha) {
        if (null != view) {
            // Alpha applies to the whole header, including its icons and text.
            view.setAlpha(alpha);
            view.setBackgroundResource(headResId);
        }
    }

    /**
     * 标题字体设置
     *
     * @param object
     */
    public void setHeadTitle(Object object) {
        if (null != tvTitle) {
            // Text types are shown as they are, an Integer is read as a string resource id, and
            // any other value, null included, is only logged, e.g. setHeadTitle(R.string.x) shows
            // that resource's text.
            if (object instanceof String || object instanceof CharSequence) {
                tvTitle.setText("" + object);
            } else if (object instanceof Integer) {
                tvTitle.setText(getResources().getText((Integer) object));
            } else {
                LogUtil.logE("setHeadTitle method param is error:" + object);
            }
        }
    }

    /**
     * 标题字体颜色
     *
     * @param resId
     */
    protected void setHeadTitleColor(int resId) {
        if (null != tvTitle) {
            tvTitle.setTextColor(getResources().getColor(resId));
        }
    }

    /**
     * Passing no listener means setHeadLeft puts the default finish() click back in place.
     */
    protected void setHeadLeft(int resId) {
        this.setHeadLeft(resId, null);
    }

    /**
     * The text replaces the icon; INVISIBLE keeps the icon's space, so the title does not shift.
     */
    protected void setHeadLeftText(String text, View.OnClickListener listener) {
        if (null != tvLeft) {
            imgLeft.setVisibility(View.INVISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(text);
            if (listener != null) {
                tvLeft.setOnClickListener(listener);
            }
        }
    }

    protected void setHeadLeftVisible(boolean isVisible) {
        // Uses the sentinels of setHeadLeft: -2 shows the icon with its current image and -1 hides
        // it.
        this.setHeadLeft(isVisible ? -2 : -1, null);
    }

    /**
     * 标题设置左部图标
     *
     * @param resId    图标
     * @param listener 监听器
     */
    protected void setHeadLeft(int resId, View.OnClickListener listener) {
        if (null != imgLeft && null != imgLeft) {
            // -1 hides the icon, -2 shows it with its current image, and any other value is loaded
            // as a drawable id; a load failure is caught and only logged.
            if (resId == -1) {
                imgLeft.setVisibility(View.INVISIBLE);
            } else {
                imgLeft.setVisibility(View.VISIBLE);
                if (resId != -2) {
                    try {
                        imgLeft.setImageResource(resId);
                    } catch (Exception E) {
                        LogUtil.logE("setHeadLeft method resId is error:" + resId);
                    }
                }
            }
            // With a null listener the click goes back to finish(), so a call without a listener
            // also drops any custom listener set earlier.
            if (null != listener) {
                imgLeft.setOnClickListener(listener);
            } else {
                imgLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * 标题设置右部图标
     *
     * @param resId
     */
    protected void setHeadRight(int resId) {
        this.setHeadRight(resId, null);
    }

    /**
     * 设置头部右边图片是否显示
     *
     * @param isVisible
     */
    protected void setHeadRightVisible(boolean isVisible) {
        this.setHeadRight(isVisible ? -2 : -1, null);
    }

    /**
     * 标题设置右部图标
     *
     * @param resId    图标
     * @param listener 监听器
     */
    protected void setHeadRight(int resId, View.OnClickListener listener) {
        // Same sentinels as setHeadLeft, but a null listener leaves the current click listener as
        // it is.
        if (null != imgRight && null != imgRight) {
            if (resId == -1) {
                imgRight.setVisibility(View.INVISIBLE);
            } else {
                imgRight.setVisibility(View.VISIBLE);
                if (resId != -2) {
                    try {
                        imgRight.setImageResource(resId);
                    } catch (Exception E) {
                        LogUtil.logE("setHeadLeft method resId is error:" + resId);
                    }
                }
            }
            if (null != listener) {
                imgRight.setOnClickListener(listener);
            }
        }
    }

    /**
     * 标题栏右侧文字
     *
     * @param title
     */
    protected void setHeadRightTitle(Object title) {
        this.setHeadRightTitle(title, null);
    }

    /**
     * 标题栏右侧文字
     *
     * @param title
     * @param listener
     */
    protected void setHeadRightTitle(Object title, View.OnClickListener listener) {
        // The text replaces the right icon; toString() is used, so setHeadRightTitle(5) shows "5"
        // and not a string resource.
        imgRight.setVisibility(View.INVISIBLE);
        tvRightContent.setVisibility(View.VISIBLE);
        tvRightContent.setText(title.toString());
        if (null != listener) {
            tvRightContent.setOnClickListener(listener);
        }
    }

    /**
     * 标题设置图标
     *
     * @param resId
     */
    protected void setTitleRightImg(int resId) {
        this.setTitleRightImg(resId, null);
    }

    /**
     * 标题设置图标
     *
     * @param resId    图标
     * @param listener 监听器
     */
    protected void setTitleRightImg(int resId, View.OnClickListener listener) {
        if (null != clTitle) {
            try {
                // The arrow is made visible before loading the image and then hidden (GONE) when
                // resId is -1, so -1 removes the arrow and lets the title close up.
                imgArrow.setVisibility(View.VISIBLE);
                imgArrow.setImageResource(resId);
                imgArrow.setVisibility(resId == -1 ? View.GONE : View.VISIBLE);
                if (null != listener) {
                    // The listener goes on the whole title layout, so a tap anywhere on the title
                    // fires it, not just a tap on the arrow.
                    clTitle.setOnClickListener(listener);
                }
            } catch (Exception e) {
                LogUtil.logE("setTitleRightImg method resId is error:" + resId);
            }
        }
    }

    /**
     * 标题启动动画
     */
    protected void startAnimator() {
        // A hidden arrow is not animated, and its stored angle does not advance either.
        if (null != imgArrow && imgArrow.getVisibility() == View.VISIBLE) {
            rotateStartDegree = rotateEndDegree;
            // Each call turns the arrow a further 180°, e.g. 0→180 on the first call and 180→360
            // on the second, so it flips back and forth.
            rotateEndDegree = rotateStartDegree + 180;

            RotateAnimation animation = new RotateAnimation(rotateStartDegree, rotateEndDegree,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            // fillAfter keeps the final angle once the animation ends; without it the arrow would
            // snap back to its start pose.
            animation.setFillAfter(true);
            imgArrow.startAnimation(animation);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this instance's entry (a newer instance of the class keeps its own) and detaches
        // the presenter so it stops referring to this view.
        super.onDestroy();
        //移除activity列表
        WeakReference<Activity> ref = ActivityTaskManager.activitys.get(getClass().getName());
        if (null != ref && ref.get() == this) {
            ActivityTaskManager.activitys.remove(getClass().getName());
        }
        if (null != mPresenter) {
            mPresenter.detachView();
        }
    }

    /**
     * 创建presenter
     */
    protected T createPresenter() {
        // Subclasses override this to supply their presenter; the default null means no presenter.
        return null;
    }

}
