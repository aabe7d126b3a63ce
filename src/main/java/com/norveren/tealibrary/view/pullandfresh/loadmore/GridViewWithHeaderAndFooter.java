/*
 * Puts headers, the caller's items and footers into one GridView by installing an internal
 * RowsAdapter as the real adapter and keeping the caller's adapter behind it. Changes on the
 * caller's adapter are forwarded to RowsAdapter through a DataSetObserver. Each header or footer
 * takes a whole row: its first cell is a FullRow wrapper measured to the grid's inner width, and
 * the other cells are empty Filler views. Item cells are rounded up to whole rows. Every position
 * sum uses columns(), so header, item and footer boundaries shift together when the column count
 * changes.
 */
package com.norveren.tealibrary.view.pullandfresh.loadmore;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its items and footer views below them, each across a whole
 * row. Item clicks give the position in the adapter set with setAdapter; header and footer cells
 * are not items.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    /**
     * These hold the FullRow wrappers, not the views passed in, which is why removal compares each
     * wrapper's child.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final RowsAdapter rows = new RowsAdapter();
    private ListAdapter adapter;
    /**
     * Lets the grid recount rows when the caller's adapter changes, since the grid itself only
     * observes RowsAdapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rows.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            rows.notifyDataSetInvalidated();
        }
    };

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(new FullRow(view));
        // The notify lets headers be added before or after setAdapter.
        rows.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(new FullRow(view));
        rows.notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        for (int i = 0; i < footers.size(); i++) {
            // Only the first wrapper holding the view is removed, and emptying it detaches the
            // view from the wrapper.
            if (((FullRow) footers.get(i)).getChildAt(0) == view) {
                ((FullRow) footers.remove(i)).removeAllViews();
                rows.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its changes from reaching RowsAdapter.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The grid always gets RowsAdapter, even for a null adapter, in which case only header and
        // footer rows show.
        super.setAdapter(rows);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Shifts back by whole header rows: with 2 headers and 3 columns, grid position 7 becomes
        // item 1.
        return super.performItemClick(view, position - headers.size() * columns(), id);
    }

    private int columns() {
        // Never below 1, so the divisions and products in RowsAdapter never use zero or a negative
        // count.
        return Math.max(1, getNumColumns());
    }

    /** Spans the grid's width from the first column, whatever width the grid measures it with. */
    private class FullRow extends FrameLayout {
        FullRow(View view) {
            super(view.getContext());
            addView(view);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            // Before the grid has a measured width, the spec the grid passed in is used as it is.
            super.onMeasure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * An empty cell as tall as the cell before it in its row (the grid takes a row's height from
     * the row's last cell).
     */
    private static class Filler extends View {
        Filler(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup parent = (ViewGroup) getParent();
            // For the first child, index -1 gives null from getChildAt, and the height becomes 0.
            View before = parent == null ? null : parent.getChildAt(parent.indexOfChild(this) - 1);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    before == null ? 0 : before.getMeasuredHeight());
        }
    }

    /** Header rows, then the items (the last row filled up with empty cells), then footer rows. */
    private class RowsAdapter extends BaseAdapter implements WrapperListAdapter {
        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        private int items() {
            return adapter == null ? 0 : adapter.getCount();
        }

        /** The item index of a position, or -1 for a header, filler or footer cell. */
        private int item(int position) {
            // With 1 header, 3 columns and 5 items, positions 3 to 7 are items 0 to 4, and
            // position 8 is a filler.
            int index = position - headers.size() * columns();
            return index >= 0 && index < items() ? index : -1;
        }

        private int itemCells() {
            // Rounds up to whole rows: 5 items in 3 columns take 6 cells.
            return (items() + columns() - 1) / columns() * columns();
        }

        @Override
        public int getCount() {
            // 1 header, 1 footer, 3 columns and 5 items give 2 × 3 + 6 = 12 cells.
            return (headers.size() + footers.size()) * columns() + itemCells();
        }

        @Override
        public Object getItem(int position) {
            return item(position) < 0 ? null : adapter.getItem(item(position));
        }

        @Override
        public long getItemId(int position) {
            return item(position) < 0 ? -1 : adapter.getItemId(item(position));
        }

        @Override
        public boolean hasStableIds() {
            return adapter != null && adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter == null ? 1 : adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Non-item cells use the ignored type, so the grid does not recycle them and never
            // passes a header, footer or filler as convertView to the caller's adapter.
            return item(position) < 0 ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(item(position));
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return item(position) >= 0 && adapter.isEnabled(item(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (item(position) >= 0) {
                return adapter.getView(item(position), convertView, parent);
            }
            int headerCells = headers.size() * columns();
            int footerCell = position - headerCells - itemCells();
            // Only the first cell of a header row holds the header: with 3 columns, position 3 is
            // header 1, and positions 4 and 5 are fillers.
            if (position < headerCells && position % columns() == 0) {
                return headers.get(position / columns());
            } else if (footerCell >= 0 && footerCell % columns() == 0) {
                return footers.get(footerCell / columns());
            }
            // A new Filler is made each time, since ignored-type cells are not recycled.
            return new Filler(parent.getContext());
        }
    }
}
