/*
 * Exercises BaseService's config fetch through QAService and the other services, against a
 * BusinessServer that each test starts. CountingService points QAService at any action and counts
 * which completion hook runs; fetch calls checkConfigUpdate twice, waits for a hook and then lets
 * late work settle, so that the test can require exactly one hook per fetch. Other tests get the
 * singletons from ServiceManager, or build anonymous subclasses that swap the action or intercept
 * postRequest, and then check caching, draw-point arithmetic and the defaults for fields the
 * server leaves out.
 */
package com.valrera.android.xsbusi.service;

import static com.valrera.android.xsbusi.SdkTestSupport.await;
import static com.valrera.android.xsbusi.SdkTestSupport.initSdk;
import static com.valrera.android.xsbusi.SdkTestSupport.settle;
import static com.valrera.android.xsbusi.SdkTestSupport.startServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.BaseRespBean;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.QAData;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketGetResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BusinessServer;

/** The config life cycle of BaseService and the services' rules on the configs that arrive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceConfigTest {
    /**
     * Stopped in tearDown; configFetchEndsInExactlyOneHook also stops it mid-test to make a fetch
     * fail.
     */
    private BusinessServer server;

    /** QAService fetching the config of any action, counting the hooks. */
    static class CountingService extends QAService {
        /**
         * The endpoint to fetch, and how many times the success hook and the failure hook have
         * run.
         */
        final String action;
        int success;
        int failOver;

        CountingService(String action) {
            this.action = action;
        }

        @Override
        protected String getRequestAction() {
            return action;
        }

        @Override
        public boolean isExpired() {
            return true;
        }

        @Override
        protected void onUpdateConfigSuccess() {
            // The base hook runs first, so the config is stored before the count shows up to
            // await.
            super.onUpdateConfigSuccess();
            success++;
        }

        @Override
        protected void onUpdateConfigFailOver() {
            super.onUpdateConfigFailOver();
            failOver++;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        initSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CountingService fetch(String action) throws InterruptedException {
        final CountingService service = new CountingService(action);
        service.checkConfigUpdate();
        // a second call while the fetch runs starts nothing
        service.checkConfigUpdate();
        // Waits for either hook; settle then gives a wrongly doubled hook time to show before the
        // counts are checked.
        await(() -> service.success + service.failOver > 0);
        settle();
        return service;
    }

    @Test
    public void configFetchEndsInExactlyOneHook() throws Exception {
        CountingService withData = fetch("million/kfConfig/v1");
        assertEquals(1, withData.success);
        assertEquals(0, withData.failOver);
        // The answer parses into the config with code "0" and two data entries.
        assertEquals("0", withData.config.code);
        assertEquals(2, withData.config.data.size());

        // the bind without a sign-in code is refused with a non-"0" code
        CountingService refused = fetch("base/wx/bind");
        assertEquals(0, refused.success);
        assertEquals(1, refused.failOver);
        // A refused answer is not stored as the config.
        assertEquals(null, refused.config);
        // The refusal's code is logged under the XSBusi tag.
        assertTrue(ShadowLog.getLogsForTag("XSBusi").get(0).msg.contains("refused: 1102"));

        server.stop();
        CountingService down = fetch("million/kfConfig/v1");
        assertEquals(0, down.success);
        assertEquals(1, down.failOver);
    }

    @Test
    public void qaDataComesAfterARefreshWhenEmptyThenFromTheCache() throws Exception {
        QAService qa = ServiceManager.getService(QAService.class);
        final List<List<QAData>> answers = new ArrayList<>();
        // With an empty cache, the callback is not called during getQAData; it is called once the
        // refresh has finished.
        qa.getQAData(answers::add);
        assertEquals(0, answers.size());
        await(() -> answers.size() == 1);
        assertEquals("提现问题", answers.get(0).get(0).questionItem);

        server.stop();
        // With the server down, the answer comes at once from the cache, and it is the same list
        // object as the first answer.
        qa.getQAData(answers::add);
        assertEquals(2, answers.size());
        assertSame(answers.get(0), answers.get(1));
    }

    @Test
    public void nextDrawPointFollowsFirstAndRateUpToTheRedTaskTarget() throws Exception {
        final LuckDrawServiceV2 luckDraw = ServiceManager.getService(LuckDrawServiceV2.class);
        await(() -> luckDraw.getLuckDrawConfig() != null);
        // server config: first 5, rate 15
        assertEquals(5, luckDraw.getNextDrawPoint(0));
        // A point at or below the first draw point gives the first point, 5; above it the next
        // point is a multiple of the rate, so 6 gives 15 and 15 gives 30.
        assertEquals(5, luckDraw.getNextDrawPoint(5));
        assertEquals(15, luckDraw.getNextDrawPoint(6));
        assertEquals(30, luckDraw.getNextDrawPoint(15));

        // A local red task with status 1, a target of 22 and an expiry an hour ahead, stored where
        // the service reads it.
        LocalRedTask task = new LocalRedTask();
        task.sid = "t1";
        task.status = 1;
        task.taskTarget = 22;
        task.expiredTime = System.currentTimeMillis() + 3600000L;
        DataCenter.putString("local_red_task", JSON.toJSONString(task));
        // From 16 the next point would be 30, but it is capped at the task's target of 22.
        assertEquals(22, luckDraw.getNextDrawPoint(16));
        // A point below the target is not changed: 3 still gives 5.
        assertEquals(5, luckDraw.getNextDrawPoint(3));

        // the first generation has no red-task cap and no point before its config
        final LuckDrawService v1 = ServiceManager.getService(LuckDrawService.class);
        // Before its config arrives, the first generation reports Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, v1.getNextDrawPoint(16));
        await(() -> v1.getLuckDrawConfig() != null);
        // The first generation ignores the stored task, so 16 gives 30 and not 22.
        assertEquals(30, v1.getNextDrawPoint(16));
    }

    @Test
    public void redPacketServiceFillsDefaultsForFieldsTheServerLeavesOut() throws Exception {
        // the init config's answer carries none of the red-packet fields
        final RedPacketService service = new RedPacketService() {
            @Override
            protected String getRequestAction() {
                return "base/init/config";
            }
        };
        service.checkConfigUpdate();
        await(service::isConfigReady);
        assertNotNull(service.config.data.antiConfig);
        assertEquals(0.01f, service.config.data.antiConfig.antiReward, 0f);
        assertEquals(150, service.config.data.antiConfig.dailyCount);
        assertEquals(1, service.config.data.antiConfig.doubleValue);
        assertEquals(100, service.config.data.fullvideo);
        assertEquals(10, service.config.data.playTime);
        assertArrayEquals(new int[]{3, 3}, service.config.data.doublevalue);

        // values the server sends are kept
        final RedPacketService full = ServiceManager.getService(RedPacketService.class);
        full.checkConfigUpdate();
        await(full::isConfigReady);
        assertArrayEquals(new int[]{2, 3}, full.config.data.doublevalue);
        assertEquals(1800, full.getChaiRedPacketCD());
    }

    @Test
    public void answerPacketsSurviveAConfigWithoutExtraRewardsAndAClaimAnsweredWithoutData() throws Exception {
        // the first generation's win reward, the server's config leaving the extra-reward section out
        final RedPacketService v1 = ServiceManager.getService(RedPacketService.class);
        v1.checkConfigUpdate();
        await(v1::isConfigReady);
        // The extra-reward section is removed after the config is ready, as if the server had left
        // it out.
        v1.config.data.reward5Cfg = null;
        final List<RedPacketConfigResult> configs = new ArrayList<>();
        // Answered before the call returns, with success and no extra reward, despite the missing
        // section.
        v1.getWinRewardConfig(3, 0, configs::add);
        assertEquals(0, configs.get(0).code);
        assertFalse(configs.get(0).config.hasExtraReward);

        // the claim's answer is a success without its data object
        final RedPacketServiceV2 v2 = new RedPacketServiceV2() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            protected <R extends BaseRespBean> void postRequest(String action, Map<String, Object> params, RequestHandler<R> handler) {
                if (!action.equals("million/gate/reward")) {
                    super.postRequest(action, params, handler);
                    return;
                }
                RedPacketGetResult empty = new RedPacketGetResult();
                // A success code with no data object, handed to the handler at once, inside
                // postRequest.
                empty.code = "0";
                ((RequestHandler) handler).onPostRequestSuccess(action, empty, "ok");
            }
        };
        v2.checkConfigUpdate();
        await(v2::isConfigReady);
        v2.getWinRewardConfig(1, 7, configs::add);
        await(() -> configs.size() == 2);
        final List<RedPacketRewardResult> rewards = new ArrayList<>();
        v2.getRedPacketReward(configs.get(1).config.configId, false, rewards::add);
        // Because the intercepted answer is delivered synchronously, the single result is already
        // there without an await.
        assertEquals(1, rewards.size());
        // A success without data is reported as a failure, code -1.
        assertEquals(-1, rewards.get(0).code);
    }
}
