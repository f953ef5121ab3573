// Stands in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator); only the called members.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Lays out the adapter's title views in a row (sharing the width equally in adjust mode), with the
 * adapter's indicator, if any, over them; tells the titles which one is selected.
 */
public class CommonNavigator extends FrameLayout {

    private boolean adjustMode;
    private CommonNavigatorAdapter adapter;
    private IPagerTitleView[] titleViews = new IPagerTitleView[0];
    private int selectedIndex = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Builds the row from the adapter; called when the navigator is put into its MagicIndicator.
     */
    public void layoutTitles() {
        removeAllViews();
        selectedIndex = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        titleViews = new IPagerTitleView[count];

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < count; i++) {
            titleViews[i] = adapter.getTitleView(getContext(), i);
            // Without adjust mode the library puts the row in a horizontal scroll view; this row
            // never scrolls.
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            row.addView((View) titleViews[i], lp);
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        IPagerIndicator indicator = adapter == null ? null : adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The new page's title is selected and the one selected before is deselected; the first call
     * deselects all the others.
     */
    public void onPageSelected(int position) {
        int count = titleViews.length;
        for (int i = 0; i < count; i++) {
            if (i == position && i != selectedIndex) {
                titleViews[i].onSelected(i, count);
            } else if (i != position && (selectedIndex == -1 || i == selectedIndex)) {
                titleViews[i].onDeselected(i, count);
            }
        }
        selectedIndex = position;
    }

    /**
     * While the pager is dragged from position to position + 1, the first title is being left and
     * the second entered by positionOffset.
     */
    public void onPageScrolled(int position, float positionOffset) {
        int count = titleViews.length;
        if (positionOffset > 0 && position >= 0 && position + 1 < count) {
            // The library works out the drag direction and tells the other titles too; here
            // leftToRight is always true and only two titles hear.
            titleViews[position].onLeave(position, count, positionOffset, true);
            titleViews[position + 1].onEnter(position + 1, count, positionOffset, true);
        }
    }
}
