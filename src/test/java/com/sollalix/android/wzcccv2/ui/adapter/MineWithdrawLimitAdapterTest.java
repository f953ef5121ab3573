package com.sollalix.android.wzcccv2.ui.adapter;

import static com.valrera.android.xsbusi.SdkTestSupport.await;
import static com.valrera.android.xsbusi.SdkTestSupport.initSdk;
import static com.valrera.android.xsbusi.SdkTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.model.bean.LuckDrawRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.model.local.TestDatabases;
import com.sollalix.android.wzcccv2.ui.dialog.LuckDrawDialog;
import com.sollalix.android.wzcccv2.ui.fragment.MainMineFragment;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.QuizValueUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BusinessServer;

/** The mine page's lucky-packet rows as MainMineFragment fills them from the draw records. */
@RunWith(RobolectricTestRunner.class)
public class MineWithdrawLimitAdapterTest {
    private BusinessServer server;

    @Before
    public void setUp() throws Exception {
        TestDatabases.reset();
        server = startServer();
        initSdk();
        await(() -> !XSSdk.getUid().isEmpty() && XSBusiSdk.getLuckDrawConfig() != null);
        // frames only as the test moves the clock, so the countdowns see a known time
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Moves the clock in 10 ms steps until the condition holds (server answers come meanwhile). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static void saveDraw(int rewardPos, long age) {
        LuckDrawRecordBean record = new LuckDrawRecordBean();
        record.setRecordTime(QuizValueUtil.getSystemTime() - age);
        record.setRecordType(1);
        record.setRewardPos(rewardPos);
        DBManager.getInstance().saveLuckDrwaRecord(record);
    }

    private static View row(RecyclerView rv, int index) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.getChildAt(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aDrawRowCountsDownARunOutOneLosesItsRecordAndATapOpensTheDraw() throws Exception {
        // the countdowns run on the SDK's wall-clock time, so the run-out draw is a second past
        // its ten minutes already, while the other has nine minutes left
        saveDraw(30, 60 * 1000L);
        saveDraw(20, 601 * 1000L);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainMineFragment fragment = MainMineFragment.getInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        RecyclerView rv = activity.findViewById(R.id.mine_luck_draw_rv);
        until(() -> rv.getAdapter().getItemCount() > 0);

        // binding the run-out row drops its record and reloads the list
        row(rv, 0);
        until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, DBManager.getInstance().getLuckDrawRecord().size());
        assertEquals(30, DBManager.getInstance().getLuckDrawRecord().get(0).getRewardPos());
        assertEquals("答对30题抽奖机会", text(row(rv, 0), R.id.item_limit_title_tv));
        assertTrue(text(row(rv, 0), R.id.item_limit_desc_tv).matches("0[0-9]:[0-5][0-9]后失效"));
        assertEquals("去抽奖", text(row(rv, 0), R.id.item_limit_btn_tv));

        row(rv, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LuckDrawDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(((TextView) dialog.findViewById(R.id.luck_draw_cout_down_tv)).getText().toString().matches("0[0-9]:[0-5][0-9]"));
    }
}
