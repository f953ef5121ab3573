/*
 * Shows the settings screen: the user's avatar and nickname from SharedPreferencesUtil with a
 * guest fallback, and the user id. Its rows copy the id, open the user agreement or privacy policy
 * in BrowserActivity, open CommonProblemActivity, or start XSBusiSdk.wxBind. initData must run
 * before initWidget, because initWidget calls initUser, which reads the mSpUtil that initData
 * assigns. A successful bind stores values parsed from XSSdk.getUserInfo() and redraws the header
 * through initUser, so the keys written in both places must match.
 */
package com.sollalix.android.wzcccv2.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sollalix.android.wzcccv2.R;
import com.sollalix.android.wzcccv2.base.BaseActivity;
import com.sollalix.android.wzcccv2.utils.FastClickUtil;
import com.sollalix.android.wzcccv2.utils.ScreenUtil;
import com.sollalix.android.wzcccv2.utils.SharedPreferencesUtil;
import com.sollalix.android.wzcccv2.utils.SystemBarUtil;
import com.sollalix.android.wzcccv2.utils.ToastUtil;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity.
     */
    public static void intentTo(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.system_bar)
    RelativeLayout mSystemBar;
    @BindView(R.id.back_btn)
    ImageView mBackBtn;
    @BindView(R.id.setting_head_img_iv)
    ImageView mHeadImgIv;
    @BindView(R.id.setting_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.setting_userid_rl)
    RelativeLayout mUserIdLayout;
    @BindView(R.id.setting_userid_tv)
    TextView mUserIdTv;
    @BindView(R.id.setting_user_agreement)
    RelativeLayout mUserAgreement;
    @BindView(R.id.setting_privacy_policy)
    RelativeLayout mPrivacypolicy;
    @BindView(R.id.setting_feedback_btn)
    RelativeLayout mFeedbackBtn;
    @BindView(R.id.setting_login_btn)
    ImageView mLoginBtn;

    /**
     * Assigned in initData; every later read assumes it is already set.
     */
    private SharedPreferencesUtil mSpUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        SystemBarUtil.transparentStatusBar(this);
        // Sizes the placeholder bar to the status bar height, since the transparent status bar
        // lets the layout draw beneath it.
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
        mSpUtil = SharedPreferencesUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The login button is hidden when XSBusiSdk reports an existing bind, so a bound user
        // cannot start a second bind from here.
        mLoginBtn.setVisibility(XSBusiSdk.isWXBind() ? View.GONE : View.VISIBLE);
        initUser();
    }

    @OnClick({R.id.back_btn, R.id.setting_userid_rl, R.id.setting_user_agreement, R.id.setting_privacy_policy, R.id.setting_feedback_btn, R.id.setting_login_btn})
    public void OnClick(View view) {
        // Drops the click when FastClickUtil reports a fast repeat, on top of the debouncing done
        // by the binder's listeners.
        if (FastClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.back_btn: //返回
                finish();
                break;
            case R.id.setting_userid_rl: //复制ID
                // The concatenation turns the uid into text for the clip.
                copyContentToClipboard(XSSdk.getUid() + "");
                ToastUtil.showShort("已复制到剪贴板");
                break;
            case R.id.setting_user_agreement: //用户协议
                BrowserActivity.intentTo(this, "用户协议", "http://static.example/game/website/wangzhecaicaicai/pservice.html");
                break;
            case R.id.setting_privacy_policy: //隐私政策
                BrowserActivity.intentTo(this, "隐私政策", "http://static.example/game/website/wangzhecaicaicai/pprivacy.html");
                break;
            case R.id.setting_feedback_btn: //常见问题
                CommonProblemActivity.intentTo(this);
                break;
            case R.id.setting_login_btn:
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindSuccess() {
                        XSSdk.onEvent("WX_BIND");
                        // The button is hidden and the toast shown before parsing. If getUserInfo
                        // is not valid JSON, they still happen, but nothing is stored and the
                        // header is not redrawn.
                        mLoginBtn.setVisibility(View.GONE);
                        ToastUtil.showLong("绑定成功");
                        JSONObject userJs = null;
                        try {
                            userJs = new JSONObject(XSSdk.getUserInfo());
                            mSpUtil.putBoolean("user_is_login", true);
                            // optString yields an empty string for a missing key, and an empty
                            // stored avatar makes the next initUser fetch it again from XSSdk.
                            mSpUtil.putString("user_nike_name", userJs.optString("wx_uname"));
                            mSpUtil.putString("user_head_img", userJs.optString("wx_uavatar"));
                            initUser();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onWxBindError(String msg) {
                        ToastUtil.showLong(msg);
                    }
                });
                break;
        }
    }

    private void initUser() {
        String headImg = "";
        // Only the logged-in branch touches the SDK; a user who never bound sees the default head
        // and the guest label without any parsing.
        if (mSpUtil.getBoolean("user_is_login", false)) {
            headImg = mSpUtil.getString("user_head_img");
            // When no avatar is stored, it is taken from the SDK's user info JSON and written back
            // together with the nickname, so later calls read only preferences. For example, the
            // first call after login finds no stored avatar, parses wx_uavatar and saves it.
            if (headImg == null || headImg.equals("")) {
                JSONObject userJs;
                try {
                    userJs = new JSONObject(XSSdk.getUserInfo());
                    headImg = userJs.optString("wx_uavatar");
                    mSpUtil.putBoolean("user_is_login", true);
                    mSpUtil.putString("user_nike_name", userJs.optString("wx_uname"));
                    mSpUtil.putString("user_head_img", headImg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Glide crops the image into a circle and shows the default head while loading; if
            // parsing failed above, headImg is whatever was stored.
            Glide.with(this).load(headImg).apply(new RequestOptions().transform(new CircleCrop())).placeholder(R.mipmap.setting_img_default_head).into(mHeadImgIv);
            mNicknameTv.setText(mSpUtil.getString("user_nike_name"));
        } else {
            mHeadImgIv.setImageResource(R.mipmap.setting_img_default_head);
            mNicknameTv.setText("游客");
        }
        if (mUserIdTv != null) mUserIdTv.setText(XSSdk.getUid());
    }

    /**
     * 复制信息到剪贴板
     */
    public void copyContentToClipboard(String content) {
        // Replaces the primary clip on the system clipboard with the content as plain text under a
        // fixed label.
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", content));
    }
}
