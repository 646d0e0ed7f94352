/*
 * RecyclerView adapter base that shows either the subclass rows or a single placeholder item. When
 * the list is null or empty, getItemCount reports 1 and getItemViewType 0, so onCreateViewHolder
 * inflates the shared empty layout and onBindViewHolder fills it with a running wave (after
 * setProgress(true)) or with the configured image, tip, bottom text and button. With data, the
 * view type is 1 and rows go to the subclass getViewHolder and bindData. Each configuration setter
 * stores its values and calls notifyDataSetChanged, so changes appear at once.
 */
package com.brivatix.chaoaicai.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivatix.chaoaicai.common.R;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.view.CacWaveView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<V> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list: setmDatas copies into it, and getmDatas hands out this same
     * instance.
     */
    protected List<V> mDatas;
    private Context mContext;
    protected onItemClickListener onItemClickListener;
    private onBottomClickListener listener;
    protected OnBtnClickListener btnClickListener;
    private int emptyResId = -1;
    private int btnResId = -1;
    private String bottomText;
    private String emptyText;
    private String btnText;
    /**
     * When true, the empty slot shows the loading wave instead of the empty message.
     */
    private boolean showFlag;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context is kept for the colour lookup made while binding the empty button.
        mContext = viewGroup.getContext();
        // View type 0 is reserved for the placeholder, so a subclass that overrides
        // getItemViewType must not return 0 for real rows.
        if (viewType == 0) {
            View emptyView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_common_empty, viewGroup, false);
            final EmptyViewHolder emptyViewHolder = new EmptyViewHolder(emptyView);
            // The listener field is read at click time, so a listener set later through
            // setListener still takes effect.
            emptyViewHolder.tvBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onClick(v);
                    }
                }
            });
            return emptyViewHolder;
        }
        return getViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // Data is checked again here instead of the view type; the cast holds because
        // getItemViewType uses the same test.
        if (null != mDatas && mDatas.size() != 0) {
            this.bindData(viewHolder, i);
        } else {
            final EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            // The wave runs only while showFlag is set; otherwise it is hidden and cleared before
            // the empty content is filled in.
            if (showFlag) {
                emptyViewHolder.cwvProgress.setVisibility(View.VISIBLE);
                emptyViewHolder.cwvProgress.start();
            } else {
                emptyViewHolder.cwvProgress.setVisibility(View.GONE);
                emptyViewHolder.cwvProgress.clear();
                // -1 leaves the layout's own image unchanged.
                if (emptyResId != -1) {
                    emptyViewHolder.imgEmpty.setBackgroundResource(emptyResId);
                }
                // Null or empty texts are shown as blanks.
                emptyViewHolder.tvEmptyTip.setText(CommonFunctionUtil.isEmpty(emptyText) ? "" : emptyText);
                String bottomStr = CommonFunctionUtil.isEmpty(bottomText) ? "" : bottomText;
                emptyViewHolder.tvBottom.setText(bottomStr);
                // The button is styled and wired only after setEmptyBtn has given it a background;
                // it then also switches the tip to the col_66 colour.
                if (btnResId != -1) {
                    emptyViewHolder.btnCommon.setBackgroundResource(btnResId);
                    emptyViewHolder.btnCommon.setText(btnText);
                    emptyViewHolder.tvEmptyTip.setTextColor(mContext.getResources().getColor(R.color.col_66));
                    emptyViewHolder.btnCommon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != btnClickListener) {
                                // Reports the button's view id, not an item position.
                                btnClickListener.onBtnClick(emptyViewHolder.btnCommon.getId());
                            }
                        }
                    });
                }
            }
        }
    }

    protected abstract void bindData(final RecyclerView.ViewHolder viewHolder, final int i);

    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType);

    @Override
    public int getItemCount() {
        // For example, a null or empty list gives 1 (the placeholder) and three items give 3.
        return null != mDatas && mDatas.size() != 0 ? mDatas.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return null != mDatas && mDatas.size() != 0 ? 1 : 0;
    }

    /**
     * When the list passed in is the internal list itself (from getmDatas), clearing it would wipe
     * the data, so only a refresh is done; passing null leaves the list empty and shows the
     * placeholder.
     */
    public void setmDatas(List<V> mDatas) {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        if (this.mDatas != mDatas) {
            this.mDatas.clear();
            if (null != mDatas) {
                this.mDatas.addAll(mDatas);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; a null argument only refreshes, and the whole list is redrawn,
     * not just the new range.
     */
    public void addmDatas(List<V> mDatas) {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        if (null != mDatas) {
            this.mDatas.addAll(mDatas);
        }
        this.notifyDataSetChanged();
    }

    public List<V> getmDatas() {
        return mDatas;
    }

    public void setListener(onBottomClickListener listener) {
        this.listener = listener;
    }

    public void setBtnListener(OnBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * 设置空布局
     *
     * @param resId
     * @param emptyText
     * @param bottomText
     */
    public void setEmpty(int resId, String emptyText, String bottomText) {
        // Leaves the button settings as they are, so a button set before stays visible.
        emptyResId = resId;
        this.emptyText = emptyText;
        this.bottomText = bottomText;
        this.notifyDataSetChanged();
    }

    /**
     * 设置空布局及按钮
     *
     * @param emptyResId
     * @param btnResId
     * @param btnText
     * @param emptyText
     */
    public void setEmptyBtn(int emptyResId, int btnResId, String btnText, String emptyText) {
        this.emptyResId = emptyResId;
        this.emptyText = emptyText;
        this.btnResId = btnResId;
        this.btnText = btnText;
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the current empty image and changes only the tip and the button.
     */
    public void setEmptyBtn(int btnResId, String btnText, String emptyText) {
        this.emptyText = emptyText;
        this.btnResId = btnResId;
        this.btnText = btnText;
        this.notifyDataSetChanged();
    }

    /**
     * 显示或者隐藏加载
     *
     * @param showFlag
     */
    public void setProgress(boolean showFlag) {
        this.showFlag = showFlag;
        this.notifyDataSetChanged();
    }

    protected OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClick) {
        this.onItemClickListener = onItemClick;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClick) {
        this.mOnItemLongClickListener = onItemLongClick;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int pos);
    }

    public interface onItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, Object object);
    }

    public interface onBottomClickListener {
        void onClick(View view);
    }

    public interface OnBtnClickListener {
        void onBtnClick(int btnId);
    }

    /**
     * Holder for layout_common_empty; its child views are looked up once per holder.
     */
    protected class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgEmpty;
        TextView tvEmptyTip;
        TextView tvBottom;
        TextView btnCommon;
        CacWaveView cwvProgress;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            imgEmpty = (ImageView) itemView.findViewById(R.id.img_empty);
            tvEmptyTip = (TextView) itemView.findViewById(R.id.tv_emptyTip);
            tvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            btnCommon = (TextView) itemView.findViewById(R.id.btn_common);
            cwvProgress = (CacWaveView) itemView.findViewById(R.id.cwv_progress);
        }
    }
}
