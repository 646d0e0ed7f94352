/*
 * Builds each view on a bare Activity, created fresh before every test, and checks that dp values
 * given in attributes become pixels at density 3: 10dp of padding becomes 30 px and a 4dp stroke
 * 12 px. The ring is drawn on a Canvas whose drawArc records each arc's stroke width and left edge
 * in place of drawing it.
 */
package com.renvenia.college.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.obvalin.hexue.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's own views, built in code or given attributes that no layout of the app sets (at density 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ViewsTest {

    private Activity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aSpecialEditTextBuiltInCodeTakesInputAndItsPaddingIsGivenInDp() {
        // Built with the one-argument constructor, so no attributes are given.
        SpecialEditText plain = new SpecialEditText(host);
        plain.getEditText().setText("123456");
        assertEquals("123456", plain.getEditText().getText().toString());

        SpecialEditText padded = new SpecialEditText(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.set_padding, "10dp")
                .build());
        assertEquals(30, padded.getEditText().getPaddingLeft());
    }

    @Test
    public void theProgressRingIsAsThickAsItsDpWidthAndStaysInsideTheView() {
        ProgressBarView ring = new ProgressBarView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pbv_strokeWidth, "4dp")
                .build());
        ring.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 100, 100);
        List<float[]> arcs = new ArrayList<>();
        ring.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcs.add(new float[]{paint.getStrokeWidth(), oval.left});
            }
        });
        // Only the first arc drawn is checked.
        float stroke = arcs.get(0)[0];
        assertEquals(12f, stroke, 0.01);
        // Half the stroke lies outside the oval's line, so the oval's left edge minus 6 px must
        // not fall below 0, the view's left edge.
        assertTrue(arcs.get(0)[1] - stroke / 2 >= 0);
    }
}
