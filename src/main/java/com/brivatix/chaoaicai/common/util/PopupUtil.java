/*
 * A PopupWindow configured by a Builder. It inflates a layout, sets size, animation and a dimmed
 * background, then wires clicks on the children of a parent view (a RadioGroup or a plain group)
 * and on extra view ids. Each handled click reports an id to onItemClick, then calls onDismiss.
 * onDismiss and the Builder-taking show methods all act on the instance passed to setPopupUtil.
 * That reference must be set before showing and set again after every dismissal.
 */
package com.brivatix.chaoaicai.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

/**
 * popupwindow
 */
public class PopupUtil extends PopupWindow {
    Context context;
    ViewGroup parentView;
    /**
     * onDismiss clears this, so showAsDropDown(Builder) and showAtLocation(Builder) need it set
     * again before the next show.
     */
    private PopupUtil popupUtil;
    onItemClick mOnItemClick;
    int[] ids;
    /**
     * Index into ids of the radio button checked on open. -1 clears the selection.
     */
    int pos = 0;
    Builder builder;

    public PopupUtil(Context context, Builder builder) {
        this.context = context;
        mOnItemClick = builder.onItemClick;
        // When the parent is a RadioGroup and pos is not -1, rbIds must be set and pos must lie
        // inside it.
        if (builder.rbIds != null)
            this.ids = builder.rbIds;
        // Inflating with a null root drops the layout root's own size params. The popup's size
        // comes from setWidth and setHeight instead.
        View view = LayoutInflater.from(context).inflate(builder.contentViewId, null);
        this.builder = builder;
        pos = builder.pos;
        setContentView(view);
        this.setWidth(builder.mWidth);
        this.setHeight(builder.mHeight);
        setAnimationStyle(builder.animationStyle);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        update();
        // Translucent black. A non-null background, together with focusable and outside-touchable,
        // lets a touch outside the window close it.
        setBackgroundDrawable(new ColorDrawable(0x66000000));//设置背景
        setFocusable(true);
        setOutsideTouchable(true);
        /**
         * 窗口消失时回调 dismissPopUpWindow
         */
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs on every dismissal, including a touch outside the window, not only after item
            // clicks.
            @Override
            public void onDismiss() {
                if (builder.dismissPopUpWindow != null)
                    builder.dismissPopUpWindow.onDismisss();
            }
        });
        initContentView(view, builder.parentId, builder.otherid);
    }

    public void setPopupUtil(PopupUtil popupUtil) {
        this.popupUtil = popupUtil;
    }

    /**
     * parentView子控件点击时的监听事件
     * dismiss()
     */
    private void initContentView(View view, int parentId, final int[] otherid) {
        // If parentId is not in the layout, parentView is null and only the otherid views get
        // handlers.
        parentView = (ViewGroup) view.findViewById(parentId);
        if (otherid != null)
            for (int j = 0; j < otherid.length; j++) {
                final int i = j;
                // Every id in otherid must exist in the inflated layout. The copy i lets the
                // anonymous listener read the loop index.
                view.findViewById(otherid[j]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClick != null)
                            mOnItemClick.onClickBackCall(otherid[i], parentView);
                        PopupUtil.this.onDismiss();
                    }
                });
            }
        if (parentView != null) {
            // The initial check is applied before the listener is attached, so the preset
            // selection does not fire onClickBackCall.
            if (parentView instanceof RadioGroup) {
                if (pos != -1) {
                    ((RadioGroup) parentView).check(ids[pos]);
                } else {
                    ((RadioGroup) parentView).clearCheck();
                }
                ((RadioGroup) parentView).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        // checkedId is the id of the newly checked button, or -1 after a clear.
                        if (mOnItemClick != null)
                            mOnItemClick.onClickBackCall(checkedId, parentView);
                        PopupUtil.this.onDismiss();
                    }
                });
                // Tapping the button that is already checked does not change the selection, so
                // these click listeners are what close the popup in that case. When the selection
                // does change, both listeners run. The second onDismiss then does nothing because
                // popupUtil is already null.
                int len = parentView.getChildCount();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        parentView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PopupUtil.this.onDismiss();
                            }
                        });
                    }
                }
            } else {
                int len2 = parentView.getChildCount();
                if (len2 > 0) {
                    for (int i = 0; i < len2; i++) {
                        // The captured child reports its own view id to the callback.
                        final View childView = parentView.getChildAt(i);
                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnItemClick != null)
                                    mOnItemClick.onClickBackCall(childView.getId(), parentView);
                                PopupUtil.this.onDismiss();
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * This is separate from PopupWindow's dismiss listener. It dismisses the stored instance,
     * which then fires the listener at 519, and nulls the reference so repeated calls do nothing.
     */
    public void onDismiss() {
        if (popupUtil != null) {
            popupUtil.dismiss();
            popupUtil = null;
        }
    }

    public void showAsDropDown(Builder builder) {
        // Throws NullPointerException if setPopupUtil has not been called since the last
        // dismissal.
        popupUtil.showAsDropDown(builder.dropView);
    }

    @Override
    public void showAsDropDown(View anchor) {
        /**
         * Android 7.0 上将高度限制为锚点下方的屏幕空间
         */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // On API 24 only, the height becomes the screen height minus the anchor's visible
            // bottom. A 1920-pixel screen with an anchor bottom at 400 gives 1520. The new height
            // stays in effect for later shows.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    public void showAtLocation(Builder builder) {
        // dropView serves only as the parent whose window the popup attaches to. Position comes
        // from the builder's gravity and offsets.
        popupUtil.showAtLocation(builder.dropView, builder.gravity, builder.xOff, builder.yOff);
    }


    public static class Builder {
        /**
         * 0 is never a valid resource id, so builder() rejects it. parentId and the other ids are
         * not checked.
         */
        private int contentViewId = 0;
        private int parentId, mWidth, mHeight, xOff, yOff, gravity;
        int animationStyle;
        private View dropView;
        private onItemClick onItemClick;
        int[] otherid, rbIds;
        int pos;
        Context mContext;
        private DismissPopUpWindow dismissPopUpWindow;


        public Builder(Context mContext) {
            contentViewId = 0;
            // Defaults: full width, wrap-content height, centered, no offset, first radio button
            // preselected.
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            xOff = 0;
            yOff = 0;
            gravity = Gravity.CENTER;
            dropView = null;
            otherid = null;
            rbIds = null;
            pos = 0;
            this.mContext = mContext;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setmWidth(int mWidth) {
            this.mWidth = mWidth;
            return this;
        }

        public Builder setmHeight(int mHeight) {
            this.mHeight = mHeight;
            return this;
        }

        public Builder setxOff(int xOff) {
            this.xOff = xOff;
            return this;
        }

        public Builder setyOff(int yOff) {
            this.yOff = yOff;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDropView(View dropView) {
            this.dropView = dropView;
            return this;
        }

        public Builder setParentId(int parentId) {
            this.parentId = parentId;
            return this;
        }

        public Builder setOnItemClick(onItemClick onItemClick) {
            this.onItemClick = onItemClick;
            return this;
        }

        public Builder setPos(int pos) {
            this.pos = pos;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setOtherid(int[] otherid) {
            this.otherid = otherid;
            return this;
        }

        public Builder setRbIds(int[] rbIds) {
            this.rbIds = rbIds;
            return this;
        }

        public Builder setDismissPopUpWindow(DismissPopUpWindow dismissPopUpWindow) {
            this.dismissPopUpWindow = dismissPopUpWindow;
            return this;
        }

        public PopupUtil builder() {
            if (contentViewId == 0) throw new IllegalArgumentException("contentViewId is null");
            return new PopupUtil(mContext, this);
        }


    }

    public interface onItemClick {
        /**
         * id is the clicked view's id or the checked radio button's id. parentView is the group
         * found by parentId.
         */
        void onClickBackCall(int id, View parentView);
    }

    public interface DismissPopUpWindow {
        void onDismisss();
    }

}
