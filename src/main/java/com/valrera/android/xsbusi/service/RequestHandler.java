package com.valrera.android.xsbusi.service;

/**
 * Receives the answer to a business request on the main thread. R, the bean the answer is parsed
 * into, is read from the implementing class's type argument.
 */
public interface RequestHandler<R> {
    /**
     * The server answered code "0".
     */
    void onPostRequestSuccess(String requestAction, R resp, String msg);

    /**
     * The request did not reach the server or its answer could not be read; msg can be shown.
     */
    void onPostRequestFail(String requestAction, int errorType, String msg);

    /**
     * The server refused the request with another code; errMsg can be shown.
     */
    void onPostRequestServerError(String requestAction, String errCode, String errMsg);
}
