/*
 * Immutable pair of a code string and an object string, set once in the constructor and read
 * through getters.
 */
package com.brivatix.chaoaicai.common.util;

public class BaseObjectUtil {
    private String code;
    private String Object;

    public BaseObjectUtil(String code, String object) {
        this.code = code;
        Object = object;
    }

    public String getCode() {
        return code;
    }

    public String getObject() {
        return Object;
    }
}
