package com.renvenia.college.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏页面弹出软键盘时，adjustResize不生效（Android bug 5497）。
 * Shrinks the activity's content view to the visible frame while the keyboard is up, and gives it
 * its own height back when the keyboard is gone.
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final int originalHeight;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Needs the content set first (setContentView).
        if (content != null && content.getChildCount() > 0) {
            new AndroidBug5497Workaround(content.getChildAt(0));
        }
    }

    private AndroidBug5497Workaround(View childOfContent) {
        mChildOfContent = childOfContent;
        originalHeight = childOfContent.getLayoutParams().height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect visible = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(visible);
        int usableHeightNow = visible.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        int fullHeight = mChildOfContent.getRootView().getHeight();
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        // More than a quarter of the screen hidden at the bottom: the keyboard is showing.
        if (fullHeight - usableHeightNow > fullHeight / 4) {
            int[] location = new int[2];
            mChildOfContent.getLocationOnScreen(location);
            params.height = usableHeightNow - location[1];
        } else {
            params.height = originalHeight;
        }
        mChildOfContent.requestLayout();
    }
}
