package com.valrera.android.xsbusi.service;

import android.util.Log;

import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.module.UserLoginResult;
import com.valrera.android.xsbusi.module.WxBindResult;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The account (from the login) and its balances per reward class: 0 and 3 cash, 1 gold, 2 diamond.
 * The login fills the balances; each reward updates the one of its class.
 */
public class GameDataService extends BaseService<UserLoginResult> {
    private static final String TAG = "GameDataService";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String ACTION_LOGIN = "base/user/login";
    private static final String ACTION_WX_BIND = "base/wx/bind";

    // cash, gold, diamond
    private final String[] balances = {"0", "0", "0"};

    /**
     * The login is posted by {@link #login()} with the device id, never as a plain config fetch.
     */
    @Override
    protected String getRequestAction() {
        return ACTION_LOGIN;
    }

    public void login() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", getDeviceId());
        postRequest(ACTION_LOGIN, params, new RequestHandler<UserLoginResult>() {
            @Override
            public void onPostRequestSuccess(String requestAction, UserLoginResult resp, String msg) {
                // A reply without an account keeps the previous config and balances, so the WeChat
                // getters keep answering for the last account.
                if (resp.data == null) {
                    Log.w(TAG, "login answered no account");
                    return;
                }
                config = resp;
                setUid(resp.data.uid);
                // setBalance skips text that is not a number, so a missing field keeps the
                // previous balance, which is "0" before any login.
                setBalance(0, resp.data.amount);
                setBalance(1, resp.data.gold);
                setBalance(2, resp.data.diamond);
            }

            @Override
            public void onPostRequestFail(String requestAction, int errorType, String msg) {
                Log.w(TAG, "login failed: " + msg);
            }

            @Override
            public void onPostRequestServerError(String requestAction, String errCode, String errMsg) {
                Log.w(TAG, "login refused: " + errCode + " " + errMsg);
            }
        });
    }

    /**
     * The id is made once and stored, so every later login sends the same id until the stored
     * value is cleared.
     */
    private String getDeviceId() {
        String deviceId = DataCenter.getString(KEY_DEVICE_ID, "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            DataCenter.putString(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    public boolean isWxBind() {
        return config != null && config.data != null && config.data.wx_bind;
    }

    public String getWxName() {
        return config != null && config.data != null && config.data.wx_uname != null ? config.data.wx_uname : "";
    }

    public String getWxAvatar() {
        return config != null && config.data != null && config.data.wx_uavatar != null ? config.data.wx_uavatar : "";
    }

    /**
     * Binds the WeChat account behind a sign-in code to the logged-in account.
     */
    public void bindWx(String code, final WxHandler.WXLoginResultCallback callback) {
        // A login with an account is required first, because a successful bind writes into
        // config.data.
        if (config == null || config.data == null) {
            callback.onWxBindError("登录失败，请检查您的网络链接");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        postRequest(ACTION_WX_BIND, params, new RequestHandler<WxBindResult>() {
            @Override
            public void onPostRequestSuccess(String requestAction, WxBindResult resp, String msg) {
                if (resp.data == null) {
                    callback.onWxBindError("绑定失败，请稍后重试");
                    return;
                }
                // This updates the login's bean in place, so isWxBind, getWxName and getWxAvatar
                // show the bind without a new login.
                config.data.wx_bind = true;
                config.data.wx_uname = resp.data.wx_uname;
                config.data.wx_uavatar = resp.data.wx_uavatar;
                callback.onWxBindSuccess();
            }

            @Override
            public void onPostRequestFail(String requestAction, int errorType, String msg) {
                callback.onWxBindError(msg);
            }

            @Override
            public void onPostRequestServerError(String requestAction, String errCode, String errMsg) {
                callback.onWxBindError(errMsg);
            }
        });
    }

    public float getAmount() {
        // balances only ever hold BigDecimal.toPlainString output, so this parse does not throw;
        // float precision applies to the result.
        return Float.parseFloat(balances[0]);
    }

    /**
     * The cash balance as a plain number, e.g. "12.5".
     */
    public String getAmountString() {
        return balances[0];
    }

    /**
     * The balance of a reward class as a plain number.
     */
    public String getBalanceString(int rewardClass) {
        return balances[slot(rewardClass)];
    }

    /**
     * A reward computed on the device (first generation): added to the cash balance.
     */
    public void onReward(int source, float value) {
        // Float.toString adds the float's shortest decimal form, e.g. 0.1f adds "0.1" rather than
        // its exact binary value 0.100000001490116...
        balances[0] = new BigDecimal(balances[0]).add(new BigDecimal(Float.toString(value))).toPlainString();
    }

    /**
     * A reward paid by the server, which sends the new balance of the reward class; without a
     * readable balance the amount is added.
     */
    public void onReward(int source, String amount, String balance, int rewardClass) {
        // The server's balance takes precedence; the amount is added only when the balance text is
        // null or not a number.
        if (number(balance) != null) {
            setBalance(rewardClass, balance);
        } else if (number(amount) != null) {
            int slot = slot(rewardClass);
            balances[slot] = new BigDecimal(balances[slot]).add(number(amount)).toPlainString();
        }
    }

    /**
     * Sets the balance of a reward class; text that is not a number leaves it unchanged.
     */
    public void setBalance(int rewardClass, String balance) {
        BigDecimal value = number(balance);
        if (value != null) {
            balances[slot(rewardClass)] = value.toPlainString();
        }
    }

    /**
     * Only classes 1 and 2 have their own slot; 0, 3 and any other value, including negatives, go
     * to cash slot 0, so the index is always 0, 1 or 2.
     */
    private static int slot(int rewardClass) {
        return rewardClass == 1 || rewardClass == 2 ? rewardClass : 0;
    }

    /**
     * null, empty or non-numeric text gives null; the text is trimmed first, so " 12.5 " is
     * accepted.
     */
    private static BigDecimal number(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
