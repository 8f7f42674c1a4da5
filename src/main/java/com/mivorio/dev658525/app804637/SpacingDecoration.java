/*
 * Converts a dp spacing to pixels once, then gives every grid item the same offset on all four
 * sides. Neighbouring items end up a full spacing apart, and the outer edges get half.
 */
package com.mivorio.dev658525.app804637;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spacing between grid items: half of it on each side of every item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingDecoration(Context context, float spacingDp) {
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics());
        // For example, 4 dp at density 1.0 is 4 px, or 2 px a side. An odd 3 px rounds to 2 a
        // side.
        this.halfSpacing = Math.round(spacing / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
