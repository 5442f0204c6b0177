/*
 * Loads a native library by name through Librarian and falls back to System.loadLibrary when that
 * throws.
 */
package com.bytedance.vcloud.mlcomponent_api;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.librarian.Librarian;
import com.dallaren.android.eb.hook.SoLoadHooker;

public final class SoLoadHelper {
  static void loadLibrary(String libraryName) {
    // A hotfix patch may take over this call
    if (PatchProxy.proxy(new Object[]{libraryName}, null, SoLoadHooker.changeQuickRedirect, true, 5153).isSupported) {
      return;
    }
    try {
      Librarian.loadLibrary(libraryName);
    } catch (Throwable throwable) {
      // If the fallback also fails, its error reaches the caller, where the loaders record it.
      System.loadLibrary(libraryName);
    }
  }
}
