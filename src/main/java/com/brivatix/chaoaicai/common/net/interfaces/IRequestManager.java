/*
 * Registers RxSubscriber requests under string tags, for removal by tag or all together.
 */
package com.brivatix.chaoaicai.common.net.interfaces;

import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;

public interface IRequestManager {
    <T> void add(String tag,final RxSubscriber<T> subscriber);
    void remove(String tag);
    void removeAll();
}
