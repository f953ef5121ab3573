package com.valrera.android.xsbusi.gamemodule;

/**
 * Result of a withdrawal: code 0 is success, otherwise msg tells why.
 */
public class WithdrawResult {
    /**
     * Unlike BaseRespBean, code here is an int.
     */
    public int code;
    public String msg;

    public WithdrawResult() {
    }

    public WithdrawResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
