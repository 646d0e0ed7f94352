/*
 * Screen that gives BaseActivity its face recognition tip layout and, after the base onCreate has
 * run, sets the header title to the face recognition text.
 */
package com.renvenia.college.main.facerecognition;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.obvalin.hexue.R;

public class FaceRecognitionTipActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_recognition_tip;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHead();
    }

    private void initHead() {
        setHeadTitle("人脸识别");
    }
}
