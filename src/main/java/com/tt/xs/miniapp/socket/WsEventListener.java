/*
 * Callback base with empty defaults, so subclasses override only what they need; WebSocketManager
 * delivers each one on the main thread.
 */
package com.tt.xs.miniapp.socket;

import okhttp3.Response;

import okio.ByteString;

public abstract  class WsEventListener {

    public  void onOpen(Response response){}

    public  void onTextMessage(String text){}

    public  void onBinaryMessage(ByteString bytes){}

    public  void onReconnecting(){

    }

    public  void onClosing(int code, String reason){

    }


    public  void onClosed(int code, String reason){

    }

    public  void onFailure(Throwable t, Response response){

    }
}
