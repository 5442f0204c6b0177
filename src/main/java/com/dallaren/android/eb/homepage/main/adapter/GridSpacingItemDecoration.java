/*
 * RecyclerView decoration that leaves the first spanCount items flush at the top and gives every
 * later item a top offset of spacing. The values are fixed in the constructor. getItemOffsets
 * reads them on each layout pass, unless PatchProxy reports that it handles the call itself.
 */
package com.dallaren.android.eb.homepage.main.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * Only outRect.top is ever written; the left, right and bottom offsets keep whatever value
     * RecyclerView passed in.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 3604).isSupported) {
            return;
        }
        int position = parent.getChildAdapterPosition(view); // item position

        // With spanCount 3, positions 0 to 2 get no top offset and position 3 onward gets spacing,
        // so gaps appear only between rows. A view without an adapter position reports -1, which
        // is below spanCount, so it gets no offset.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
