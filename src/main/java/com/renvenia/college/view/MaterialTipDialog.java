/*
 * Shows a centered modal dialog with a price text, two buttons and a tip image, and forwards each
 * click to the matching caller-supplied callback. The constructor stores the price, the three
 * listeners and the back-key flag. onCreate then inflates the layout, looks up the views in
 * initView before initValue fills them, centers the window and sets how the dialog may be
 * cancelled. Clicks never dismiss the dialog themselves, so the callbacks must do so.
 */
package com.renvenia.college.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.hexue.R;

public class MaterialTipDialog extends Dialog implements View.OnClickListener{

    private TextView tvTitle;
    private ImageView imgTip;
    private TextView tvPrice;
    private Button btnLeft;
    private Button btnRight;

    private OnLeftClickListener mLeftClickListener;
    private OnRightClickListener mRightClickListener;
    private OnTipClickListener mOnTipClickListener;

    private String price;

    /**
     * Decides whether the back key may cancel the dialog; the constructor always overwrites the
     * default true.
     */
    private boolean isBack = true;

    public interface OnLeftClickListener{
        void onLeftClick();
    }

    public interface OnRightClickListener{
        void onRightClick();
    }

    public interface OnTipClickListener{
        void onTipClick();
    }

    public MaterialTipDialog(Context context,String price,OnLeftClickListener mLeftClickListener,OnRightClickListener mRightClickListener,OnTipClickListener mOnTipClickListener,boolean isBack) {
        // Any listener may be null; onClick then ignores that control.
        super(context, R.style.DialogTheme);
        this.price = price;
        this.mLeftClickListener = mLeftClickListener;
        this.mRightClickListener = mRightClickListener;
        this.mOnTipClickListener = mOnTipClickListener;
        this.isBack = isBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_material_tip);

        // initView must run first, since initValue writes into the views it looks up.
        initView();
        initValue();

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);

        // Touches outside never close the dialog, while setCancelable(isBack) lets the back key
        // close it only when isBack is true.
        setCanceledOnTouchOutside(false);
        setCancelable(isBack);
    }

    private void initView(){
        tvTitle = findViewById(R.id.tv_title);
        imgTip = findViewById(R.id.img_tip);
        tvPrice = findViewById(R.id.tv_price);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);
        imgTip.setVisibility(View.INVISIBLE);
    }

    private void initValue(){
        tvPrice.setText(price);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        imgTip.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id, so this one listener object serves both buttons and the image.
        if(v.getId() == R.id.btn_left){
            if(mLeftClickListener != null){
                mLeftClickListener.onLeftClick();
            }
        }else if(v.getId() == R.id.btn_right){
            if(mRightClickListener != null){
                mRightClickListener.onRightClick();
            }
        }else if(v.getId() == R.id.img_tip){
            if(mOnTipClickListener != null){
                mOnTipClickListener.onTipClick();
            }
        }
    }
}
