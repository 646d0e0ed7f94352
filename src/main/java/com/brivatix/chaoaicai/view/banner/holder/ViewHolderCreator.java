/*
 * ConvenientBanner calls createHolder anew each time it instantiates a page.
 */
package com.brivatix.chaoaicai.view.banner.holder;

/**
 * 为轮播图的每一页生成一个新的 Holder。
 */
public interface ViewHolderCreator {

    Holder createHolder();
}
