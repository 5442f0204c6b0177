/*
 * Stand-in for the Gecko offline-resource SDK: the network a check posts its JSON body through.
 */
package com.bytedance.geckox.net;

public interface INetWork {
    HttpResponse doPost(String url, String json) throws Exception;
}
