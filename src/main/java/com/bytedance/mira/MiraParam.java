/*
 * Holds configuration values (on/off switches, a thread count, a log level, a wait timeout and
 * three collections) that callers read through getters. The constructor is private, so an instance
 * can only come from Builder.build(), which copies all sixteen builder fields into a new
 * MiraParam. The defaults a caller sees are therefore the Builder's initial values, not the ones
 * declared on MiraParam. The collections pass by reference from the caller to the builder, from
 * the builder to the param, and out through the getters, and none of these steps makes a copy.
 */
package com.bytedance.mira;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MiraParam {

    /**
     * build() assigns every field right after construction, so the initial values here (false, 0,
     * null, and the 4 below) never reach a caller.
     */
    private boolean mEnable;
    private boolean mDebug;
    private boolean mShareRes;
    private boolean mClassLoaderHook;
    private boolean mRegisterProviderInHost;
    private boolean mEnableDeleteUndeclaredPlugin;
    private boolean mFastDex2Oat;
    private boolean mCheckMatchHostAbi;
    private boolean mEnableSpecifiedCert;
    private boolean mEnableDeleteNative;
    private int mInstallThreads = 4;
    private int mLogLevel;
    private long mLoadPluginWaitTimeOut;
    private List<String> mSupportPluginProcNames;
    private Set<String> mWithoutHookActivityRes;
    private Map<String, String> mRedirectClassMap;

    /**
     * Private so that Builder.build() is the only way to get an instance. No code in this class
     * changes a field after build() returns.
     */
    private MiraParam() {
    }

    public boolean isEnable() {
        return mEnable;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public boolean shareRes() {
        return mShareRes;
    }

    public boolean supportRegisterProviderInHost() {
        return mRegisterProviderInHost;
    }

    /**
     * Never null for an instance from build(), because the builder starts with
     * Collections.emptyList() and only ever replaces it with an ArrayList. When no name was added,
     * this is that immutable empty list, and add() on it throws UnsupportedOperationException.
     */
    public List<String> getSupportPluginProcNames() {
        return mSupportPluginProcNames;
    }

    public long getLoadPluginWaitTimeOut() {
        return mLoadPluginWaitTimeOut;
    }

    public boolean classLoaderHook() {
        return mClassLoaderHook;
    }

    public boolean fastDex2Oat() {
        return mFastDex2Oat;
    }

    /**
     * Null unless withSupportRedirectClassMapWhenClassNotFound was called with a map, and then it
     * is the caller's own map object.
     */
    public Map<String, String> getRedirectClassMap() {
        return mRedirectClassMap;
    }

    /**
     * Null unless withoutHookHostActivityRes was given a set, and then it is the same Set instance
     * the caller passed.
     */
    public Set<String> withoutHookActivityRes() {
        return mWithoutHookActivityRes;
    }

    public int getInstallThreads() {
        return mInstallThreads;
    }

    public boolean enableDeleteUndeclaredPlugin() {
        return mEnableDeleteUndeclaredPlugin;
    }

    public boolean checkMatchHostAbi() {
        return mCheckMatchHostAbi;
    }

    public boolean enableSpecifiedCert() {
        return mEnableSpecifiedCert;
    }

    public boolean enableDeleteNative() {
        return mEnableDeleteNative;
    }

    public int getLogLevel() {
        return mLogLevel;
    }

    @Override
    public String toString() {
        // Prints every field. A null collection appears as the text null, and lists use their own
        // toString, e.g. mSupportPluginProcNames=[a, b].
        return "MiraParam{" +
                "mEnable=" + mEnable +
                ", mDebug=" + mDebug +
                ", mLogLevel=" + mLogLevel +
                ", mShareRes=" + mShareRes +
                ", mRegisterProviderInHost=" + mRegisterProviderInHost +
                ", mSupportPluginProcNames=" + mSupportPluginProcNames +
                ", mLoadPluginWaitTimeOut=" + mLoadPluginWaitTimeOut +
                ", mClassLoaderHook=" + mClassLoaderHook +
                ", mFastDex2Oat=" + mFastDex2Oat +
                ", mRedirectClassMap=" + mRedirectClassMap +
                ", mWithoutHookActivityRes=" + mWithoutHookActivityRes +
                ", mInstallThreads=" + mInstallThreads +
                ", mEnableDeleteUndeclaredPlugin=" + mEnableDeleteUndeclaredPlugin +
                ", mCheckMatchHostAbi=" + mCheckMatchHostAbi +
                ", mEnableSpecifiedCert=" + mEnableSpecifiedCert +
                ", mEnableDeleteNative=" + mEnableDeleteNative +
                '}';
    }

    /**
     * Each with* setter stores its argument and returns this so calls can chain. A builder can be
     * reused, and each build() call creates a separate MiraParam.
     */
    public static class Builder {
        /**
         * mEnable, mShareRes, mClassLoaderHook and mCheckMatchHostAbi default to true; the other
         * booleans default to false.
         */
        private boolean mEnable = true;
        private boolean mDebug;
        private boolean mShareRes = true;
        private boolean mClassLoaderHook = true;
        private boolean mRegisterProviderInHost;
        private boolean mEnableDeleteUndeclaredPlugin;
        private boolean mFastDex2Oat;
        private boolean mEnableSpecifiedCert;
        private boolean mEnableDeleteNative;
        private boolean mCheckMatchHostAbi = true;
        private int mInstallThreads = 4;
        private int mLogLevel = 4;
        private long mLoadPluginWaitTimeOut = 10000;
        /**
         * Starts as the immutable empty list, so a builder given no process names allocates
         * nothing; withSupportPluginProcName replaces it on first use.
         */
        private List<String> mSupportPluginProcNames = Collections.emptyList();
        /**
         * These two stay null unless their setters are called, and build() passes the null
         * through.
         */
        private Set<String> mWithoutHookActivityRes;
        private Map<String, String> mRedirectClassMap;

        public Builder() {
        }

        /**
         * 插件环境开关
         */
        public Builder withEnable(boolean enable) {
            mEnable = enable;
            return this;
        }

        /**
         * Debug模式
         */
        public Builder withDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder withLogLevel(int logLevel) {
            mLogLevel = logLevel;
            return this;
        }

        /**
         * 插件之间资源共享开关
         */
        public Builder withShareRes(boolean shareRes) {
            mShareRes = shareRes;
            return this;
        }

        /**
         * 在宿主中注册Provider的开关
         */
        public Builder withRegisterProviderInHost(boolean registerProviderInHost) {
            mRegisterProviderInHost = registerProviderInHost;
            return this;
        }

        /**
         * 添加支持插件的进程名，空值将被忽略
         *
         * @param procName 支持插件的进程名
         */
        public Builder withSupportPluginProcName(String procName) {
            // TextUtils.isEmpty rejects both null and "", so the list is left untouched.
            if (TextUtils.isEmpty(procName)) {
                return this;
            }
            // The list is empty only until the first accepted name is added, so the first accepted
            // name triggers this swap to a growable ArrayList and later names append to it.
            if (mSupportPluginProcNames.isEmpty()) {
                mSupportPluginProcNames = new ArrayList<>(2);
            }
            // Duplicates are not filtered: adding "a" twice gives [a, a].
            mSupportPluginProcNames.add(procName);
            return this;
        }

        /**
         * 加载插件时的最长等待时间，默认10000毫秒
         */
        public Builder withLoadPluginWaitTimeOut(long timeOut) {
            mLoadPluginWaitTimeOut = timeOut;
            return this;
        }

        /**
         * ClassLoader hook开关
         */
        public Builder withClassLoaderHook(boolean classLoaderHook) {
            mClassLoaderHook = classLoaderHook;
            return this;
        }

        /**
         * 找不到类时的旧类到新类的重定向映射
         */
        public Builder withSupportRedirectClassMapWhenClassNotFound(Map<String, String> classMap) {
            // Stores the caller's map itself, so later edits to it show through the built
            // MiraParam. Passing null clears a map set earlier.
            mRedirectClassMap = classMap;
            return this;
        }

        /**
         * 指定无需hook的宿主Activity
         */
        public Builder withoutHookHostActivityRes(Set<String> withoutHookActivityRes) {
            mWithoutHookActivityRes = withoutHookActivityRes;
            return this;
        }

        @Deprecated
        public Builder withCustomHook(boolean enable) {
            return this;
        }

        @Deprecated
        public Builder withSupportStandalonePlugin(boolean enable) {
            return this;
        }

        public Builder withFastDex2Oat(boolean fastDex2Oat) {
            mFastDex2Oat = fastDex2Oat;
            return this;
        }

        /**
         * 插件并发安装线程数，默认4
         */
        public Builder withInstallThreads(int installThreads) {
            // Stored without any range check, so 0 or a negative count is kept as given, as is any
            // value given to the other numeric setters.
            mInstallThreads = installThreads;
            return this;
        }

        public Builder withEnableDeleteUndeclaredPlugin(boolean enable) {
            mEnableDeleteUndeclaredPlugin = enable;
            return this;
        }

        public Builder withCheckMatchHostAbiByInstall(boolean enable) {
            mCheckMatchHostAbi = enable;
            return this;
        }

        public Builder withEnableSpecifiedCert(boolean enable) {
            mEnableSpecifiedCert = enable;
            return this;
        }

        public Builder withEnableDeleteNative(boolean enable) {
            mEnableDeleteNative = enable;
            return this;
        }

        /**
         * Scalars are copied by value, so later setter calls on this builder do not change the
         * result. The process-name list, the Activity set and the redirect map are shared
         * references: after build(), a further withSupportPluginProcName on this builder appends
         * to the list the built MiraParam returns.
         */
        public MiraParam build() {
            MiraParam miraParam = new MiraParam();
            miraParam.mEnable = mEnable;
            miraParam.mDebug = mDebug;
            miraParam.mLogLevel = mLogLevel;
            miraParam.mShareRes = mShareRes;
            miraParam.mClassLoaderHook = mClassLoaderHook;
            miraParam.mRegisterProviderInHost = mRegisterProviderInHost;
            miraParam.mFastDex2Oat = mFastDex2Oat;
            miraParam.mEnableDeleteUndeclaredPlugin = mEnableDeleteUndeclaredPlugin;
            miraParam.mCheckMatchHostAbi = mCheckMatchHostAbi;
            miraParam.mInstallThreads = mInstallThreads;
            miraParam.mLoadPluginWaitTimeOut = mLoadPluginWaitTimeOut;
            miraParam.mWithoutHookActivityRes = mWithoutHookActivityRes;
            miraParam.mSupportPluginProcNames = mSupportPluginProcNames;
            miraParam.mRedirectClassMap = mRedirectClassMap;
            miraParam.mEnableSpecifiedCert = mEnableSpecifiedCert;
            miraParam.mEnableDeleteNative = mEnableDeleteNative;
            return miraParam;
        }
    }
}
