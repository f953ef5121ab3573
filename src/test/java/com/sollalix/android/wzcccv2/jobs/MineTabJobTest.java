/*
 * Drives the mine tab with Robolectric through AppRunner. answeredFive gives a returning user a
 * balance: it saves a quiz record at five right answers and claims five packets through the SDK.
 * Each test then opens the tab through the bottom bar and taps mine_withdrawal_btn3, which the
 * first test shows paying the 0.3 tier. The first test takes the unbound path through the login
 * and consent dialogs, withdraws, checks that the SDK balance and the shown balance both drop by
 * 0.3, and then follows the records and settings entries. The second spends that tier through the
 * SDK first, so the page's tap is refused.
 */
package com.sollalix.android.wzcccv2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.AppRunner;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.model.bean.QuizRecordBean;
import com.sollalix.android.wzcccv2.model.local.DBManager;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.ui.activity.SettingActivity;
import com.sollalix.android.wzcccv2.ui.activity.WithdrawRecordActivity;
import com.sollalix.android.wzcccv2.ui.dialog.LoginDialog;
import com.sollalix.android.wzcccv2.ui.dialog.LoginPolicyDialog;
import com.sollalix.android.wzcccv2.ui.dialog.WithdrawSuccessDialog;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The mine tab's balance and withdrawal tiers, withdrawing (WeChat bind first through the
 * login dialogs, then the server's answer), the records and settings entries. The withdrawable
 * balance is a returning user's state: see {@link #answeredFive}.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabJobTest {

    /**
     * A returning user who answered five questions right: the quiz record the quiz page keeps, and
     * the five answers' packets claimed from the server through the SDK.
     */
    static void answeredFive(AppRunner app) throws Exception {
        // The record sets only the save time, as the current millis, and the total of five right
        // answers.
        QuizRecordBean record = new QuizRecordBean();
        record.setSaveTime(String.valueOf(System.currentTimeMillis()));
        record.setTotalTrueAnswer(5);
        DBManager.getInstance().saveQuizRecord(record);
        // Each round asks for win reward i with i as both arguments and waits for exactly one
        // config. It then claims that config's packet and waits for exactly one reward. Because of
        // these waits, the claims run strictly one after another.
        for (int i = 1; i <= 5; i++) {
            final List<RedPacketConfigResult> configs = new ArrayList<>();
            // The SDK answers through a callback, so configs::add collects the result and runUntil
            // keeps the app running until it arrives.
            XSBusiSdk.getWinReward(i, i, configs::add);
            app.runUntil(() -> configs.size() == 1);
            final List<RedPacketRewardResult> rewards = new ArrayList<>();
            XSBusiSdk.getRedPacketReward(configs.get(0).config.configId, false, rewards::add);
            app.runUntil(() -> rewards.size() == 1);
        }
    }

    /** Taps the bottom bar's tab. */
    static void tab(AppRunner app, int index) throws Exception {
        // The bottom bar's titles are gathered depth first, so index follows layout order; these
        // tests use 2 for the mine tab. An index past the count throws IndexOutOfBoundsException
        // instead of tapping anything.
        List<View> tabs = new ArrayList<>();
        find(app.activity().findViewById(R.id.main_tab), tabs);
        app.click(tabs.get(index));
    }

    /**
     * A CommonPagerTitleView is collected without searching inside it. Other ViewGroups are walked
     * child by child in order, and leaf views of any other kind are skipped.
     */
    private static void find(View view, List<View> out) {
        if (view instanceof CommonPagerTitleView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The label must end in 元, and the label itself is the assertion message so a failure shows
     * it. Dropping the last character turns "1.25元" into 1.25.
     */
    private static BigDecimal shownBalance(MainActivity activity) {
        String shown = text(activity.findViewById(R.id.mine_total_price_tv));
        assertTrue(shown, shown.endsWith("元"));
        return new BigDecimal(shown.substring(0, shown.length() - 1));
    }

    /**
     * Parses the SDK's amount string as is; a non-numeric value throws NumberFormatException.
     */
    private static BigDecimal sdkBalance() {
        return new BigDecimal(XSBusiSdk.getUserAmount());
    }

    @Test
    public void bindsWeChatThroughTheLoginDialogsThenWithdrawsTheNewUserTier() throws Exception {
        AppRunner app = AppRunner.open();
        MainActivity activity = app.activity();
        answeredFive(app);
        BigDecimal balance = sdkBalance();
        tab(app, 2);
        RecyclerView tiers = activity.findViewById(R.id.mine_withdrawal_rv);
        // Waits for five tiers in the adapter. getChildCount counts only rows already laid out,
        // hence the extra 300 ms before they are read.
        app.runUntil(() -> tiers.getAdapter().getItemCount() == 5);
        app.run(300); // the rows are laid out on the next frames
        // compareTo is used because BigDecimal.equals would count 1.2 and 1.20 as different.
        assertEquals(0, balance.compareTo(shownBalance(activity)));
        List<String> tierTexts = new ArrayList<>();
        for (int i = 0; i < tiers.getChildCount(); i++) {
            tierTexts.add(text(tiers.getChildAt(i).findViewById(R.id.item_mine_withdrawal_tv)));
        }
        assertEquals(Arrays.asList("0.3元", "20元", "50元", "300元", "2000元"), tierTexts);
        assertEquals("0.3元提现说明：", text(activity.findViewById(R.id.mine_withdraw_title_tv)));

        // unbound: the login dialog; its button without the ticked agreement opens the consent prompt
        app.click(activity.findViewById(R.id.mine_withdrawal_btn3));
        // The login dialog is expected on screen right after the click, with no waiting. Its
        // button, tapped without the agreement ticked, replaces it with the consent prompt.
        Dialog login = AppRunner.shownDialog();
        assertTrue(login instanceof LoginDialog);
        app.click(login.findViewById(R.id.login_btn));
        Dialog policy = AppRunner.shownDialog();
        assertTrue(policy instanceof LoginPolicyDialog);
        assertFalse(login.isShowing());
        app.click(policy.findViewById(R.id.login_agree));
        // Agreeing both closes the prompt and completes the bind, which the SDK flag and the toast
        // confirm.
        app.runUntil(() -> !policy.isShowing());
        assertTrue(XSBusiSdk.isWXBind());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // bound: the server pays the 0.3 tier
        app.click(activity.findViewById(R.id.mine_withdrawal_btn3));
        // The success dialog comes only after the server answers, so the test waits for it instead
        // of reading it at once.
        app.runUntil(() -> AppRunner.shownDialog() instanceof WithdrawSuccessDialog);
        Dialog success = AppRunner.shownDialog();
        assertEquals("0.3", text(success.findViewById(R.id.withdraw_value_tv)));
        // Example: a balance of 1.25 must read 0.95 both in the SDK and on the label after the 0.3
        // withdrawal.
        BigDecimal left = balance.subtract(new BigDecimal("0.3"));
        assertEquals(0, left.compareTo(sdkBalance()));
        assertEquals(0, left.compareTo(shownBalance(activity)));
        app.click(success.findViewById(R.id.withdraw_continue_btn));
        // The continue button returns the pager to the first page, so the next step taps the mine
        // tab again.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.main_vp)).getCurrentItem());

        // the reloaded tiers: the new-user tier is used up
        tab(app, 2);
        app.click(activity.findViewById(R.id.mine_withdrawal_btn3));
        assertEquals("已经提现过了", ShadowToast.getTextOfLatestToast());

        app.click(activity.findViewById(R.id.main_withdraw_record_btn));
        // getNextStartedActivity hands out started intents oldest first and consumes each one.
        // Taking the records intent here leaves the settings intent for the next call.
        Intent records = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithdrawRecordActivity.class.getName(), records.getComponent().getClassName());
        // the settings screen knows the account bound through the consent prompt
        app.click(activity.findViewById(R.id.mine_setting_btn));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // Robolectric only records the started intent, so the settings screen is built by hand
        // from it.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        // The name is read from the wx_uname key of the SDK's user info. The non-empty check keeps
        // an empty name from matching an empty label.
        String name = new JSONObject(XSSdk.getUserInfo()).getString("wx_uname");
        assertNotEquals("", name);
        assertEquals(name, text(setting.findViewById(R.id.setting_nickname_tv)));
        app.close();
    }

    /** The server has the last word: a tier it refuses shows its message, not the success dialog. */
    @Test
    public void aTierTheServerRefusesShowsItsMessage() throws Exception {
        AppRunner app = AppRunner.open();
        MainActivity activity = app.activity();
        answeredFive(app);
        // Binds straight through the SDK, skipping the login dialogs. The list collects "ok" or
        // the error message, and the test waits for either one.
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
        app.runUntil(() -> bound.size() == 1);
        tab(app, 2);
        RecyclerView tiers = activity.findViewById(R.id.mine_withdrawal_rv);
        app.runUntil(() -> tiers.getAdapter().getItemCount() == 5);

        // the tier is spent elsewhere while the page still offers it
        final List<WithdrawResult> elsewhere = new ArrayList<>();
        // Spends tier 1 outside the page, with result code 0, while the page still holds the tiers
        // it loaded earlier.
        XSBusiSdk.withdraw(1, elsewhere::add);
        app.runUntil(() -> elsewhere.size() == 1);
        assertEquals(0, elsewhere.get(0).code);

        app.click(activity.findViewById(R.id.mine_withdrawal_btn3));
        // One second for the server's reply. Its refusal message arrives as the latest toast, and
        // the success dialog never shows.
        app.run(1000);
        assertEquals("该档位提现次数已用完", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRunner.shownDialog() instanceof WithdrawSuccessDialog);
        app.close();
    }
}
