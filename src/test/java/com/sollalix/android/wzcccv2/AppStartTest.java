/*
 * Checks that the app starts on its quiz page: the first question of the bank and its two answers,
 * a balance ending in 元 and a visible tab indicator. It also renders the whole window to
 * target/app-start.png and prints every text on screen. A second test walks the three tabs: a tab
 * click moves the pager and swaps the focus icons, and a pager change made without a click moves
 * the icons back. Each test opens its own AppRunner and closes it at the end. The helpers gather
 * the tab icons depth-first and climb from an icon to the view that handles its clicks.
 */
package com.sollalix.android.wzcccv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.model.bean.QuestionBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The README's start command: the app opens to its quiz page. Prints the texts on screen
 * and writes target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void opensToTheQuizPageWithAQuestionAndItsTwoAnswers() throws Exception {
        AppRunner app = AppRunner.open();
        MainActivity activity = app.activity();
        // Advancing the clock lets the answer animation finish, so the bitmap and the text list
        // show its final state.
        app.run(1500); // the answers slide in
        View root = activity.getWindow().getDecorView();
        System.out.println("Texts on screen: " + AppRunner.texts(root));
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero, so the window must already be measured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        // FileOutputStream does not create folders, so the target directory must exist before the
        // test runs.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());

        // get(0) needs a non-empty question bank; the screen is expected to show exactly this
        // entry.
        QuestionBean first = DBManager.getInstance().getQuestionList().get(0);
        assertEquals(first.getDesc(), ((TextView) activity.findViewById(R.id.quiz_title_tv)).getText().toString());
        List<String> answers = Arrays.asList(
                ((TextView) activity.findViewById(R.id.quiz_answer1_btn)).getText().toString(),
                ((TextView) activity.findViewById(R.id.quiz_answer2_btn)).getText().toString());
        // Order matters here: button 1 must hold the right answer and button 2 the wrong one.
        assertEquals(Arrays.asList(first.getAnswer(), first.getErrorAnswer()), answers);
        // business mode: the balance in the title bar and the three tabs
        assertTrue(((TextView) activity.findViewById(R.id.quiz_total_price_tv)).getText().toString().endsWith("元"));
        assertEquals(View.VISIBLE, ((MagicIndicator) activity.findViewById(R.id.main_tab)).getVisibility());
        app.close();
    }

    @Test
    public void theThreeTabsAndThePagesFollowEachOther() throws Exception {
        AppRunner app = AppRunner.open();
        ViewPager pager = app.activity().findViewById(R.id.main_vp);
        List<ImageView> tabs = new ArrayList<>();
        collectTabImages(app.activity().findViewById(R.id.main_tab), tabs);
        assertEquals(3, tabs.size());
        // Only the first tab starts focused; assertTabs compares the resource each icon's drawable
        // was loaded from.
        assertTabs(tabs, R.mipmap.main_ic_tab1_img_focus, R.mipmap.main_ic_tab2_img_unfocus, R.mipmap.main_ic_tab3_img_unfocus);

        // The icon itself may have no click listener, so the click goes to the nearest ancestor
        // that has one.
        app.click(clickableParent(tabs.get(2)));
        assertEquals(2, pager.getCurrentItem());
        assertTabs(tabs, R.mipmap.main_ic_tab1_img_unfocus, R.mipmap.main_ic_tab2_img_unfocus, R.mipmap.main_ic_tab3_img_focus);
        assertTrue(AppRunner.texts(pager).contains("提现记录"));

        app.click(clickableParent(tabs.get(1)));
        assertEquals(1, pager.getCurrentItem());

        // Setting the pager directly, with no tab click, checks that the icons also follow the
        // pager.
        pager.setCurrentItem(0); // a swipe back to the quiz
        app.run(500);
        assertTabs(tabs, R.mipmap.main_ic_tab1_img_focus, R.mipmap.main_ic_tab2_img_unfocus, R.mipmap.main_ic_tab3_img_unfocus);
        app.close();
    }

    /**
     * Each icon is checked against the expected id at the same index; tabs after the last given id
     * are not checked.
     */
    private static void assertTabs(List<ImageView> tabs, int... images) {
        for (int i = 0; i < images.length; i++) {
            assertEquals("tab " + i, images[i], shadowOf(tabs.get(i).getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Searches depth-first in child order, so list index i is the i-th tab; the search does not
     * descend into a matching view.
     */
    private static void collectTabImages(View view, List<ImageView> out) {
        if (view.getId() == R.id.main_tab_img) {
            out.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabImages(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View clickableParent(View view) {
        // The loop stops only at a view with a click listener, so one must exist among the
        // ancestors.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
