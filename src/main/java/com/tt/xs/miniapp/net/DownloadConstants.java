/*
 * Holds one package-private, mutable static string whose initial value is "default".
 */
package com.tt.xs.miniapp.net;

public final class DownloadConstants {

    static String defaultValue = "default";
}
