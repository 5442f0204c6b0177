/*
 * Static front that forwards cookie reads and writes to the single TokenService created by init.
 * Before init, getCookies returns null and setCookies does nothing. init acts only on its first
 * call, copies the enabled flag over and hands over any pending entries.
 */
package com.ss.android.token;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TokenCenter {
   /**
    * Collects entries made before init. It is set to null after the handover, so it can only be
    * used while sInited is false.
    */
   private static Set<String> sPendingCookies = Collections.synchronizedSet(new HashSet<>());
   private static volatile boolean sEnabled = true;
   private static volatile boolean sInited = false;

   public TokenCenter() {
   }

   public static Map<String, String> getCookies(String url) {
      Map<String, String> cookies;
      if (sInited) {
         cookies = TokenService.sInstance.getCookies(url);
      } else {
         cookies = null;
      }

      return cookies;
   }

   public static void init(Context context, TokenHostManager hostManager) {
      // Calls after the first are ignored, so the first host manager passed in is the one kept.
      if (!sInited) {
         TokenService.sInstance = new TokenService(context, hostManager);
         TokenService.sInstance.setEnabled(sEnabled);
         sInited = true;
         // hand over entries collected before initialization
         if (sPendingCookies.size() != 0) {
            TokenService.sInstance.addPendingCookies(sPendingCookies);
            sPendingCookies.clear();
            sPendingCookies = null;
         }
      }

   }

   public static void setCookies(String url, List<NameValuePair> cookies) {
      if (sInited) {
         TokenService.sInstance.setCookies(url, cookies);
      }

   }
}
