/*
 * Checks the FAQ screen as reached from SettingActivity's feedback button, with its data served by
 * a local BusinessServer. Before each test, setUp starts the server, points the SDK at it through
 * initSdk, and clears FastClickUtil's last click time. tap advances the main looper past the
 * debounce window before clicking, and row lays out a RecyclerView so its row views exist. One
 * test walks the categories and the feedback page. The other stops the server to force the error
 * view, then restarts it on the same port and retries from that view.
 */
package com.sollalix.android.wzcccv2.ui.activity;

import static com.valrera.android.xsbusi.SdkTestSupport.await;
import static com.valrera.android.xsbusi.SdkTestSupport.initSdk;
import static com.valrera.android.xsbusi.SdkTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.valrera.android.xsbusi.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import server.BusinessServer;

/** The FAQ screen as the settings screen opens it, fed by the SDK's question-and-answer config. */
@RunWith(RobolectricTestRunner.class)
public class CommonProblemActivityTest {
    /**
     * The failure test replaces this with a new server, so tearDown stops whichever one is
     * current.
     */
    private BusinessServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        initSdk();
        // The field is static and keeps its value between tests in one JVM, so it is reset on both
        // sides of each test.
        resetFastClick();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        resetFastClick();
    }

    /** The app-wide debounce time outlives a test, while each test's clock starts afresh. */
    private static void resetFastClick() throws Exception {
        Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        // A moment far in the past, so the first tap of a test is not dropped as a fast click.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Taps a view after the app-wide fast-click window has passed. */
    private static void tap(View view) {
        // idleFor moves the main looper's clock on by a second and runs the tasks due in that
        // time, so the click lands outside the debounce window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private static View row(RecyclerView rv, int index) {
        // A RecyclerView creates no row views until it is measured and laid out; the fixed
        // 1000x2000 size gives room for the rows. getChildAt then matches the adapter position
        // only while the list is unscrolled.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.getChildAt(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private CommonProblemActivity openFromSettings() {
        // setup drives the activity through create, start and resume, so its views and listeners
        // exist.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.setting_feedback_btn));
        // The settings screen's start request is captured rather than launched, and the same
        // intent builds the FAQ activity, so the button's target is checked too.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(CommonProblemActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommonProblemActivity.class, intent).setup().get();
    }

    @Test
    public void showsEachCategorysQuestionsAndOpensTheFeedbackPage() throws Exception {
        CommonProblemActivity activity = openFromSettings();
        RecyclerView nav = activity.findViewById(R.id.problem_nav_rv);
        RecyclerView list = activity.findViewById(R.id.problem_list_rv);
        // Idles the main looper until the config request answers with two categories.
        await(() -> nav.getAdapter().getItemCount() == 2);

        assertEquals("提现问题", text(row(nav, 0), R.id.item_problem_nav_tv));
        // The first category is shown without a tap, with its two questions.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1、提现多久到账？", text(row(list, 0), R.id.item_problem_question_tv));
        assertEquals("提现申请提交后一般会在1-3个工作日内到账，请耐心等待。", text(row(list, 0), R.id.item_problem_answer_tv));

        // Tapping the second category swaps the list to that category's questions.
        tap(row(nav, 1));
        assertEquals("1、答对题目有什么奖励？", text(row(list, 0), R.id.item_problem_question_tv));

        tap(activity.findViewById(R.id.problem_contact_us));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("意见反馈", ((TextView) browser.findViewById(R.id.browser_title_tv)).getText().toString());
        WebView webView = browser.findViewById(R.id.browser_web_view);
        assertEquals("https://support.qq.com/products/YOUR_PRODUCT_ID", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aFailedRequestShowsTheErrorViewAndATapOnItLoadsAgain() throws Exception {
        // Stopped before the screen opens, so its first request fails.
        server.stop();
        CommonProblemActivity activity = openFromSettings();
        ViewGroup state = activity.findViewById(R.id.problem_state_layout);
        // Child 0 is the content; the wait below also needs a third child, since the error view is
        // added only when a request fails.
        View content = state.getChildAt(0);
        // the error view is the state layout's last child once it is shown
        await(() -> content.getVisibility() == View.GONE
                && state.getChildAt(state.getChildCount() - 1).getVisibility() == View.VISIBLE
                && state.getChildCount() == 3);

        // Restarted on the port the SDK was configured with, so no new init is needed.
        server = BusinessServer.start(SdkTestSupport.port);
        // Child 2 is the error view; tapping it requests the data again.
        tap(state.getChildAt(2));
        RecyclerView nav = activity.findViewById(R.id.problem_nav_rv);
        await(() -> content.getVisibility() == View.VISIBLE && nav.getAdapter().getItemCount() == 2);
    }
}
