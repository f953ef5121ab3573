/*
 * Checks the withdrawal records screen against a local BusinessServer that SdkTestSupport starts
 * and points the SDK at. setUp waits until the SDK has an account id and its red-packet config,
 * since the calls below need both. withdrawOnce drives the SDK calls in the order the account
 * needs them. It binds WeChat and fetches a reward config, claims the packet with that config's
 * id, loads the withdraw tiers, and withdraws the first tier, waiting between stages. The records
 * test expects that one withdrawal. The failure test stops the server to force the error view,
 * then restarts it and retries.
 */
package com.sollalix.android.wzcccv2.ui.activity;

import static com.valrera.android.xsbusi.SdkTestSupport.await;
import static com.valrera.android.xsbusi.SdkTestSupport.initSdk;
import static com.valrera.android.xsbusi.SdkTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.R;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.SdkTestSupport;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.BusinessServer;

/** The withdrawal records screen, fed by the SDK's records of the account. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordActivityTest {
    /**
     * The failure test replaces this with a new server, so tearDown stops whichever one is
     * current.
     */
    private BusinessServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        initSdk();
        // logged in, red-packet config in
        await(() -> !XSSdk.getUid().isEmpty() && XSBusiSdk.getChaiCD() != Integer.MAX_VALUE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WithdrawRecordActivity open() {
        // intentTo starts the screen from the application context; the started intent is taken
        // from the application's shadow, so the activity is built with the extras the app sets.
        WithdrawRecordActivity.intentTo(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WithdrawRecordActivity.class, intent).setup().get();
    }

    /** Binds WeChat, earns a packet and withdraws the 0.3 tier, so the account has one record. */
    private static void withdrawOnce() throws Exception {
        // Each callback appends to a list; the awaits below check list sizes to know when an
        // answer has arrived.
        final List<String> bound = new ArrayList<>();
        XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
            @Override
            public void onWxBindSuccess() {
                bound.add("ok");
            }

            @Override
            public void onWxBindError(String msg) {
                bound.add(msg);
            }
        });
        final List<RedPacketConfigResult> configs = new ArrayList<>();
        // The bind and the reward config request are independent, so both are sent before a single
        // wait.
        XSBusiSdk.getWinReward(1, 7, configs::add);
        await(() -> bound.size() == 1 && configs.size() == 1);
        final List<RedPacketRewardResult> rewards = new ArrayList<>();
        // The claim needs the config id returned above; the withdraw config request is sent
        // alongside it.
        XSBusiSdk.getRedPacketReward(configs.get(0).config.configId, false, rewards::add);
        final List<WithdrawConfigBean> withdrawConfigs = new ArrayList<>();
        XSBusiSdk.getNewWithdrawConfig(withdrawConfigs::add);
        await(() -> rewards.size() == 1 && withdrawConfigs.size() == 1);
        final List<WithdrawResult> results = new ArrayList<>();
        // Withdraws the first tier of the first config; the records test expects that tier to be
        // the 0.3 one.
        XSBusiSdk.withdraw(withdrawConfigs.get(0).withdrawConfigs.get(0).id, results::add);
        await(() -> results.size() == 1);
        // A code of 0 is the success the records test relies on; with any other code no record
        // would be listed.
        assertEquals(0, results.get(0).code);
    }

    @Test
    public void showsTheAccountsWithdrawals() throws Exception {
        withdrawOnce();
        WithdrawRecordActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.withdraw_record_rv);
        // Waits until the records request fills the adapter with exactly one row.
        await(() -> rv.getAdapter().getItemCount() == 1);
        // Measured and laid out so the row view exists before it is read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        View row = rv.getChildAt(0);
        assertEquals("新手专享提现", ((TextView) row.findViewById(R.id.item_withdraw_title_tv)).getText().toString());
        assertEquals("0.3", ((TextView) row.findViewById(R.id.item_withdraw_price_tv)).getText().toString());
        // The empty text stays hidden when at least one record is listed.
        assertEquals(View.GONE, activity.findViewById(R.id.withdraw_record_empty_tv).getVisibility());
    }

    @Test
    public void aFailedRequestShowsTheErrorViewAndATapLoadsAgain() throws Exception {
        // Stopped before opening, so the records request fails.
        server.stop();
        WithdrawRecordActivity activity = open();
        ViewGroup state = activity.findViewById(R.id.withdraw_record_state_layout);
        View content = state.getChildAt(0);
        // The error view is the third child of the state layout and is added only on failure.
        await(() -> state.getChildCount() == 3 && state.getChildAt(2).getVisibility() == View.VISIBLE
                && content.getVisibility() == View.GONE);

        // The same port the SDK was configured with, so requests reach the new server.
        server = BusinessServer.start(SdkTestSupport.port);
        state.getChildAt(2).performClick();
        View empty = activity.findViewById(R.id.withdraw_record_empty_tv);
        // This test made no withdrawal, so the reload succeeds with an empty list: content and the
        // empty text both show.
        await(() -> content.getVisibility() == View.VISIBLE && empty.getVisibility() == View.VISIBLE);
    }
}
