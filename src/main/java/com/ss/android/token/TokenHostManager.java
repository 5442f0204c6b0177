/*
 * Keeps the set of hosts that share cookies, seeded from the token host and filled from two
 * SharedPreferences stores: its own string set and a legacy comma-separated list. syncHosts loads
 * both stores and writes the union back to its own store, while addHosts merges the caller's hosts
 * and saves at once. The setters return this for chaining, and the timeout, force-sync flag and
 * matcher are read only through protected getters.
 */
package com.ss.android.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.a_2;
import com.ss.android.account.f;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class TokenHostManager {
   /**
    * A copy-on-write set, so the set handed out by getCookieHosts can be iterated while hosts are
    * added. It may briefly hold a null, which hasHosts removes.
    */
   private Set<String> cookieHosts = new CopyOnWriteArraySet<>();
   private boolean extraHostsAdded = false;
   private boolean forceSync = false;
   private TokenHostManager.HostMatcher hostMatcher;
   private String sessionToken;
   private String tokenHost;
   /**
    * Defaults to 600000 ms, which is ten minutes.
    */
   private long timeoutMs = 600000L;

   public TokenHostManager() {
      a_2 settings = f.drx;
      boolean alternate;
      if (settings != null && settings.isLocalTest()) {
         alternate = true;
      } else {
         alternate = false;
      }

      String prefix;
      if (alternate) {
         prefix = "http://";
      } else {
         prefix = "https://";
      }

      this.tokenHost = prefix + (settings == null ? "" : settings.host());
      String host = HostParser.parseHost(this.tokenHost);
      if (host != null) {
         this.cookieHosts.add(host);
      }

   }

   /**
    * Returns null when there is no application context, and callers then skip reading or writing
    * this store.
    */
   private static SharedPreferences getHostPreferences() {
      Context context = f.drx.getApplicationContext();
      SharedPreferences preferences;
      if (context != null) {
         preferences = context.getSharedPreferences("com_ss_android_token_sp_host", Context.MODE_PRIVATE);
      } else {
         preferences = null;
      }

      return preferences;
   }

   public boolean isExtraHostsAdded() {
      return this.extraHostsAdded;
   }

   public String getSessionToken() {
      return this.sessionToken;
   }

   public String getTokenHost() {
      return this.tokenHost;
   }

   public Set<String> getCookieHosts() {
      return this.cookieHosts;
   }

   public boolean hasHosts() {
      // Removes a null entry first, so a stray null neither counts as a host nor is written by
      // putStringSet.
      this.cookieHosts.remove(null);
      return !this.cookieHosts.isEmpty();
   }

   public void saveHosts() {
      SharedPreferences preferences = getHostPreferences();
      // An empty set is never written, so an empty in-memory set cannot wipe a stored list.
      if (preferences != null && this.hasHosts()) {
         preferences.edit().putStringSet("share_cookie_host_list", this.cookieHosts).apply();
      }

   }

   public void syncHosts() {
      // Both stores must be loaded before saving, because putStringSet replaces the whole stored
      // set. Saving first would drop stored hosts not yet held in memory.
      this.loadHostsFromPrefs();
      this.loadLegacyHosts();
      this.saveHosts();
   }

   public void loadHostsFromPrefs() {
      SharedPreferences preferences = getHostPreferences();
      if (preferences != null) {
         Set<String> storedHosts = preferences.getStringSet("share_cookie_host_list", null);
         if (storedHosts != null) {
            // Merges into the set instead of replacing it, so hosts added earlier are kept.
            this.cookieHosts.addAll(storedHosts);
         }
      }

   }

   public void loadLegacyHosts() {
      Context context = f.drx.getApplicationContext();
      SharedPreferences preferences;
      if (context != null) {
         preferences = context.getSharedPreferences("ss_app_config", Context.MODE_PRIVATE);
      } else {
         preferences = null;
      }

      if (preferences != null) {
         String hostList = preferences.getString("share_cookie_host_list", "");
         HashSet<String> hosts = new HashSet<>();
         if (!TextUtils.isEmpty(hostList)) {
            // Splits on commas and skips empty pieces, so ".example.com,,b.com" yields
            // "example.com" and "b.com".
            String[] parts = hostList.split(",");
            if (parts.length > 0) {
               int length = parts.length;

               for (int i = 0; i < length; ++i) {
                  String part = parts[i];
                  if (!TextUtils.isEmpty(part)) {
                     // strip a leading dot from cookie domains
                     String host = part;
                     // Only entries longer than one character lose a leading dot, so a lone "." is
                     // kept as it is.
                     if (part.length() > 1) {
                        host = part;
                        if (part.startsWith(".")) {
                           host = part.substring(1);
                        }
                     }

                     hosts.add(host);
                  }
               }
            }
         }

         this.cookieHosts.addAll(hosts);
      }

   }

   public TokenHostManager addHosts(Collection<String> hosts) {
      this.mergeHosts(hosts);
      return this;
   }

   protected long getTimeoutMs() {
      return this.timeoutMs;
   }

   public TokenHostManager setTimeoutMs(long timeoutMs) {
      this.timeoutMs = timeoutMs;
      return this;
   }

   public TokenHostManager setForceSync(boolean forceSync) {
      this.forceSync = forceSync;
      return this;
   }

   protected boolean isForceSync() {
      return this.forceSync;
   }

   protected TokenHostManager.HostMatcher getHostMatcher() {
      return this.hostMatcher;
   }

   protected void mergeHosts(Collection<String> hosts) {
      // A null or empty collection changes nothing and leaves extraHostsAdded as it was. Otherwise
      // the hosts are merged, the flag is set and the set is saved at once.
      if (hosts != null && hosts.size() > 0) {
         this.extraHostsAdded = true;
         this.cookieHosts.addAll(hosts);
         this.saveHosts();
      }

   }

   /**
    * Predicate on a host name, exposed through getHostMatcher.
    */
   public interface HostMatcher {
      boolean matches(String host);
   }
}
