/*
 * Receives a Message; ServiceProcess delivers server replies through it.
 */
package com.draverix.passionlife.logic;

import android.os.Message;

public interface JsonDataCallback {

    //拿到json数据
    public void setJson(Message message);
}
