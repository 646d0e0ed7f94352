package com.renvenia.college.main.facerecognition;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renvenia.college.AppStart;
import com.renvenia.college.ServerTest;

import java.util.List;

import org.junit.Test;

/** The face-recognition tip, shown when the student has no exam that needs a face check. */
public class FaceRecognitionTipTest extends ServerTest {

    @Test
    public void theTipSaysThereIsNoExamToCheck() {
        FaceRecognitionTipActivity a = open(FaceRecognitionTipActivity.class, new Intent());
        assertEquals(List.of("人脸识别", "当前没有需要人脸识别的考试"), AppStart.visibleTexts(a.getWindow().getDecorView()));
    }
}
