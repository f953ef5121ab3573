// Stands in for MagicIndicator's ViewPagerHelper (net.lucode.hackware.magicindicator); only the called members.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator in step with the pager: every page change reaches the title views, and the
 * indicator starts at the pager's current page. The other way, a title's click (set by the
 * adapter) moves the pager.
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Unlike the library's bind, this selects the pager's current page at once.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
