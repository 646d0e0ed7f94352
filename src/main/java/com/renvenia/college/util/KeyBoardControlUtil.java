/*
 * Scrolls a layout so that a given view stays above the soft keyboard. A global layout listener on
 * the root compares the visible window frame with the root view's height after each layout pass,
 * then scrolls the root by the amount the view is hidden.
 */
package com.renvenia.college.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出时滚动布局，使指定的View不被键盘遮挡
 */
public class KeyBoardControlUtil {

    /**
     * @param root         可滚动的根布局（如ScrollView）
     * @param scrollToView 需要显示在键盘上方的View
     */
    public static void controlKeyboardLayout(final View root, final View scrollToView) {
        // The listener is added on each call and runs after every layout pass of the tree.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                // Only while the keyboard covers more than a quarter of the screen.
                if (screenHeight - visible.bottom > screenHeight / 4) {
                    int[] location = new int[2];
                    scrollToView.getLocationOnScreen(location);
                    // How far the view's bottom lies below the visible area. For example, a top at
                    // 1500, a height of 100 and a visible bottom at 1200 give 400, so the root
                    // scrolls by 400 pixels.
                    int hidden = location[1] + scrollToView.getHeight() - visible.bottom;
                    if (hidden > 0) {
                        root.scrollBy(0, hidden);
                    }
                }
            }
        });
    }
}
