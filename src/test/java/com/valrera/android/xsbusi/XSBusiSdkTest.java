/*
 * Drives the public XSBusiSdk calls the way an app would, against a BusinessServer started for
 * each test. Each test collects callback results into a list and polls with await until the
 * expected count arrives, then checks the results and the cash balance that getUserAmount reports.
 * setUp must finish the login and the config loads before any test runs, and tearDown stops the
 * server. The chai test also steps Robolectric's main looper by hand, because that flow waits on a
 * simulated 10 s video.
 */
package com.valrera.android.xsbusi;

import static com.valrera.android.xsbusi.SdkTestSupport.await;
import static com.valrera.android.xsbusi.SdkTestSupport.initSdk;
import static com.valrera.android.xsbusi.SdkTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.ChaiRedPacketRewardConfig;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.module.WithdrawRecord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BusinessServer;

/** The business SDK as the app calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XSBusiSdkTest {
    /**
     * Started fresh in setUp for every test; one test stops it early to check the failure answers.
     */
    private BusinessServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // initSdk has to come after startServer so that the login and the config fetches reach a
        // live server.
        initSdk();
        // logged in, configs in
        await(() -> !XSSdk.getUid().isEmpty() && XSBusiSdk.getLuckDrawConfig() != null && XSBusiSdk.hasDTInterval()
                && XSBusiSdk.getChaiCD() != Integer.MAX_VALUE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the newest result, for lists that already hold answers from earlier calls in the
     * same test.
     */
    private static <T> T last(List<T> results) {
        return results.get(results.size() - 1);
    }

    /**
     * getUserAmount returns the balance as a decimal string, so parsing it into a BigDecimal keeps
     * exact cents for assertCash.
     */
    private static BigDecimal cash() {
        return new BigDecimal(XSBusiSdk.getUserAmount());
    }

    private static void assertCash(BigDecimal expected) {
        // compareTo ignores scale, so an expected 0.3 matches a balance reported as "0.30"; equals
        // would fail on that.
        assertEquals(expected + " vs " + cash(), 0, expected.compareTo(cash()));
    }

    /** Answers question 1 and claims its packet without a video; the amount claimed. */
    private static float answerAndClaim() throws InterruptedException {
        // Question 1 with 7 as the second argument gives a packet without the extra-reward video,
        // so the claim below can pass false and still get paid.
        final List<RedPacketConfigResult> configs = new ArrayList<>();
        XSBusiSdk.getWinReward(1, 7, configs::add);
        await(() -> configs.size() == 1);
        assertEquals(0, configs.get(0).code);
        assertFalse(configs.get(0).config.hasExtraRewardv2);

        final List<RedPacketRewardResult> rewards = new ArrayList<>();
        XSBusiSdk.getRedPacketReward(configs.get(0).config.configId, false, rewards::add);
        await(() -> rewards.size() == 1);
        assertEquals(0, rewards.get(0).code);
        assertNull(rewards.get(0).redTask);
        // The paid amount must equal the value the config offered.
        assertEquals(configs.get(0).config.value, rewards.get(0).amount, 0.001f);
        return rewards.get(0).amount;
    }

    @Test
    public void answerPacketRaisesTheCashBalanceByTheClaimedAmount() throws Exception {
        BigDecimal before = cash();
        float amount = answerAndClaim();
        assertTrue(amount > 0);
        // The sum is compared as floats with a 0.001 tolerance because the amount arrives as a
        // float.
        assertEquals(before.floatValue() + amount, cash().floatValue(), 0.001f);
        assertEquals(300.0, XSBusiSdk.getRewardClassLimit(), 0.0);
    }

    @Test
    public void chaiPacketIsClaimedWhileTheVideoPlaysAndCreditedOnce() throws Exception {
        BigDecimal before = cash();
        final List<RedPacketConfigResult> configs = new ArrayList<>();
        // The callback is held back until the ad's video ends, so nothing may arrive yet.
        XSBusiSdk.getChaiRedPacketConfig(3, configs::add);
        // onAdPlay posts the claim; wait for its answer, then let the 10 s video end
        shadowOf(Looper.getMainLooper()).idle();
        // Polls real time, up to 10 s, until the server's answer to the claim posts work onto the
        // main looper; until then the looper stays idle.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The claim is credited, but the result is still held because the video has not ended.
        assertEquals(0, configs.size());
        // Moves Robolectric's clock forward by the 10 s video, which releases the held result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, configs.size());
        assertEquals(0, configs.get(0).code);
        ChaiRedPacketRewardConfig chai = (ChaiRedPacketRewardConfig) configs.get(0).config;
        assertTrue(chai.value > 0);
        // The cash was already raised by the claim made while the video played.
        assertEquals(before.floatValue() + chai.value, cash().floatValue(), 0.001f);

        final List<RedPacketRewardResult> rewards = new ArrayList<>();
        // Claiming the same configId again returns the same amount, but the balance checked next
        // must not rise a second time.
        XSBusiSdk.getRedPacketReward(chai.configId, false, rewards::add);
        await(() -> rewards.size() == 1);
        assertEquals(0, rewards.get(0).code);
        assertEquals(chai.value, rewards.get(0).amount, 0f);
        assertEquals(before.floatValue() + chai.value, cash().floatValue(), 0.001f);

        // the same envelope again is in cooldown on the server
        XSBusiSdk.getChaiRedPacketConfig(3, configs::add);
        shadowOf(Looper.getMainLooper()).idle();
        // No await is possible here because configs already holds an entry, so a fixed real-time
        // wait lets the server's refusal arrive.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The server answers the repeat with code -1 and the cooldown message.
        assertEquals(-1, last(configs).code);
        assertEquals("红包还在冷却中，请稍后再来", last(configs).msg);
    }

    @Test
    public void luckyDrawPaysCashOrKeepsAWithdrawalChance() throws Exception {
        BigDecimal before = cash();
        final List<LuckDrawResult> results = new ArrayList<>();
        XSBusiSdk.luckDraw(5, results::add);
        await(() -> results.size() == 1);
        LuckDrawResult result = results.get(0);
        assertEquals(0, result.code);
        assertNull(result.redTask);
        // rewardType 1 pays cash at once; any other type leaves the balance as it was and stores
        // the prize as the first entry of getLuckyDrawRewards.
        if (result.rewardType == 1) {
            assertCash(before.add(new BigDecimal(result.rewardValue)));
        } else {
            LuckDrawReward chance = XSBusiSdk.getLuckyDrawRewards().get(0);
            assertEquals(result.rewardId, chance.rewardId);
            assertCash(before);
        }
    }

    @Test
    public void withdrawIsRefusedBeforeTheBindAndPaidAfterIt() throws Exception {
        final List<WithdrawConfigBean> configs = new ArrayList<>();
        XSBusiSdk.getNewWithdrawConfig(configs::add);
        await(() -> configs.size() == 1);
        // The first withdrawal tier; its balance string "0.3" is the amount later taken off the
        // cash.
        int tier = configs.get(0).withdrawConfigs.get(0).id;
        assertEquals("0.3", configs.get(0).withdrawConfigs.get(0).balance);

        final List<WithdrawResult> results = new ArrayList<>();
        XSBusiSdk.withdraw(tier, results::add);
        await(() -> results.size() == 1);
        // Code 1001 is the refusal before a WeChat bind.
        assertEquals(1001, results.get(0).code);
        assertEquals("请先绑定微信", results.get(0).msg);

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
        await(() -> bound.size() == 1);
        assertEquals("ok", bound.get(0));
        assertTrue(XSBusiSdk.isWXBind());
        // A successful bind also fills wx_uname in the user-info JSON.
        assertFalse(new JSONObject(XSSdk.getUserInfo()).optString("wx_uname").isEmpty());

        answerAndClaim();
        // The balance is read after the claim, so the claim's amount stays out of the expected
        // result.
        BigDecimal before = cash();
        XSBusiSdk.withdraw(tier, results::add);
        await(() -> results.size() == 2);
        assertEquals(0, results.get(1).code);
        assertCash(before.subtract(new BigDecimal("0.3")));

        final List<List<WithdrawRecord>> records = new ArrayList<>();
        XSBusiSdk.getWithdrawRecords(records::add);
        await(() -> records.size() == 1);
        // The first record is the withdrawal just made, with status 1.
        assertEquals("0.3", records.get(0).get(0).amount);
        assertEquals(1, records.get(0).get(0).status);
    }

    @Test
    public void configFailuresAreToldWhenTheServerIsDown() throws Exception {
        // The SDK is initialized again with no server, so every fetch fails.
        server.stop();
        initSdk();
        final List<RedPacketConfigResult> configs = new ArrayList<>();
        // These three config calls are answered before they return: the loop checks the list at
        // once, with no await.
        XSBusiSdk.getWinReward(1, 0, configs::add);
        XSBusiSdk.getAchiveTaskRewardConfig(2, configs::add);
        XSBusiSdk.getChaiRedPacketConfig(0, configs::add);
        for (RedPacketConfigResult result : configs) {
            assertEquals(-1, result.code);
            assertEquals("红包配置读取失败", result.msg);
        }
        // The size is checked after the loop, because an empty list would pass the loop without
        // checking anything.
        assertEquals(3, configs.size());
        assertNull(XSBusiSdk.getLuckDrawConfig());

        final List<WithdrawConfigBean> withdrawConfigs = new ArrayList<>();
        XSBusiSdk.getNewWithdrawConfig(withdrawConfigs::add);
        // The withdrawal config, unlike the three above, fails asynchronously and delivers null.
        await(() -> withdrawConfigs.size() == 1);
        assertNull(withdrawConfigs.get(0));

        final List<RedPacketRewardResult> rewards = new ArrayList<>();
        // With no configs loaded, the configId is unknown, and the claim is refused at once with
        // the not-found message.
        XSBusiSdk.getRedPacketReward("none", true, rewards::add);
        assertEquals("未找到红包配置", rewards.get(0).msg);
        // The balance reads "0" when no user data was ever loaded.
        assertEquals("0", XSBusiSdk.getUserAmount());
        assertFalse(XSBusiSdk.isWXBind());
    }
}
