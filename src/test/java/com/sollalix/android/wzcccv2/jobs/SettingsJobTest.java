/*
 * One test covers the settings flow. It checks that the main screen's feedback entry opens the
 * in-app browser, then opens settings from the mine tab through MineTabJobTest.tab. There it
 * checks the shown id, its copy to the clipboard and the guest name, binds WeChat from the bind
 * row, and opens the agreement and privacy pages. Robolectric only records started activities, so
 * each is built by hand from its captured intent. page reduces a browser intent to its title and
 * last loaded address.
 */
package com.sollalix.android.wzcccv2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollalix.android.wzcccv2.AppRunner;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.ui.activity.BrowserActivity;
import com.sollalix.android.wzcccv2.ui.activity.MainActivity;
import com.sollalix.android.wzcccv2.ui.activity.SettingActivity;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen from the mine tab (the user's id, then the name once WeChat is bound
 * through its bind row), the agreement, privacy and feedback pages in the in-app browser. The FAQ
 * screen it opens is CommonProblemActivityTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Returns the oldest started intent not yet taken, or null; each call consumes one, so each
     * click is followed by exactly one call.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The in-app browser the intent opens: its title and the page it loads. */
    private static String page(Intent intent) {
        // The component is asserted before the build, and setup runs the browser through its
        // creation so the page is loaded before its address is read. The joined title and address
        // are compared as one string.
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView webView = browser.findViewById(R.id.browser_web_view);
        return text(browser.findViewById(R.id.browser_title_tv)) + " " + shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void showsTheUserBindsWeChatAndOpensThePages() throws Exception {
        AppRunner app = AppRunner.open();
        MainActivity activity = app.activity();
        app.click(activity.findViewById(R.id.main_geen_feedback));
        // Feedback opens from the main screen itself, before any tab switch.
        assertEquals("意见反馈 https://support.qq.com/products/YOUR_PRODUCT_ID", page(nextStarted()));

        MineTabJobTest.tab(app, 2);
        app.click(activity.findViewById(R.id.mine_setting_btn));
        Intent intent = nextStarted();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        String uid = XSSdk.getUid();
        // A non-empty id keeps the check from passing on two empty strings.
        assertNotEquals("", uid);
        assertEquals(uid, text(setting.findViewById(R.id.setting_userid_tv)));
        assertEquals("游客", text(setting.findViewById(R.id.setting_nickname_tv)));
        // Tapping the id row copies the id, which the clipboard's first item must equal.
        app.click(setting.findViewById(R.id.setting_userid_rl));
        ClipboardManager clipboard = (ClipboardManager) setting.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        View bindRow = setting.findViewById(R.id.setting_login_btn);
        assertEquals(View.VISIBLE, bindRow.getVisibility());
        app.click(bindRow);
        // Waits for the SDK's bind flag, then half a second more for the toast, the hidden row and
        // the new name.
        app.runUntil(XSBusiSdk::isWXBind);
        app.run(500);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bindRow.getVisibility());
        String name = new JSONObject(XSSdk.getUserInfo()).getString("wx_uname");
        assertNotEquals("", name);
        // After binding, the nickname label changes from the guest text to the SDK's wx_uname.
        assertEquals(name, text(setting.findViewById(R.id.setting_nickname_tv)));

        app.click(setting.findViewById(R.id.setting_user_agreement));
        assertEquals("用户协议 http://static.example/game/website/wangzhecaicaicai/pservice.html", page(nextStarted()));
        app.click(setting.findViewById(R.id.setting_privacy_policy));
        assertEquals("隐私政策 http://static.example/game/website/wangzhecaicaicai/pprivacy.html", page(nextStarted()));
        app.close();
    }
}
