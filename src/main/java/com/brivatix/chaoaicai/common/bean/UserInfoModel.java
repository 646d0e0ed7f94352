/*
 * Keeps the current user in a static field and persists it as a JSON string in SharedPrefUtil
 * under the key "userInfo". getUserInfo always reloads from storage and overwrites the cached
 * copy, so storage is what counts.
 */
package com.brivatix.chaoaicai.common.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.SharedPrefUtil;

public class UserInfoModel {
    private static UserInfo userInfo;

    public static void saveUserInfo(BaseActivity context, Object obj) {
        if (obj instanceof String) {
            // An empty string clears the cached user and, because of the check below, writes
            // nothing, so any previously stored value stays.
            if (!CommonFunctionUtil.isEmpty(obj)) {
                userInfo = JSON.parseObject((String) obj, UserInfo.class);
            } else {
                userInfo = null;
            }
        } else if (obj instanceof UserInfo) {
            userInfo = (UserInfo) obj;
        }
        if (userInfo != null) {
            // A String is stored as given; a UserInfo is serialized with fastjson first.
            SharedPrefUtil.getInstant(context).putData("userInfo", obj instanceof String ? obj : JSON.toJSONString(obj));
        }
    }


    public static UserInfo getUserInfo(Context context) {
        // The cast assumes the stored value is a String, which is the only type saveUserInfo
        // writes.
        String info = (String) SharedPrefUtil.getInstant(context).getData("userInfo", null);
        if (!CommonFunctionUtil.isEmpty(info)) {
            userInfo = JSON.parseObject(info, UserInfo.class);
        } else {
            userInfo = null;
        }
        return userInfo;
    }

    public static void clearUserInfo(BaseActivity context) {
        // Writing null under the key makes later getUserInfo calls return null.
        SharedPrefUtil.getInstant(context).putData("userInfo", null);
        userInfo = null;
    }

}
