package com.valrera.android.xsbusi.module;

/**
 * Answer to a red-packet config request: code 0 carries the config, -1 the failure message.
 */
public class RedPacketConfigResult {
    public int code;
    public String msg;
    public int index;
    /**
     * Read only when code is 0. On -1, msg holds the reason.
     */
    public RedPacketRewardConfig config;

    public RedPacketConfigResult() {
    }

    public RedPacketConfigResult(int code, String msg, int index, RedPacketRewardConfig config) {
        this.code = code;
        this.msg = msg;
        this.index = index;
        this.config = config;
    }
}
