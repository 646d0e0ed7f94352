/*
 * Two callbacks through which a view receives a result or an error.
 */
package com.brivatix.chaoaicai.common.base;

public interface IBaseView {

    void onSuccess(Object value);

    void onFailure(Object value);
}
