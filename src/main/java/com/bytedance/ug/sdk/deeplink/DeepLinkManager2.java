package com.bytedance.ug.sdk.deeplink;

/** Holds the host's ability once it is built, for the SDK's classes that ask for the depend, callbacks or services. */
public final class DeepLinkManager2 {
    private static volatile DeepLinkDependAbility ability;

    private DeepLinkManager2() {
    }

    static void setAbility(DeepLinkDependAbility dependAbility) {
        ability = dependAbility;
    }

    public static IDeepLinkDepend getDeepLinkDepend() {
        DeepLinkDependAbility current = ability;
        return current == null ? null : current.getDeepLinkDepend();
    }

    public static CallBackForAppLink getCallBackForAppLink() {
        DeepLinkDependAbility current = ability;
        return current == null ? null : current.getCallBackForAppLink();
    }

    /** A service the host gave (IExecutor, INetwork); null when it gave none. */
    public static <T> T getService(Class<T> type) {
        DeepLinkDependAbility current = ability;
        return current == null ? null : current.getService(type);
    }
}
