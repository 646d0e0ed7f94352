/*
 * Builds one SpannableString from an array in which the odd-indexed pieces become clickable,
 * highlighted links and the even-indexed pieces stay plain text. The constructors fix the context,
 * the pieces, the colours and the listener. getSpannableString joins the pieces, finds each odd
 * piece's offset with getStartIndex, and puts a click span and a background span over that piece.
 * A click reports the link's ordinal among the odd pieces, not its array index.
 */
package com.brivatix.chaoaicai.common.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;

import com.brivatix.chaoaicai.common.R;

public class SpannableStringUtil {

    private Context mContext;
    private String[] strs = null;
    private int linkTextBgColor = R.color.white; // 超链接文字背景色
    private int linkTextColor = R.color.col_518dff; // 超链接文字颜色
    private ClickListener mClickListener;

    public SpannableStringUtil(Context context, String[] strs) {
        this(context, strs, null);
    }

    public SpannableStringUtil(Context context, String[] strs, ClickListener clickListener) {
        this(context, strs, -1, clickListener);
    }

    public SpannableStringUtil(Context context, String[] strs, int linkTextBgColor, ClickListener clickListener) {
        this(context, strs, linkTextBgColor, -1, clickListener);
    }

    public SpannableStringUtil(Context context, String[] strs, int linkTextBgColor, int linkTextColor, ClickListener clickListener) {
        mContext = context;
        this.strs = strs;
        // A value of -1 keeps the field's default colour resource, so each shorter constructor
        // leaves that colour unchanged.
        if (linkTextBgColor != -1) {
            this.linkTextBgColor = linkTextBgColor;
        }
        if (linkTextColor != -1) {
            this.linkTextColor = linkTextColor;
        }
        mClickListener = clickListener;
    }

    public SpannableString getSpannableString() {
        if (strs != null) {
            StringBuilder builder = new StringBuilder();
            int len = strs.length;
            for (int i = 0; i < len; i++) {
                builder.append(strs[i]);
            }
            SpannableString spanStr = new SpannableString(builder.toString());

            for (int j = 0; j < len; j++) {
                if (j % 2 == 1) {// 偶数不需要处理
                    // Turns the array index into a link ordinal: for {"Agree to ", "Terms", " and
                    // ", "Privacy"}, j=1 gives pos 0 and j=3 gives pos 1.
                    final int pos = j / 2;
                    // The offset is the summed length of all earlier pieces: with the example
                    // above, j=3 gives 9+5+5=19, so both spans cover 19 to 26.
                    int mStartIndex = getStartIndex(j);
                    int mEndIndex = mStartIndex + strs[j].length();
                    spanStr.setSpan(new MySpanClick(mContext, linkTextColor, new MySpanClick.OnTextClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClickListener != null) {
                                mClickListener.onClick(pos);
                            }
                        }
                    }), mStartIndex, mEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // linkTextBgColor is resolved here as a colour resource id, so the
                    // constructors must pass a resource id and not a raw colour.
                    spanStr.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(linkTextBgColor)),
                            mStartIndex, mEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spanStr;
        }
        // A null array yields null rather than an empty string, so callers must check the result.
        return null;
    }

    /**
     * 获取所需部分起始位置
     */
    private int getStartIndex(int index) {
        int mStartIndex = 0;
        // An index past the end of the array returns 0 instead of throwing.
        if (strs != null && strs.length > index) {
            for (int i = 0; i < index; i++) {
                mStartIndex += strs[i].length();
            }
        }
        return mStartIndex;
    }

    /**
     * 获取所需部分结束位置
     */
    private int getEndIndex(int index) {
        int mEndIndex = 0;
        if (strs != null && strs.length > index) {
            for (int i = 0; i < index; i++) {
                mEndIndex += strs[i].length();
            }
            mEndIndex += strs[index].length();
        }
        return mEndIndex;
    }


    public interface ClickListener {
        /**
         * @param index 点击选中文字索引
         */
        void onClick(int index);
    }
}
