/*
 * A process-wide singleton that forwards put, get and remove calls to one SharedPreferenceImpl.
 * The store name comes from whichever getInstant call runs first.
 */
package com.brivatix.chaoaicai.common.util;

import android.content.Context;

import com.brivatix.chaoaicai.common.util.impl.SharedPreferenceImpl;

public class SharedPrefUtil {
	private static SharedPrefUtil instant;

	/**
	 * Static, but assigned only by the private constructor, which runs once.
	 */
	private static SharedPreferenceImpl mSharedPreferenceImpl;

	public static SharedPrefUtil getInstant(Context context, String Tag) {
		// Checked again inside the lock so that two threads racing past the first check build only
		// one instance. Later calls with a different Tag still get the first store. An empty Tag
		// selects "baseInfo".
		if (instant == null) {
			synchronized (SharedPrefUtil.class) {
				if (instant == null) {
					if (CommonFunctionUtil.isEmpty(Tag)) {
						Tag = "baseInfo";
					}
					instant = new SharedPrefUtil(context, Tag);
				}
			}
		}
		return instant;
	}

	private SharedPrefUtil(Context context, String Tag) {
		mSharedPreferenceImpl = new SharedPreferenceImpl(context, Tag);
	}

	public static SharedPrefUtil getInstant(Context context) {
		return getInstant(context, null);
	}

	public void putData(String tag, Object value) {
		mSharedPreferenceImpl.putData(tag, value);
	}

	public Object getData(String tag, Object defValue) {
		return mSharedPreferenceImpl.getData(tag, defValue);
	}

	public void removeData(String tag) {
		mSharedPreferenceImpl.removeData(tag);
	}

	public void removeAll() {
		mSharedPreferenceImpl.removeAll();
	}
}
