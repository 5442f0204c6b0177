/*
 * Holds two process-wide static settings, a fallback name and an enabled flag, which any code may
 * reassign at runtime.
 */
package com.tt.xs.miniapp.view.options;

public final class ViewOptions {
  public static String fallbackName = "others";
  public static boolean enabled = true;
}
