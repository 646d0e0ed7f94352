/*
 * Sets up app-wide libraries once when the application object is created. It builds a GalleryFinal
 * theme and feature set and passes them, with a FrescoImageLoader on the application context, to
 * GalleryFinal. It then registers the zoom-preview loader and copies the build's environment code
 * into the shared network constant.
 */
package com.renvenia.college.base;

import android.graphics.Color;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.renvenia.college.util.FrescoImageLoader;
import com.renvenia.college.view.ZoomImageLoader;
import com.brivatix.chaoaicai.common.base.BaseApplication;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.view.preview.ZoomMediaLoader;
import com.obvalin.hexue.BuildConfig;
import com.obvalin.hexue.R;

public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // The base setup runs first, before the environment assignment at the end of this method,
        // so any code in it that reads NetWorkConstant.ENVIRONMENT sees the value held before that
        // assignment.
        super.onCreate();
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(Color.WHITE)
                .setTitleBarTextColor(getResources().getColor(R.color.col_29))
                .setIconBack(R.drawable.ic_back_blue)
                .setCheckSelectedColor(getResources().getColor(R.color.col_3376ff))
                .build();
        // The picker is set up with camera capture off and preview on.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnablePreview(true)
                .setRotateReplaceSource(true)
                .build();

        CoreConfig config = new CoreConfig.Builder(getApplicationContext(), new FrescoImageLoader(getApplicationContext()),themeConfig)
                .setFunctionConfig(functionConfig)
                .build();

        GalleryFinal.init(config);
        ZoomMediaLoader.getInstance().init(new ZoomImageLoader());
        NetWorkConstant.ENVIRONMENT = BuildConfig.ENVIRONMENTCODE;
    }



}
