/* Stand-in for the Android support library's GridLayoutManager: a number of columns (spans). */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    /** Changes the columns of the attached view. */
    public void setSpanCount(int spanCount) {
        // Unchecked; the support library throws for counts below 1.
        this.spanCount = spanCount;
        if (recyclerView != null) {
            recyclerView.setNumColumns(spanCount);
        }
    }

    @Override
    int getColumnCount() {
        return spanCount;
    }
}
