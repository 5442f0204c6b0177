/*
 * Stand-in for the Gecko offline-resource SDK: the server's answer, its status and data.
 */
package com.bytedance.geckox.model;

public class Response<T> {
    public int status;
    public T data;
}
