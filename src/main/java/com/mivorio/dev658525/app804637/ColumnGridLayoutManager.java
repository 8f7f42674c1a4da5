/*
 * A GridLayoutManager that may replace the requested span count with one suited to the
 * RecyclerView's real width. It remembers the last count given to setSpanCount and recomputes from
 * it on attach. If the view has no width yet, it registers a one-shot global layout listener that
 * applies the recomputed count after layout. The adaptive search runs only when DisplayUtils
 * reports adaptive columns as enabled; otherwise the proposed count is kept.
 */
package com.mivorio.dev658525.app804637;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int lastSpanCount;
    /**
     * The weak reference keeps the manager from holding a detached view alive. It starts empty, so
     * calculateSpanCount returns the proposal unchanged before attach.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Removing itself first makes the listener fire once per registration. The older
            // method name is the only one available before Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.calculateSpanCount(ColumnGridLayoutManager.this.lastSpanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Counts applied from a calculation also land here, so later recalculations start from the
        // adapted count, not the one originally passed in.
        this.lastSpanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerRef = new WeakReference<>(view);
        setSpanCount(calculateSpanCount(this.lastSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerRef = new WeakReference<>(null);
    }

    protected final int calculateSpanCount(int proposedSpanCount) {
        RecyclerView recycler = this.recyclerRef.get();
        if (recycler == null) {
            return proposedSpanCount;
        }
        if (recycler.getWidth() == 0) {
            // Not laid out yet; recalculate once the width is known
            recycler.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recycler));
            return proposedSpanCount;
        }
        Context context = recycler.getContext();
        if (DisplayUtils.isAdaptiveColumnsEnabled(context)) {
            int width = recycler.getWidth();
            // The target column width is the reference width divided by the proposed count. The
            // loop tries counts up to 8 above it and stops once the difference starts rising.
            // Example: width 1080, reference 360 and proposal 2 give a target of 180, and counts 2
            // to 6 give diffs 360, 180, 90, 36 and 0. Count 7 gives 26, which is above 0, so 6 is
            // returned.
            int targetWidth = DisplayUtils.getReferenceWidth(context) / proposedSpanCount;
            int closest = proposedSpanCount;
            int minDiff = Integer.MAX_VALUE;
            int lastDiff = Integer.MAX_VALUE;
            for (int spanCount = proposedSpanCount; spanCount < proposedSpanCount + 9; spanCount++) {
                int diff = Math.abs((width / spanCount) - targetWidth);
                if (diff < minDiff) {
                    minDiff = diff;
                    closest = spanCount;
                } else if (diff > lastDiff) {
                    return closest;
                }
                lastDiff = diff;
            }
            return closest;
        }
        recycler.getWidth();
        return proposedSpanCount;
    }
}
