/*
 * Checks CustomViewDialogBuilder's two ways to get content: a view given through setLayoutView
 * ends up in the shown dialog's window, and without one the layout given through setLayoutId is
 * inflated. Each test builds a fresh resumed Activity as the host and calls showDialog(false,
 * false), which returns the dialog already showing.
 */
package com.dallaren.android.ui.widget.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dallaren.android.eb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dialog built around a view of the caller's, shown over the screen that built it. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewDialogBuilderTest {
    @Test
    public void theDialogShowsThePresetView() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CustomViewDialogBuilder builder = new CustomViewDialogBuilder(screen);
        TextView content = new TextView(screen);
        builder.setLayoutView(content);

        CommonDialog dialog = builder.showDialog(false, false);

        assertTrue(dialog.isShowing());
        // The view's root is the dialog window's decor view, so the given view itself is attached,
        // not a copy.
        assertSame(dialog.getWindow().getDecorView(), content.getRootView());
    }

    @Test
    public void theDialogInflatesTheGivenLayoutWhenNoViewIsPreset() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CustomViewDialogBuilder builder = new CustomViewDialogBuilder(screen);
        builder.setLayoutId(R.layout.ez);

        CommonDialog dialog = builder.showDialog(false, false);

        assertTrue(dialog.isShowing());
        // The view id is found in the dialog only if the given layout was inflated into it.
        assertNotNull(dialog.findViewById(R.id.a8i));
    }
}
