/*
 * Builds an input field from XML attributes: an EditText with an optional left icon, a clear
 * button, a password eye button and a bottom line. initConfig reads every attribute into fields,
 * then initView inflates the layout and applies them, so initConfig must come first. Focus and
 * text listeners keep the two buttons in step with the current text, which is mirrored in
 * inputText. Clear clicks are gated by canClickImgClear, eye clicks flip showPwd, and one
 * OnTextChangedListener observes the text.
 */
package com.renvenia.college.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.brivatix.chaoaicai.common.util.DensityUtil;
import com.obvalin.hexue.R;

/**
 * 特殊EditText
 */
public class SpecialEditText extends LinearLayout {

    private EditText etInput;
    private ImageView imgClear;
    private ImageView imgEye;
    private View line;

    private int leftResId;//左边图片资源id
    private float drawablePadding;//drawablePadding
    private boolean showClear;//清空按钮
    private boolean showEye;//显示/隐藏密码按钮
    private String hintText;//hint text
    private int hintTextColor;//hint text color
    /**
     * Kept equal to the current text by afterTextChanged, and the focus listener reads it to
     * decide whether to show the buttons.
     */
    private String inputText;//input text
    private int inputTextColor;//input text color
    private float inputTextSize;//input text size(sp)
    private boolean showBottomLine;//显示下划线
    /**
     * Flipped by each eye click, and setPwdInputType reads it.
     */
    private boolean showPwd;//true:显示密码明文，false:隐藏密码
    private int inputType;//输入类型
    private int maxLength;//最大数目
    private float inputPadding;//输入文本框padding
    /**
     * When false, clear clicks do nothing and losing focus leaves the clear button visible.
     */
    private boolean canClickImgClear;//是否能点击清空按键
    private OnTextChangedListener mListener;

    public SpecialEditText(Context context) {
        this(context, null);
    }

