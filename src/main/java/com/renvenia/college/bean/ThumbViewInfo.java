/*
 * Describes one image for a preview view: its URL, an optional video URL and a cached on-screen
 * Rect. It implements IThumbViewInfo and can be passed between Android components as a Parcelable.
 * writeToParcel writes url, bounds and videoUrl in that order, and the Parcel constructor reads
 * them back in the same order, so changing one order without the other mixes up the fields.
 */
package com.renvenia.college.bean;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.brivatix.chaoaicai.view.preview.enitity.IThumbViewInfo;

@SuppressLint("ParcelCreator")
public class ThumbViewInfo implements IThumbViewInfo {
    private String url;// 图片地址
    private Rect mBounds; // used to cache the bounds on screen. for animation
    /**
     * videoUrl and mBounds have no setters here, so only the Parcel constructor fills them; an
     * instance built with the no-arg constructor returns null for both.
     */
    private String videoUrl;

    @Override
    @Nullable
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        // Rect is itself Parcelable, so it is written with the flags passed in and read back using
        // Rect's class loader.
        parcel.writeParcelable(mBounds, i);
        parcel.writeString(videoUrl);
    }

    public ThumbViewInfo() {
    }

    protected ThumbViewInfo(Parcel in) {
        url = in.readString();
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        videoUrl = in.readString();
    }

    public static final Parcelable.Creator<ThumbViewInfo> CREATOR = new Parcelable.Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel in) {
            return new ThumbViewInfo(in);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}
