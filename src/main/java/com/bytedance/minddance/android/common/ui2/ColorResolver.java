/*
 * Resolves color resource ids through an optional static id map and loads the color for the
 * resolved id. Mapping applies only when the caller passes mapped as true; otherwise ids pass
 * through unchanged.
 */
package com.bytedance.minddance.android.common.ui2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.HashMap;

public final class ColorResolver {

    /**
     * Public and mutable; null or empty means no id is remapped.
     */
    public static HashMap<Integer, Integer> idMap;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ColorResolver() {
    }

    public static int getId(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 339);
        // Calls resolveId with mapped false, so the id is returned as given.
        return result.isSupported ? (Integer) result.result : resolveId(id, false);
    }

    // Maps the id through idMap when mapping is requested and a mapping exists
    public static int resolveId(int id, boolean mapped) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), new Byte((byte) (mapped ? 1 : 0))}, null, changeQuickRedirect, true, 342);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (!mapped) {
            return id;
        } else {
            // With idMap holding A to B, resolveId(A, true) gives B, while an id C absent from the
            // map comes back as C.
            if (idMap != null && !idMap.isEmpty()) {
                Integer mappedId = idMap.get(id);
                if (mappedId != null) {
                    return mappedId.intValue();
                }
            }

            return id;
        }
    }

    public static int getColor(Context context, int id, boolean mapped) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(id), new Byte((byte) (mapped ? 1 : 0))}, null, changeQuickRedirect, true, 341);
        // ContextCompat.getColor receives the resolved id, so a mapped id fetches the mapped color
        // resource.
        return result.isSupported ? (Integer) result.result : ContextCompat.getColor(context, resolveId(id, mapped));
    }
}
