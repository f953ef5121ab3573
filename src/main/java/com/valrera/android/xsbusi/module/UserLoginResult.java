package com.valrera.android.xsbusi.module;

/**
 * Answer to the login (base/user/login): the account and its balances.
 */
public class UserLoginResult extends BaseRespBean {
    public Data data;

    public static class Data {
        public String uid;
        public boolean wx_bind;
        public String wx_uname;
        public String wx_uavatar;
        /**
         * amount, gold and diamond are strings as the server sends them.
         */
        public String amount;
        public String gold;
        public String diamond;
    }
}
