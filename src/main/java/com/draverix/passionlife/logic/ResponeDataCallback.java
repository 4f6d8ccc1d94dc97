/*
 * Receives the raw reply text of a server request as one string.
 */
package com.draverix.passionlife.logic;

/**
 * 服务器返回数据的回调
 */
public interface ResponeDataCallback {

    void callHandleMessage(String responeData);

}
