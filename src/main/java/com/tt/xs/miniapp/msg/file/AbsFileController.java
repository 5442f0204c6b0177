/*
 * Drives the file API controllers: invoke keeps the raw input, has the subclass fill params, runs
 * validate, and maps the outcome to onSuccess, onFailure or onException. In the subclasses shown,
 * validate also performs the file operation, leaving an error text in mExtraInfo or returned
 * values in resultData for the callbacks. Typed getters read params, and the path and permission
 * helpers go through the mini app context's file manager, so setMiniAppContext must be called
 * before invoke.
 */
package com.tt.xs.miniapp.msg.file;

import android.text.TextUtils;

import com.tt.xs.frontendapiinterface.ApiErrorMessages;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.AppBrandLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class AbsFileController<I, O> {

    protected String apiName;
    protected String mExtraInfo;
    protected MiniAppContext mMiniAppContext;

    public void setMiniAppContext(MiniAppContext miniAppContext){
        mMiniAppContext = miniAppContext;
    }

    public static final class Param<T> {
        T value;
        boolean required;

        public Param(T value, boolean required) {
            this.value = value;
            this.required = required;
        }

        public T getValue() {
            return value;
        }
    }

    /**
     * Kept so onException can still build a message from the raw argument after parsing fails.
     */
    protected I input;
    protected Map<String, Param> params = new HashMap();
    /**
     * Stays null unless validate fills it.
     */
    protected HashMap<String, Object> resultData;

    /**
     * 调用入口
     */
    public O invoke(I arg) {
        input = arg;

        // Any exception from parsing or validating, including the ClassCastException from the
        // typed getters, is logged and returned through onException instead of propagating.
        try {
            parseInput(arg);
            return validate() ? onSuccess() : onFailure();
        } catch (Exception e) {
            AppBrandLogger.e("AbsFileCtrl", e);
            return onException(e);
        }
    }

    public AbsFileController(String apiName) {
        this.apiName = apiName;
    }

    /**
     * 解析入参，放入{@link #params}中
     */
    protected abstract void parseInput(I arg) throws Exception;

    /**
     * 检查参数是否合法
     */
    protected abstract boolean validate() throws Exception;

    /**
     * 成功回调
     */
    protected abstract O onSuccess();

    /**
     * 失败回调
     */
    protected abstract O onFailure();

    /**
     * 错误回调
     */
    protected abstract O onException(Throwable e);

    /**
     * 获取字符串参数
     */
    protected String getString(String key) {
        // A missing key yields an empty string, not null; a present value that is not a String
        // throws ClassCastException naming the key, which invoke turns into an exception result.
        Param param =  params.get(key);
        if (param != null){
            Object p = param.getValue();
            if (!(p instanceof String)){
                throw new ClassCastException("key:" + key);
            }
            return (String) p;
        }
        return "";
    }

    /**
     * 获取Boolean类型参数
     */
    protected boolean getBoolean(String key) {
        // A missing key means false, so optional flags default off.
        Param param =  params.get(key);
        if (param != null){
            Object p = param.getValue();
            if (!(p instanceof Boolean)){
                throw new ClassCastException("key:" + key);
            }
            return (Boolean) p;
        }
        return false;
    }

    protected String trim(String text){
        return !TextUtils.isEmpty(text) ? text.trim() : text;
    }

    protected String resolvePath(String fileName) {
        return mMiniAppContext.getFileManager().getRealFilePath(fileName);
    }

    protected boolean canWrite(File file) {
        return mMiniAppContext.getFileManager().canWrite(file);
    }

    protected boolean isUserFile(File file) {
        return mMiniAppContext.getFileManager().canRead(file);
    }

    protected String failMsg(String... args){
        return ApiErrorMessages.buildFailMessage(args);
    }

    protected String noEntryMsg(String... args){
        return ApiErrorMessages.buildNoEntryMessage(args);
    }


    protected String format(String fmt, Object ... args){
        return String.format(fmt, args);
    }
    /**
     * 构建标准的error msg
     * <p>
     * eg: initControllerFail:fail <code>extraInfo</code>
     */
    protected String buildErrorMsg(String extraInfo, String errorDesc, String param) {
        // Example: extraInfo "mkdir", errorDesc "fail", param "a/b" gives "mkdir:fail a/b"; an
        // empty param drops the space, giving "mkdir:fail".
        if (TextUtils.isEmpty(param)) {
            return extraInfo + ":" + errorDesc;
        }
        return extraInfo + ":" + errorDesc + " " + param;
    }
}
