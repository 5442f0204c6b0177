/*
 * Mutable holder of three public string fields, with no behavior.
 */
package com.tt.xs.miniapp.manager.appinfo;

public final class AppInfoCodeHolder {
    public String code;
    public String i;
    public String v;
}
