/*
 * Wraps one named private SharedPreferences file and a single Editor. It picks the typed put or
 * get call from the runtime type of the value or default passed in. Every write, removal and clear
 * is committed at once and synchronously, and the boolean result of commit is ignored.
 */
package com.brivatix.chaoaicai.common.util.impl;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * @ClassName: SharedPreferenceImpl
 * @PackageName: com.brivatix.chaoaicai.common.util.impl
 * @Describe: SharedPreference 的存取工具类
 */
public class SharedPreferenceImpl {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public SharedPreferenceImpl(Context context, String SP_NAME) {
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);// 生成SharedPreferences
        // This one editor is kept for the object's whole life and is reused by every write method.
        editor = sharedPreferences.edit();// 生成一个编辑者，用来存入数据和保存数据
    }

    /**
     * 数据存储
     * 如果SP中已经存在相应key，则会覆盖旧值
     */
    public void putData(String key, Object object) {
        if (object instanceof Integer) {
            editor.putInt(key, (int) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (float) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (long) object);
        } else if (object instanceof Set) {
            // Unchecked cast: the set must hold only Strings.
            editor.putStringSet(key, (Set<String>) object);
        } else {
            // Anything not matched above is cast to String, so a null value reaches putString,
            // which removes the key, while a Double or any other type throws ClassCastException.
            editor.putString(key, (String) object);
        }
        editor.commit();
    }

    /**
     *  获取键值对数据
     *  如果不存在，则返回 给定的值
     */
    public Object getData(String key, Object object) {
        Object result = null;
        // The default's type chooses the getter, so it must match the type that was stored. A null
        // default reads a String, and callers cast the Object result back themselves.
        if (object instanceof Integer) {
            result = sharedPreferences.getInt(key, (int) object);
        } else if (object instanceof Float) {
            result = sharedPreferences.getFloat(key, (float) object);
        } else if (object instanceof Boolean) {
            result = sharedPreferences.getBoolean(key, (boolean) object);
        } else if (object instanceof Long) {
            result = sharedPreferences.getLong(key, (long) object);
        } else if (object instanceof Set) {
            result = sharedPreferences.getStringSet(key, (Set) object);
        } else {
            result = sharedPreferences.getString(key, (String) object);
        }
        return result;
    }

    /**
     * 删除指定键值对格式数据
     */
    public void removeData(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * 删除当前操作的SP文件中所有存储数据
     */
    public void removeAll() {
        editor.clear();
        editor.commit();
    }
}
