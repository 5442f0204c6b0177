/*
 * Joins the load and download callbacks so one object can receive both.
 */
package com.tt.xs.gameview;

public interface GameCallback extends GameRuntime.LoadCallback, GameRuntime.DownloadCallback {
}
