package com.valrera.android.xsbusi.module;

/**
 * Answer to the WeChat bind (base/wx/bind): the bound account's name and avatar.
 */
public class WxBindResult extends BaseRespBean {
    public Data data;

    public static class Data {
        /**
         * The same keys that XSSdk.getUserInfo reports.
         */
        public String wx_uname;
        public String wx_uavatar;
    }
}
