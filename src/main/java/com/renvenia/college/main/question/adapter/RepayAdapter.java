/*
 * Binds each RepayInfo reply into an item_repay row: avatar, a name with a teacher or student
 * badge, time, text that collapses past two lines, a picture grid, and delete, top and essence
 * controls chosen by the signed-in user's id and type. Collapsing depends on oneLinesize, a
 * character count shared by all rows. A global-layout listener measures it once from a hidden
 * filler TextView. A pre-draw listener on the content view then cuts the text at one and a half
 * lines' worth. Toggles flip the model's expand flag, and delete, top and essence taps go to
 * listeners given through the three setters.
 */
package com.renvenia.college.main.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.RepayInfo;
import com.renvenia.college.util.CheckTableUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.LogUtil;
import com.obvalin.hexue.R;

public class RepayAdapter extends BaseAdapter<RepayInfo> {
    private Context mContext;
    /**
     * Characters that fit on the first line of the hidden filler TextView; 0 means not yet
     * measured. It is shared by every row, so it is measured once and then reused by all later
     * binds.
     */
    private int oneLinesize;
    /**
     * Shared by both delete controls, tvDel and tvDelOper; it may stay null, and then those taps
     * do nothing.
     */
    private OnDelRepayListener listener;
    private OnTopListener mOnTopListener;
    private OnEssenceListener mOnEssenceListener;

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Captured here because bindData reads resources and user info through it; RecyclerView
        // creates a holder before binding it, so the field is set by the time bindData runs.
        mContext = parent.getContext();
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_repay, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {


        RepayInfo tempRepayInfo = mDatas.get(position);
        // A null entry leaves the holder untouched, so the row keeps whatever an earlier reply
        // bound into it.
        if (tempRepayInfo != null) {
            ViewHolder tempHolder = (ViewHolder) holder;

            //用户信息
            tempHolder.imgRepayHead.setImageURI(tempRepayInfo.getHeadImage());
            tempHolder.tvRepayName.setText(tempRepayInfo.getUserName());
            //老师标识
            if (tempRepayInfo.isIsTeacher()) {
                // The badge sits as the right-hand compound drawable of the name; the else branch
                // replaces it, so a recycled row never keeps the other badge.
                tempHolder.tvRepayName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_man_teacher), null);
            } else {
                tempHolder.tvRepayName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_student), null);
            }
            //回答时间
            tempHolder.tvRepayTime.setText(tempRepayInfo.getDateCreated());
            //生成爱字符串
            tempHolder.tvRepayHolderContent.setText("\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231\u7231");
            //回答内容
            tempHolder.tvRepayContent.setText(tempRepayInfo.getContent());
            // Runs after the content is laid out with the full text set just above, so
            // getLineCount reflects the whole reply. The listener removes itself first, so it acts
            // once per bind even though it rewrites the text.
            tempHolder.tvRepayContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    LogUtil.logE("<------------------onPreDraw---------");
                    tempHolder.tvRepayContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Replies of up to two lines are shown whole with no flag; longer ones get the
                    // flag and are cut unless already expanded.
                    if (tempHolder.tvRepayContent.getLineCount() > 2) {
                        tempHolder.imgExpandFlag.setVisibility(View.VISIBLE);
                        tempHolder.imgExpandFlag.setImageResource(tempRepayInfo.isExpand() ? R.mipmap.ic_collespe : R.mipmap.ic_expand);
                        //已展开或字数小于一行的1.5倍，直接显示
                        if (tempRepayInfo.isExpand() || oneLinesize * 3 / 2 > tempRepayInfo.getContent().length()) {
                            tempHolder.tvRepayContent.setText(tempRepayInfo.getContent());
                        } else {
                            // No Math.min is needed here because this branch is reached only when
                            // the content is at least as long as the cut.
                            tempHolder.tvRepayContent.setText(tempRepayInfo.getContent().substring(0, oneLinesize * 3 / 2) + "...");
                        }

                        // The expand state lives on the RepayInfo itself, so it survives scrolling
                        // and rebinding. Collapsing clamps with Math.min, since this handler does
                        // not recheck the content length against the cut.
                        tempHolder.imgExpandFlag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tempRepayInfo.isExpand()) {
                                    tempRepayInfo.setExpand(false);
                                    tempHolder.imgExpandFlag.setImageResource(R.mipmap.ic_expand);
                                    tempHolder.tvRepayContent.setText(tempRepayInfo.getContent().substring(0, Math.min(oneLinesize * 3 / 2, tempRepayInfo.getContent().length())) + "...");

                                } else {
                                    tempHolder.imgExpandFlag.setImageResource(R.mipmap.ic_collespe);
                                    tempRepayInfo.setExpand(true);
                                    tempHolder.tvRepayContent.setText(tempRepayInfo.getContent());
                                }
                            }
                        });
                        // Tapping the text toggles exactly like tapping the flag, and both read
                        // and write the same model field, so the icon and the text stay in step.
                        tempHolder.tvRepayContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tempRepayInfo.isExpand()) {
                                    tempRepayInfo.setExpand(false);
                                    tempHolder.imgExpandFlag.setImageResource(R.mipmap.ic_expand);
                                    tempHolder.tvRepayContent.setText(tempRepayInfo.getContent().substring(0, Math.min(oneLinesize * 3 / 2, tempRepayInfo.getContent().length())) + "...");
                                } else {
                                    tempHolder.imgExpandFlag.setImageResource(R.mipmap.ic_collespe);
                                    tempRepayInfo.setExpand(true);
                                    tempHolder.tvRepayContent.setText(tempRepayInfo.getContent());
                                }
                            }
                        });
                    } else {
                        tempHolder.tvRepayContent.setText(tempRepayInfo.getContent());
                        // The flag's click handler from an earlier long reply stays attached, but
                        // a hidden view receives no taps.
                        tempHolder.imgExpandFlag.setVisibility(View.GONE);
                        // A recycled row may still carry a long reply's toggle.
                        tempHolder.tvRepayContent.setOnClickListener(null);
                    }

                    return true;
                }
            });

            //计算一行能容纳的字数
            tempHolder.tvRepayHolderContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LogUtil.logE("<------------------onGlobalLayout---------");

                    // The first row to lay out fixes the value for the whole adapter; later rows
                    // skip measuring and only drop their listener. The filler text is the same for
                    // every reply, so lineEnd minus lineStart depends only on the view's width and
                    // text style, not on the reply.
                    if (0 == oneLinesize) {
                        //第一行的开始位置
                        int lineStart = tempHolder.tvRepayHolderContent.getLayout().getLineStart(0);
                        //第一行末尾位置
                        int lineEnd = tempHolder.tvRepayHolderContent.getLayout().getLineEnd(0);
                        //第一行能容纳的数量
                        oneLinesize = lineEnd - lineStart;
                        //获取到了结果，就移除监听，要不然这里会执行多次
                        tempHolder.tvRepayHolderContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tempHolder.tvRepayHolderContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                }

            });

            //回答图片
            if (!CommonFunctionUtil.isEmpty(tempRepayInfo.getPictureUrls()) && tempRepayInfo.getPictureUrls().size() != 0) {
                // Each bind gives the nested grid a new layout manager and a new RepayPicAdapter.
                // It uses 3 columns, or 6 on tablets, the same split RepayPicAdapter uses to size
                // its cells.
                tempHolder.rstRepayPics.setVisibility(View.VISIBLE);
                int spanCount = 3;
                if (CheckTableUtil.isTablet(mContext)) {
                    spanCount = 6;
                }
                tempHolder.rstRepayPics.setLayoutManager(new GridLayoutManager(mContext, spanCount));
                RepayPicAdapter adapter = new RepayPicAdapter();
                tempHolder.rstRepayPics.setAdapter(adapter);
                adapter.setmDatas(tempRepayInfo.getPictureUrls());
            } else {
                tempHolder.rstRepayPics.setVisibility(View.GONE);
            }

            //根据用户信息判断是否显示删除
            //userId和当前一致，就显示
            if (null != UserInfoModel.getUserInfo(mContext).getUserId() &&
                    UserInfoModel.getUserInfo(mContext).getUserId().equals(tempRepayInfo.getUserId()) &&
                    "1".equals(UserInfoModel.getUserInfo(mContext).getType())) {
                // Delete shows only when the signed-in user's id equals the reply's author id and
                // the user type is "1". The handler passes the reply to the delete listener if one
                // is set.
                tempHolder.tvDel.setVisibility(View.VISIBLE);
                tempHolder.tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            listener.onDelRepay(tempRepayInfo);
                        }
                    }
                });
            } else {
                tempHolder.tvDel.setVisibility(View.GONE);
            }

            //根据用户类型，决定是否显示置顶、添加到精华、删除

            if ("0".equals(UserInfoModel.getUserInfo(mContext).getType()) &&
                    (!tempRepayInfo.isIsTeacher() ||
                    (tempRepayInfo.isIsTeacher() && UserInfoModel.getUserInfo(mContext).getUserId().equals(tempRepayInfo.getUserId())))) {
                // The operator panel appears only for user type "0", and then on replies not
                // written by a teacher or written by the signed-in user. For example, such a user
                // sees it on a student's reply and on their own teacher reply, but not on another
                // teacher's reply.
                tempHolder.clOperators.setVisibility(View.VISIBLE);

                //处理置顶
                if (tempRepayInfo.isIsTop()) {
                    // Top is marked with ic_top_reply and col_50, and unmarked with ic_top and
                    // col_ad. Both branches set the icon and the colour, so a recycled row always
                    // shows the current reply's state; essence below follows the same pattern.
                    tempHolder.tvTop.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_top_reply), null, null, null);
                    tempHolder.tvTop.setTextColor(mContext.getResources().getColor(R.color.col_50));
                } else {
                    tempHolder.tvTop.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_top), null, null, null);
                    tempHolder.tvTop.setTextColor(mContext.getResources().getColor(R.color.col_ad));
                }

                //处理精华
                if (tempRepayInfo.isIsEssence()) {
                    tempHolder.tvEssence.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_essence_reply), null, null, null);
                    tempHolder.tvEssence.setTextColor(mContext.getResources().getColor(R.color.col_50));
                } else {
                    tempHolder.tvEssence.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_essence_oper), null, null, null);
                    tempHolder.tvEssence.setTextColor(mContext.getResources().getColor(R.color.col_ad));
                }

                // Listeners are read at tap time, not at bind time, so a setter called after
                // binding still takes effect; a null listener makes the tap do nothing.
                tempHolder.tvTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mOnTopListener) {
                            mOnTopListener.onTop(tempRepayInfo);
                        }
                    }
                });
                tempHolder.tvEssence.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mOnEssenceListener) {
                            mOnEssenceListener.onEssence(tempRepayInfo);
                        }
                    }
                });
                tempHolder.tvDelOper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            listener.onDelRepay(tempRepayInfo);
                        }
                    }
                });
            } else {
                tempHolder.clOperators.setVisibility(View.GONE);
            }

        }
    }

    public void setListener(OnDelRepayListener listener) {
        this.listener = listener;
    }

    public void setmOnTopListener(OnTopListener mOnTopListener) {
        this.mOnTopListener = mOnTopListener;
    }

    public void setmOnEssenceListener(OnEssenceListener mOnEssenceListener) {
        this.mOnEssenceListener = mOnEssenceListener;
    }

    public interface OnTopListener {
        void onTop(RepayInfo info);
    }

    public interface OnEssenceListener {
        void onEssence(RepayInfo info);
    }

    public interface OnDelRepayListener {
        void onDelRepay(RepayInfo info);
    }

    /**
     * Holds one row's views, looked up once per inflated row so every later bind reuses them
     * without searching again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        //回答者的头像
        SimpleDraweeView imgRepayHead;
        //回答者的姓名，老师可以有标记
        TextView tvRepayName;
        //回答时间
        TextView tvRepayTime;

        //删除
        TextView tvDel;

        //回答内容
        TextView tvRepayContent;

        //生成一个爱字形，不用于展示，只用于计算
        TextView tvRepayHolderContent;
        //展开和收起标识
        ImageView imgExpandFlag;
        //图片回答
        RecyclerView rstRepayPics;

        //根据用户类型，决定是否显示置顶、添加到精华、删除

        ConstraintLayout clOperators;

        //置顶
        TextView tvTop;

        //添加到精华
        TextView tvEssence;

        //删除
        TextView tvDelOper;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            //回答者的头像
            imgRepayHead = (SimpleDraweeView) this.rootView.findViewById(R.id.img_repayHead);
            //回答者的姓名，老师可以有标记
            tvRepayName = (TextView) this.rootView.findViewById(R.id.tv_repayName);
            //回答时间
            tvRepayTime = (TextView) this.rootView.findViewById(R.id.tv_repayTime);
            //删除
            tvDel = (TextView) this.rootView.findViewById(R.id.tv_del);
            //回答内容
            tvRepayContent = (TextView) this.rootView.findViewById(R.id.tv_repayContent);

            //展开和收起标识
            imgExpandFlag = (ImageView) this.rootView.findViewById(R.id.img_expandFlag);

            //生成一个爱字形，不用于展示，只用于计算
            tvRepayHolderContent = (TextView) this.rootView.findViewById(R.id.tv_repayHolderContent);

            //图片回答
            rstRepayPics = (RecyclerView) this.rootView.findViewById(R.id.rst_repayPics);


            //根据用户类型，决定是否显示置顶、添加到精华、删除

            clOperators = (ConstraintLayout) this.rootView.findViewById(R.id.cl_operators);

            //置顶
            tvTop = (TextView) this.rootView.findViewById(R.id.tv_top);

            //添加到精华
            tvEssence = (TextView) this.rootView.findViewById(R.id.tv_essence);

            //删除
            tvDelOper = (TextView) this.rootView.findViewById(R.id.tv_delOper);

        }


    }

}
