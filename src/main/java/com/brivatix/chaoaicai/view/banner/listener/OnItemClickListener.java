package com.brivatix.chaoaicai.view.banner.listener;

/**
 * 轮播图点击回调，position 是 setPages 传入列表中的下标。
 */
public interface OnItemClickListener {

    void onItemClickListener(int position);
}
