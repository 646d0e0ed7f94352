/*
 * Base fragment that inflates the layout named by getLayoutId, binds it with ButterKnife and, when
 * the layout holds a ViewStub with id vsHeader, inflates a shared header whose title, left button,
 * right image, right text, message badge and title arrow the protected setters then configure.
 * onCreate asks createPresenter for a presenter and attaches this fragment as its view, and
 * onDestroy detaches it. The header setters depend on initHeadLayout having run from onCreateView.
 * The title and left-side setters skip null header views, while the right-side and message setters
 * use those fields directly, so they need a layout that contains the header stub.
 */
package com.brivatix.chaoaicai.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.brivatix.chaoaicai.common.R;
import com.brivatix.chaoaicai.common.util.LogUtil;

/**
 * V is the view type handed to the presenter. onCreate casts this fragment to V without a check,
 * so a subclass that returns a presenter is expected to implement V.
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends RxFragment {
    /**
     * Host activity, cast in onCreate, so a host that is not a BaseActivity fails there with
     * ClassCastException. The default left-button handler finishes it.
     */
    protected BaseActivity mContext;

    /**
     * 标题栏的左侧的返回键
     */
    protected ImageView imgLeft;

    /**
     * Stays null when the layout has no vsHeader stub, and then every header field below also
     * stays null.
     */
    protected ViewStub vsHead;

    /**
     * 标题栏的标题
     */
    protected ConstraintLayout clTitle;
    protected TextView tvTitle;
    /**
     * Arrow beside the title; setTitleRightImg shows or hides it and startAnimator flips it.
     */
    protected ImageView imgArrow;
    /**
     * The two angles carry over between calls, so each rotation starts where the previous one
     * ended.
     */
    private float rotateStartDegree;
    private float rotateEndDegree;
    /**
     * 标题栏的右侧的图片
     */
    public ImageView imgRight;
    /**
     * 标题栏的右侧的标题
     */
    protected TextView tvRightContent;
    /**
     * 标题栏的右侧消息的顶部ConstraintLayout
     */
    protected ConstraintLayout rlRight;
    /**
     * Icon and count text inside rlRight, driven only by setHeadRightMessage.
     */
    protected ImageView imgRightNotice;
    protected TextView tvMessageCount;
    /**
     * Null unless a subclass overrides createPresenter; onCreate and onDestroy both check it for
     * null.
     */
    protected T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because the fragment is already attached when onCreate
        // runs.
        mContext = (BaseActivity) getActivity();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // Header views live inside the stub and exist only after it is inflated, so they are
        // looked up here rather than bound by ButterKnife.
        initHeadLayout(rootView);
        return rootView;
    }

    /**
     * 初始化顶部布局
     */
    protected void initHeadLayout(View view) {
        vsHead = view.findViewById(R.id.vsHeader);
        if (vsHead != null) {
            // inflate swaps the stub for the header layout and returns that layout, so the ids
            // below are searched in it. A fresh root, and with it a fresh stub, is inflated on
            // each onCreateView.
            View v = vsHead.inflate();
            imgLeft = v.findViewById(R.id.img_left);
            clTitle = v.findViewById(R.id.cl_title);
            tvTitle = v.findViewById(R.id.tv_title);
            imgArrow = v.findViewById(R.id.img_arrow);
            imgRight = v.findViewById(R.id.img_right);
            tvRightContent = v.findViewById(R.id.tv_right);
            rlRight = v.findViewById(R.id.rl_right);
            imgRightNotice = v.findViewById(R.id.iv_img);
            tvMessageCount = v.findViewById(R.id.tv_message_count);
        }
    }

    /**
     * 设置顶部的标题
     *
     * @param title
     */
    protected void setHeadTitle(Object title) {
        // Does nothing when the layout has no header.
        if (tvTitle != null) {
            if (title instanceof String || title instanceof CharSequence) {
                // The value passes through string concatenation, so the header shows its toString
                // form.
                tvTitle.setText(title + "");
            } else if (title instanceof Integer) {
                // An Integer is treated as a string resource id, for example
                // setHeadTitle(R.string.some_title).
                tvTitle.setText(getResources().getText((Integer) title));
            } else {
                // Any other type, such as a Long, is only logged and leaves the title unchanged.
                LogUtil.logE("setHeadTitle method param is error:" + title);
            }
        }
    }

    protected void setHeadLeft(int resId) {
        setHeadLeft(resId, null);
    }

    protected void setHeadLeftVisible(boolean isVisible) {
        // Maps the flag to the sentinels of setHeadLeft: true gives -2 (shown, image kept) and
        // false gives -1 (hidden). Because the listener is null, this also resets the click to
        // finishing the activity.
        setHeadLeft(isVisible ? -2 : -1, null);
    }

    /**
     * -1为隐藏，-2为显示但是不设置资源，其余为设置对应的资源
     */
    protected void setHeadLeft(int resId, View.OnClickListener listener) {
        if (imgLeft != null) {
            if (imgLeft != null) {
                if (resId == -1) {
                    // INVISIBLE rather than GONE keeps the button's layout space.
                    imgLeft.setVisibility(View.INVISIBLE);
                } else {
                    imgLeft.setVisibility(View.VISIBLE);
                    if (resId != -2) {
                        try {
                            imgLeft.setImageResource(resId);
                        } catch (Exception e) {
                            // A failed image load is only logged; the button stays VISIBLE with
                            // its previous image.
                            LogUtil.logE("setHeadLeft method resId is error:" + resId);
                        }
                    }
                }
                if (listener != null) {
                    imgLeft.setOnClickListener(listener);
                } else {
                    // Without a listener, a click finishes the host activity. Every call sets a
                    // listener, so setHeadLeft(resId) after a custom listener restores this
                    // finishing behaviour.
                    imgLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.finish();
                        }
                    });
                }
            }

        }
    }

    public void setHeadRightMessage(int count, View.OnClickListener onClickListener) {
        // Switches the right side from image to message mode; setHeadRight switches back by hiding
        // rlRight.
        imgRight.setVisibility(View.GONE);
        rlRight.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgRightNotice.getLayoutParams();
        // A count of 0 hides the badge and gives the icon a right margin of dp15. Any other count,
        // including a negative one, shows the badge with a margin of 0.
        if (count == 0) {
            tvMessageCount.setVisibility(View.GONE);
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.dp15);
        } else {
            tvMessageCount.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = 0;
        }
        // The text is set even when the badge is hidden, so it is current if a later count makes
        // it visible.
        tvMessageCount.setText(count + "");
        rlRight.setOnClickListener(onClickListener);
    }

    protected void setHeadRightTitle(Object title) {
        setHeadRightTitle(title, null);
    }

    protected void setHeadRightTitle(Object title, View.OnClickListener onClickListener) {
        imgRight.setVisibility(View.INVISIBLE);
        tvRightContent.setVisibility(View.VISIBLE);
        // A null title throws NullPointerException here.
        tvRightContent.setText(title.toString());
        // A null listener keeps whatever click listener the text already had.
        if (onClickListener != null) {
            tvRightContent.setOnClickListener(onClickListener);
        }
    }

    protected void setHeadRight(int resId) {
        setHeadRight(resId, null);
    }

    protected void setHeadRightVisible(boolean isVisible) {
        setHeadRight(isVisible ? -2 : -1, null);
    }

    /**
     * -1为隐藏，-2为显示但是不设置资源，其余为设置对应的资源
     */
    protected void setHeadRight(int resId, View.OnClickListener listener) {
        // Hides message mode first, so only the image (or nothing) shows on the right.
        rlRight.setVisibility(View.GONE);
        if (imgRight != null) {
            if (imgRight != null) {
                if (resId == -1) {
                    imgRight.setVisibility(View.INVISIBLE);
                } else {
                    imgRight.setVisibility(View.VISIBLE);
                    if (resId != -2) {
                        try {
                            imgRight.setImageResource(resId);
                        } catch (Exception e) {
                            LogUtil.logE("setHeadLeft method resId is error:" + resId);
                        }
                    }
                }
                // Unlike the left side, there is no default handler, so a null listener keeps the
                // previous one.
                if (listener != null) {
                    imgRight.setOnClickListener(listener);
                }
            }
        }
    }

    protected void setTitleRightImg(int resId) {
        setTitleRightImg(resId, null);
    }

    /**
     * @param resId    -1为隐藏，其余为设置对应的资源
     * @param listener
     */
    protected void setTitleRightImg(int resId, View.OnClickListener listener) {
        if (clTitle != null) {
            try {
                imgArrow.setVisibility(View.VISIBLE);
                imgArrow.setImageResource(resId);
                imgArrow.setVisibility(resId == -1 ? View.GONE : View.VISIBLE);
                if (listener != null) {
                    // The listener goes on the whole title block, not the arrow, so tapping the
                    // title text also triggers it.
                    clTitle.setOnClickListener(listener);
                }
            } catch (Exception e) {
                LogUtil.logE("setTitleRightImg method resId is error:" + resId);
            }
        }
    }

    /**
     * 旋转动画详情
     */
    protected void startAnimator() {
        // Skipped when the arrow is hidden or absent, leaving both angles unchanged.
        if (imgArrow != null && imgArrow.getVisibility() == View.VISIBLE) {
            rotateStartDegree = rotateEndDegree;
            // Example: the first call turns 0 to 180 degrees, and the next call turns 180 to 360.
            rotateEndDegree = rotateStartDegree + 180;
            // Both pivots are 0.5 relative to the view, so the arrow spins around its own centre.
            RotateAnimation animation = new RotateAnimation(rotateStartDegree,
                    rotateEndDegree, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            // fillAfter keeps the final angle after the 300 ms run, so the arrow stays flipped and
            // the next rotation starts without a jump.
            animation.setFillAfter(true);
            imgArrow.startAnimation(animation);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaching clears the presenter's weak reference, so its isViewAttached returns false
            // from then on.
            mPresenter.detachView();
        }
    }

    protected T createPresenter() {
        // Default is no presenter; a subclass overrides this to create one.
        return null;
    }

    /**
     * The returned layout is inflated in onCreateView; it must contain a ViewStub with id vsHeader
     * for the header setters to work.
     */
    protected abstract int getLayoutId();


}
