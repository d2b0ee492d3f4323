package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * The column sort panel that a tab-layout column bar opens from its sort icon: the shown columns
 * in their order (a tap moves one a place up), then the hidden ones (a tap shows it at the end).
 * Done keeps the order for the module's sign (ColumnSortUtil.updateAllColumn, which makes it the
 * member's own) and tells the ITabSort.
 */
public class TabSortBaseViewNew extends LinearLayout {

    public interface ITabSort {
        /**
         * The shown columns in their new order, and the position of the column that was selected.
         */
        void onTabSort(List<TagBean> selectList, int currentIndex);
    }

    /**
     * Both are rebuilt by show() after every tap; the lists below hold the state.
     */
    private final LinearLayout shownLayout, hiddenLayout;
    private final List<TagBean> selected = new ArrayList<>();
    private final List<TagBean> hidden = new ArrayList<>();
    private TagBean current;
    private ColumnSortUtil columnSortUtil;
    private ITabSort tabSort;

    public TabSortBaseViewNew(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        shownLayout = new LinearLayout(context);
        shownLayout.setOrientation(VERTICAL);
        hiddenLayout = new LinearLayout(context);
        hiddenLayout.setOrientation(VERTICAL);
        addView(shownLayout);
        // Children in order: shown rows, the "more" label, hidden rows, then Done.
        addView(row(Util.getString(R.string.column_sort_more), Color.GRAY));
        addView(hiddenLayout);
        TextView done = row(Util.getString(R.string.column_sort_done), Color.BLUE);
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        addView(done);
    }

    private TextView row(String text, int color) {
        TextView row = Util.getNewTextView(getContext());
        row.setText(text);
        row.setTextColor(color);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight(Util.toDip(44));
        row.setPadding(Util.toDip(16), 0, Util.toDip(16), 0);
        return row;
    }

    public void setTabSort(ITabSort tabSort) {
        this.tabSort = tabSort;
    }

    /**
     * All the module's columns, the shown ones, the selected position; with a database the order
     * is kept for the sign.
     */
    public void setData(List<TagBean> list, List<TagBean> selectList, int currentIndex, FinalDb db, String sign) {
        // The panel keeps its own list of the shown columns, but the beans in it are the caller's.
        selected.clear();
        selected.addAll(selectList);
        hidden.clear();
        List<String> ids = new ArrayList<>();
        for (TagBean bean : selectList) {
            ids.add(bean.getId());
        }
        // Membership goes by id, and hidden keeps the order of list. A column in selectList that
        // is missing from list stays shown.
        for (TagBean bean : list) {
            if (!ids.contains(bean.getId())) {
                hidden.add(bean);
            }
        }
        // The bean is kept, not its index, so it is found again after moves; an index out of range
        // leaves it null, and Done then reports 0.
        current = currentIndex >= 0 && currentIndex < selected.size() ? selected.get(currentIndex) : null;
        // Without a database Done only tells the listener; nothing is stored.
        columnSortUtil = db == null ? null : new ColumnSortUtil(db, sign);
        show();
    }

    private void show() {
        shownLayout.removeAllViews();
        hiddenLayout.removeAllViews();
        for (final TagBean bean : selected) {
            TextView row = row(bean.getName(), Color.BLACK);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up at tap time, since earlier moves change positions; the first row
                    // does nothing. E.g. [A, B, C], tap C: [A, C, B].
                    int index = selected.indexOf(bean);
                    if (index > 0) {
                        selected.set(index, selected.get(index - 1));
                        selected.set(index - 1, bean);
                        show();
                    }
                }
            });
            shownLayout.addView(row);
        }
        for (final TagBean bean : hidden) {
            TextView row = row(bean.getName(), Color.DKGRAY);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the flag on the caller's own bean right away, before Done.
                    bean.setIs_dy("1");
                    hidden.remove(bean);
                    selected.add(bean);
                    show();
                }
            });
            hiddenLayout.addView(row);
        }
    }

    public void done() {
        if (columnSortUtil != null) {
            // Shown columns first, then the hidden ones, so the stored order matches the panel.
            List<TagBean> all = new ArrayList<>(selected);
            all.addAll(hidden);
            columnSortUtil.updateAllColumn(all);
        }
        if (tabSort != null) {
            // A copy, so later taps don't change the listener's list; with no selected column
            // indexOf gives -1, reported as 0. The panel does not close itself.
            tabSort.onTabSort(new ArrayList<>(selected), Math.max(0, selected.indexOf(current)));
        }
    }
}
