/*
 * Resizes the activity's content view when the visible window area shrinks, as when a soft
 * keyboard covers a WebView. A global-layout listener and a system-UI visibility listener both
 * lead into adjustHeight. adjustHeight compares the visible frame with the root view height and
 * writes the content view's layout height. lastVisibleHeight stores the last height handled, so
 * repeated layout passes with no change do nothing.
 */
package com.tt.xs.miniapp.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * WebView在键盘弹出时布局自动调整
 */
public final class WebViewLayoutAdjuster {
    int lastVisibleHeight;
    private View contentView;
    private final WebView webView;
    private FrameLayout.LayoutParams contentLayoutParams;

    public WebViewLayoutAdjuster(Activity activity, WebView webView) {
        this.webView = webView;
        final FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Requires android.R.id.content to hold at least one child; that first child is the view
        // that gets resized.
        contentView = content.getChildAt(0);
        ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustHeight();
                    }
                });

        content.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Any non-zero visibility resets the cached height to 0, so the next adjustHeight
                // recomputes instead of returning early.
                if (visibility != 0) {
                    lastVisibleHeight = 0;
                } else {
                    // When system UI returns to visibility 0, the adjustment runs 100 ms later
                    // rather than inside the callback.
                    content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adjustHeight();
                        }
                    }, 100);
                }
            }
        });
        // Captured once; adjustHeight changes this same params object and then requests layout.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustHeight() {
        // Nothing changes while the WebView is absent or not visible, and the cached height stays
        // as it is.
        if (webView == null || webView.getVisibility() != View.VISIBLE) {
            return;
        }

        Rect visibleRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleRect);
        int visibleHeight = visibleRect.bottom - visibleRect.top;
        if (visibleHeight == lastVisibleHeight) {
            return;
        }

        View rootView = contentView.getRootView();
        int totalHeight = rootView.getHeight();
        int hiddenVisibleHeight = totalHeight - visibleHeight;
        // More than a quarter hidden counts as covered. With a root height of 2000 and a visible
        // height of 1200, 800 > 500, so the height becomes 1200. With a visible height of 1900,
        // 100 <= 500, so the full 2000 is restored.
        if (hiddenVisibleHeight > totalHeight / 4) {
            contentLayoutParams.height = totalHeight - hiddenVisibleHeight;
        } else {
            contentLayoutParams.height = totalHeight;
        }
        contentView.requestLayout();
        contentView.invalidate();
        lastVisibleHeight = visibleHeight;
    }
}
