/*
 * Interface for the mini-game bridge between native code and the JS core: visibility events, API
 * invocation by callback id, and messages or async results sent back.
 */
package com.tt.xs.frontendapiinterface;

/**
 * 小游戏jsBridge接口
 *
 */
public interface JsBridge {

    void onHide();

    void onShow();

    void invokeApi(String apiName, ApiRequest apiRequest, int callbackId);

    /**
     * 发送消息给jsCore
     */
    void sendMsgToJsCore(String eventName, String data);

    /**
     * 发送消息给jsCore
     */
    void sendMsgToJsCore2(String eventName, ApiRequest apiRequest);

    /**
     * 发送消息给JsCore, 可以指定是哪次callback的结果
     */
    void sendMsgToJsCore(String eventName, String data, int relatedCallbackId);

    /**
     * 返回Api调用结果
     */
    void returnAsyncResult(int callbackId, String callbackData);
}
