/*
 * Builds a centred modal prompt in one of two shapes, chosen by the constructor used: a message
 * with one or two text buttons, or a message with a close icon and no button row. The constructors
 * only store strings, listeners and flags. onCreate inflates the layout, finds the views, and then
 * applies visibility, text and colours from those stored values. Clicks are routed by view id to
 * the matching optional listener, and a click never dismisses the dialog.
 */
package com.brivatix.chaoaicai.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivatix.chaoaicai.common.R;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

/**
 * @Description：提示框
 */
public class TipDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private EditText etContent;
    private ImageView imgClose;
    private LinearLayout llBtns;
    private Button btnLeft, btnRight;
    private View line, lineMiddle;

    private String title, content, leftText, rightText;
    /**
     * Decides whether the back key can cancel the dialog; both constructors overwrite this
     * default, and touches outside the dialog never cancel it.
     */
    private boolean isBack = true;
    private boolean showImgClose;

    private OnImgCloseClickListener mImgCloseClickListener;
    private OnLeftClickListener mLeftClickListener;
    private OnRightClickListener mRightClickListener;

    /**
     * Button mode: showImgClose stays false, so the close icon is not switched on, and the right
     * button shows only when rightText is non-empty.
     */
    public TipDialog(Context context, String title, String content, String leftText, String rightText, OnLeftClickListener mLeftClickListener,
                     OnRightClickListener mRightClickListener, boolean isBack) {
        super(context, R.style.DialogTheme);
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.mLeftClickListener = mLeftClickListener;
        this.mRightClickListener = mRightClickListener;
        this.isBack = isBack;
    }

    /**
     * Close-icon mode: no button texts or button listeners are stored, and setViewVisiable hides
     * the whole button row.
     */
    public TipDialog(Context context, String title,  boolean showImgClose, String content, OnImgCloseClickListener mImgCloseClickListener, boolean isBack) {
        super(context, R.style.DialogTheme);
        this.title = title;
        this.content = content;
        this.showImgClose = showImgClose;
        this.mImgCloseClickListener = mImgCloseClickListener;
        this.isBack = isBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before initView looks up views, and the views must
        // exist before visibility and values are applied.
        setContentView(R.layout.layout_tip_dialog);
        initView();
        //判断显示按钮
        setViewVisiable();
        initValue();

        //居中显示
        Window window = getWindow();
        // Centres the window by changing its existing attributes rather than replacing them.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        //是否可以点击空白
        setCanceledOnTouchOutside(false);
        //是否执行返回
        setCancelable(isBack);
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        imgClose = findViewById(R.id.img_close);
        etContent = findViewById(R.id.et_content);
        line = findViewById(R.id.line);
        llBtns = findViewById(R.id.ll_btns);
        btnLeft = findViewById(R.id.btn_left);
        lineMiddle = findViewById(R.id.line_middle);
        btnRight = findViewById(R.id.btn_right);

        //多行时左对齐，最多按13行自适应高度
        etContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This listener is never removed, so it runs on every layout pass; once the
                // content wraps past one line it is left-aligned.
                if (etContent.getLineCount() > 1) {
                    etContent.setGravity(Gravity.LEFT);
                }
                // Up to 13 lines, the box is sized to its exact line count, e.g. 4 wrapped lines
                // gives setLines(4); beyond 13 lines no new count is set.
                if (etContent.getLineCount() <= 13) {
                    etContent.setLines(etContent.getLineCount());
                }

            }
        });
    }

    /**
     * In button mode the left button keeps its layout visibility, and only the right button and
     * its divider follow rightText; in close mode the icon is shown and the divider and button row
     * are hidden.
     */
    private void setViewVisiable() {
        if (!showImgClose) {
            if (CommonFunctionUtil.isEmpty(rightText)) {
                lineMiddle.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
            } else {
                lineMiddle.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
            }
        } else {
            imgClose.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            llBtns.setVisibility(View.GONE);
        }
    }

    /**
     * With no title, the title view is hidden and the content is drawn at 17sp in col_323743; with
     * a title, the content drops to 14sp in col_70.
     */
    private void initValue() {
        //判断标题
        if (CommonFunctionUtil.isEmpty(title)) {
            tvTitle.setText("");
            tvTitle.setVisibility(View.GONE);
            etContent.setTextColor(this.getContext().getResources().getColor(R.color.col_323743));
            etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            etContent.setTextColor(this.getContext().getResources().getColor(R.color.col_70));
            etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        }

        //判断按钮
        if (!CommonFunctionUtil.isEmpty(leftText) && !CommonFunctionUtil.isEmpty(rightText)) {
            // With two buttons, the right one gets col_3377ff and the left gets col_80; a lone
            // left button takes col_3377ff itself; with no left text, the layout's colours are
            // kept.
            btnLeft.setTextColor(this.getContext().getResources().getColor(R.color.col_80));
            btnRight.setTextColor(this.getContext().getResources().getColor(R.color.col_3377ff));
        } else if (!CommonFunctionUtil.isEmpty(leftText) && CommonFunctionUtil.isEmpty(rightText)) {
            btnLeft.setTextColor(this.getContext().getResources().getColor(R.color.col_3377ff));
        }
        etContent.setText(content);
        btnLeft.setText(leftText);
        btnRight.setText(rightText);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        imgClose.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A click whose listener was not supplied is ignored, such as the buttons in close mode or
        // the close icon in button mode.
        if (v.getId() == R.id.btn_left) {
            if (mLeftClickListener != null) {
                mLeftClickListener.onLeftClick();
            }
        } else if (v.getId() == R.id.btn_right) {
            if (mRightClickListener != null) {
                mRightClickListener.onRightClick();
            }
        } else if (v.getId() == R.id.img_close) {
            if (mImgCloseClickListener != null) {
                mImgCloseClickListener.onCloseClick();
            }
        }
    }

    public interface OnLeftClickListener {

        void onLeftClick();
    }

    public interface OnRightClickListener {

        void onRightClick();
    }

    public interface OnImgCloseClickListener {

        void onCloseClick();
    }
}
