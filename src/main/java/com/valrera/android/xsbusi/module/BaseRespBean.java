package com.valrera.android.xsbusi.module;

/**
 * The envelope every business server answer shares: code "0" means success.
 */
public class BaseRespBean {
    /**
     * Kept as a string. BaseService treats any value other than "0", null included, as a server
     * error.
     */
    public String code;
    public String msg;
}