    public SpecialEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * defStyleAttr is not forwarded to super, so styling comes only from attrs.
     */
    public SpecialEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initConfig(context, attrs);
        initView(context);
    }

    private void initConfig(Context context, AttributeSet attrs) {
        // Without attrs (built in code) every value takes its default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SpecialEditText);
        if (array != null) {
            leftResId = array.getResourceId(R.styleable.SpecialEditText_set_leftIcon, -1);
            // A missing padding falls back to 13 raw pixels, since getDimension returns the
            // default unchanged.
            drawablePadding = array.getDimension(R.styleable.SpecialEditText_set_drawablePadding, 13);
            showClear = array.getBoolean(R.styleable.SpecialEditText_set_showClear, false);
            showEye = array.getBoolean(R.styleable.SpecialEditText_set_showEye, false);
            hintText = array.getString(R.styleable.SpecialEditText_set_hint);
            hintTextColor = array.getColor(R.styleable.SpecialEditText_set_hintColor, getResources().getColor(R.color.col_ab));
            inputText = array.getString(R.styleable.SpecialEditText_set_inputText);
            inputTextColor = array.getColor(R.styleable.SpecialEditText_set_inputTextColor, getResources().getColor(R.color.col_323743));
            // The size is read in px and converted back to sp in initView; the default is 16sp.
            inputTextSize = array.getDimension(R.styleable.SpecialEditText_set_inputTextSize, DensityUtil.sp2px(context, 16));
            showBottomLine = array.getBoolean(R.styleable.SpecialEditText_set_bottomLine, false);
            // Defaults to true, so the text starts in plain view unless set_showPwd is false.
            showPwd = array.getBoolean(R.styleable.SpecialEditText_set_showPwd, true);
            canClickImgClear = array.getBoolean(R.styleable.SpecialEditText_set_canClickClear, true);
            inputType = array.getInteger(R.styleable.SpecialEditText_set_inputType, InputType.TYPE_CLASS_TEXT);
            // -1 means no explicit limit, and setMaxInputEms then decides.
            maxLength = array.getInteger(R.styleable.SpecialEditText_set_maxLength, -1);
            inputPadding = array.getDimension(R.styleable.SpecialEditText_set_padding, 0);
            array.recycle();
        }
    }

    private void initView(final Context context) {
        // The layout is attached to this LinearLayout, so the children are found through the
        // returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_special_edittext, this);
        etInput = view.findViewById(R.id.et_input);
        imgClear = view.findViewById(R.id.img_clear);
        imgEye = view.findViewById(R.id.img_eye);
        line = view.findViewById(R.id.line);

        if (leftResId != -1) {
            //leftResId != -1表示所给出Icon的资源ID，这里只需要注意imageView大小的设置 setCompoundDrawables即可
            Drawable drawable = getResources().getDrawable(leftResId);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            etInput.setCompoundDrawables(drawable, null, null, null);
            etInput.setCompoundDrawablePadding((int) drawablePadding);
        }
        etInput.setHint(hintText);
        etInput.setHintTextColor(hintTextColor);
        etInput.setText(inputText);
        etInput.setTextColor(inputTextColor);
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.px2sp(context, inputTextSize));
        etInput.setPadding((int) inputPadding, 0, 0, 0);
        setMaxInputEms();
        setPwdInputType();
        setCanClickImgClear(canClickImgClear);
        setViewVisible(line, showBottomLine);
        etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the buttons appear only for non-empty text. On focus loss only the
                // clear button is hidden, and only while clicking it is allowed.
                if (hasFocus) {
                    //获取焦点
                    if (showClear && !TextUtils.isEmpty(inputText)) {
                        setViewVisible(imgClear, true);
                    }
                    if (showEye && !TextUtils.isEmpty(inputText)) {
                        setViewVisible(imgEye, true);
                    }
                } else {
                    if (canClickImgClear) {
                        setViewVisible(imgClear, false);
                    }
                }
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputText = s.toString();
                // The clear button needs focus as well as text, while the eye only needs text.
                if (showClear && !TextUtils.isEmpty(inputText) && etInput.hasFocus()) {
                    setViewVisible(imgClear, true);
                } else {
                    setViewVisible(imgClear, false);
                }
                if (showEye && !TextUtils.isEmpty(inputText)) {
                    setViewVisible(imgEye, true);
                } else {
                    setViewVisible(imgEye, false);
                }
                // The listener is optional and runs after the buttons are updated.
                if (null != mListener) {
                    mListener.onTextChanged(s);
                }
            }
        });
        imgClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClickImgClear) {
                    // Clearing the text fires afterTextChanged, which also notifies the listener
                    // with the empty text.
                    etInput.setText("");
                    setViewVisible(imgClear, false);
                    setViewVisible(imgEye, false);
                }
            }
        });
        imgEye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click toggles between plain and hidden text and swaps the eye icon.
                showPwd = !showPwd;
                setPwdInputType();
            }
        });
    }

    /**
     * true makes the input editable and focusable again, and false disables it; View.clearFocus is
     * not called here.
     */
    public void clearFocus(boolean clearFocus) {
        etInput.setEnabled(clearFocus);
        etInput.setFocusable(clearFocus);
        etInput.setFocusableInTouchMode(clearFocus);
    }

    /**
     * 根据showPwd切换密码明文/隐藏的输入类型
     */
    private void setPwdInputType() {
        if (showPwd) {
            // The stored input type keeps its class and gains the visible-password variation, so
            // the default TYPE_CLASS_TEXT (0x1) becomes 0x91.
            etInput.setInputType(inputType | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示明文
            imgEye.setImageResource(R.mipmap.ic_show_edit);
            // Puts the caret at the end of the current text after the type change.
            etInput.setSelection(etInput.getText().length());
        } else {
            // Hiding ignores the stored inputType and uses a text password.
            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
            imgEye.setImageResource(R.mipmap.ic_hide_edit);
            etInput.setSelection(etInput.getText().length());
        }
    }

    private void setMaxInputEms() {
        // An explicit maxLength wins, a phone field without one is capped at 11, and any other
        // field gets no filter; setFilters replaces any filters already set.
        if (maxLength != -1) {
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            etInput.setFilters(filters);
        } else if (inputType == InputType.TYPE_CLASS_PHONE) {
            //类型是手机，不输入长度则设置为11位
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            etInput.setFilters(filters);
        }
    }

    /**
     * Switches the clear button between the finish icon with clicks disabled and the clear icon
     * with clicks enabled; canClickImgClear is not changed.
     */
    public void changeImgClear(boolean changeImgClear) {
        if (changeImgClear) {
            imgClear.setImageResource(R.mipmap.ic_edit_finish);
            imgClear.setEnabled(false);
            imgClear.setClickable(false);
        } else {
            imgClear.setImageResource(R.mipmap.ic_clear);
            imgClear.setEnabled(true);
            imgClear.setClickable(true);
        }
    }

    //设置是否能点击关闭按钮
    public void setCanClickImgClear(boolean canClickImgClear) {
        this.canClickImgClear = canClickImgClear;
        // Only the flag and icon change here, and the flag is what the click and focus handlers
        // check.
        if (canClickImgClear) {
            imgClear.setImageResource(R.mipmap.ic_clear);
        } else {
            imgClear.setImageResource(R.mipmap.ic_edit_finish);
        }
    }

    /**
     * setPwdInputType uses the stored inputType, so an eye click overwrites any input type set
     * through this EditText.
     */
    public EditText getEditText() {
        return etInput;
    }

    /**
     * 设置view visible
     *
     * @param view
     * @param visible
     */
    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            if (visible) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops notifications.
     */
    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.mListener = listener;
    }

    public interface OnTextChangedListener {
        void onTextChanged(Editable s);
    }
}
