/*
 * Measures every row the adapter produces and sets the ListView's layout height to the rows plus
 * the dividers plus padding, so the list never needs to scroll on its own.
 */
package net.nornevan.kuaiyi.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView to the sum of its rows, for a list shown whole inside a ScrollView.
 */
public class ListViewUtil {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter there is nothing to measure and the height is left as it was.
        if (adapter == null) {
            return;
        }
        // Before layout the width is 0, so rows are then measured with no width limit; afterwards
        // they wrap within the list's width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows: three rows of 50 px, a 1 px divider and no padding give
        // 152.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
