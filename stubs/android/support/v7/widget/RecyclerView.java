/*
 * Stand-in for the Android support library's RecyclerView, with the members that the app calls.
 * It is a GridView, which does the scrolling and the recycling: its layout manager sets the
 * number of columns, each item view sits in a cell padded by the item decorations' offsets, and
 * the layout manager hears when the view is attached to and detached from the window.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView {
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // A null manager throws here; the support library accepts null to remove the current one.
        layoutManager.recyclerView = this;
        setNumColumns(layoutManager.getColumnCount());
        if (isAttachedToWindow()) {
            layoutManager.onAttachedToWindow(this);
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        setAdapter(adapter == null ? null : new CellAdapter(adapter));
    }

    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        // The flag is ignored, so this only resets the adapter; the support library can keep and
        // reuse the existing views when it is false.
        setAdapter(adapter);
    }

    /** Every cell has its own view, so there is nothing to fix. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidateViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutManager != null) {
            layoutManager.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutManager != null) {
            layoutManager.onDetachedFromWindow(this, new Recycler());
        }
    }

    /** Hands the list's positions to the adapter's holders, one holder a cell. */
    private final class CellAdapter extends BaseAdapter {
        private final Adapter adapter;

        CellAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                // The view type is always 0; the support library passes the adapter's
                // getItemViewType.
                ViewHolder holder = adapter.onCreateViewHolder(RecyclerView.this, 0);
                cell = new FrameLayout(getContext());
                cell.addView(holder.itemView);
                cell.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) cell.getTag();
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            Rect sum = new Rect();
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, holder.itemView, RecyclerView.this);
                sum.set(sum.left + offsets.left, sum.top + offsets.top, sum.right + offsets.right, sum.bottom + offsets.bottom);
            }
            cell.setPadding(sum.left, sum.top, sum.right, sum.bottom);
            return cell;
        }
    }

    public abstract static class Adapter {
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder was last bound to, or -1. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        int getColumnCount() {
            return 1;
        }

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }
    }

    public static final class Recycler {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }
    }
}
