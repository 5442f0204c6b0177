/*
 * Asks the update server which package versions to use for the channels given as (channel, local
 * version) pairs, then passes the resulting package list down the chain. The request puts
 * URL-encoded device parameters in the query and a JSON body of channel versions, deployments and
 * custom parameters keyed by the configured access key. Before the list is passed on, each package
 * whose server version is below its local version triggers a rollback on disk under
 * resRootDir/accessKey/channel. configure must run before process, because every step reads the
 * config, parameters and listener it stores.
 */
package com.bytedance.geckox.interceptors;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Build;
import android.util.Pair;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.strategy.UpdateStrategies;
import com.bytedance.geckox.update.UpdateListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.net.HttpResponse;
import com.bytedance.geckox.gson.GsonHolder;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.Common;
import com.bytedance.geckox.model.ComponentModel;
import com.bytedance.geckox.model.Response;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.AppUtils;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.geckox.utils.NetworkUtils2;
import com.bytedance.geckox.utils.TaskExecutors;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor2;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GetServerChannelVersionInterceptor extends Interceptor2 {
    private GeckoConfig config;
    private UpdateListener listener;
    /**
     * Sent in the request body as the custom parameters for this access key.
     */
    private Map<String, Object> customParams;
    @Override
    public Object process(Chain chain, Object input) throws Throwable {
        // The input is expected to be a list of (channel, local version) pairs, and the value
        // passed down the chain is the filtered UpdatePackage list.
        return handleUpdatePackages(chain, (List<Pair<String, Long>>) input);
    }

    @Override
    public void configure(Object... args) {
        super.configure(args);

        // Arguments are positional: config, custom parameters, then listener. Any other order
        // fails with a ClassCastException, and fewer than three fails with an index exception.
        this.config = (GeckoConfig) args[0];
        this.customParams = (Map<String, Object>) args[1];
        this.listener = (UpdateListener) args[2];
    }
    public Object handleUpdatePackages(Chain<List<UpdatePackage>> chain,
                                       List<Pair<String, Long>> channelVersions) throws Throwable {
        //本地的Channel信息
        GeckoLogger.d("gecko-debug-tag", "start get server channel version[v2]... local channel version:", channelVersions);
        List<UpdatePackage> remoteUpdatePackages = requestServerPackages(channelVersions);

        // An explicit iterator is used so rollbackVersion can remove packages during the walk. The
        // local version is 0 for channels that were not sent, so a rollback happens only when the
        // server reports a lower number than one actually held, for example local 12 and server
        // 10.
        Iterator<UpdatePackage> iter = remoteUpdatePackages.iterator();
        for (; iter.hasNext(); ) {
            UpdatePackage updatePackage = iter.next();
            long localVersion = updatePackage.getLocalVersion();
            long remoteVersion = updatePackage.getVersion();
            if (remoteVersion < localVersion) {
                //服务端版本低于本地版本时，回退本地版本
                rollbackVersion(iter, updatePackage, localVersion, remoteVersion);
            }
        }
        return chain.proceed(remoteUpdatePackages);
    }

    /**
     * Each numeric subfolder of the channel folder is compared with the server version. Newer
     * folders are deleted, and a folder named exactly after the server version drops the package
     * from the list so it is not downloaded again. Example: server 10 with folders 10, 11 and 12
     * removes 11 and 12 and drops the package. With only 11 and 12, both are removed and the
     * package stays to be downloaded.
     */
    private void rollbackVersion(Iterator<UpdatePackage> iter, UpdatePackage updatePackage, long localVersion, long remoteVersion) {
        GeckoLogger.d("gecko-debug-tag", updatePackage.getChannel(), "rollback：", localVersion, "->", remoteVersion);
        File[] versionDirs = new File(config.getResRootDir(),
                config.getAccessKey() + File.separator + updatePackage.getChannel()).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        // listFiles returns null when the channel folder is missing or unreadable; then nothing is
        // deleted and the package is kept.
        if (versionDirs == null || versionDirs.length == 0) {
            return;
        }
        for (File versionDir : versionDirs) {
            long ver = 0;
            try {
                // Folder names that are not numbers, including earlier "--pending-delete" folders,
                // are skipped.
                ver = Long.parseLong(versionDir.getName());
            } catch (Exception e) {
                continue;
            }
            if (ver > remoteVersion) {
                // Renaming first frees the version name at once and hides the folder from later
                // scans here, because its new name fails to parse. The recursive delete then runs
                // on the shared executor.
                final File pendingDelete = new File(versionDir.getParent(), versionDir.getName() + "--pending-delete");
                versionDir.renameTo(pendingDelete);
                TaskExecutors.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.delete(pendingDelete);
                    }
                });
            } else if (ver == remoteVersion){
                //最新版本众已经存在，不必下载
                iter.remove();
            }
        }
    }
    /**
     * Maps the server status to a result. Status 0 with data gives this access key's packages,
     * with the access key and local version filled in. Status 2000, or an empty package map,
     * resets deployments and gives an empty list. Any other status throws DataException.
     */
    private List<UpdatePackage> requestServerPackages(List<Pair<String, Long>> channelVersions) throws Exception { // 可以抛出各种异常
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("app_name", AppUtils.getAppName(config.getContext()));
        commonParams.put("aid", config.getAppId() + "");
        commonParams.put("ac", NetworkUtils2.getNetworkType(config.getContext()));
        commonParams.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        commonParams.put("device_platform", "android");
        commonParams.put("device_type", Build.MODEL);
        commonParams.put("device_id", config.getDeviceId());
        StringBuilder paramBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            paramBuilder.append("&").append(URLEncoder.encode(entry.getKey())).append("=").append(URLEncoder.encode(entry.getValue()));
        }
        // Drops the leading "&", so "&aid=13&ac=wifi" becomes "aid=13&ac=wifi". Parameters follow
        // HashMap iteration order, not insertion order.
        String service = paramBuilder.substring(1, paramBuilder.length());
        String json = buildCheckRequestBody(channelVersions);
        String url = "https://" + config.getHost() + "/gecko/server/v2/package?" + service;

        String responseBody = "";
        try {
            HttpResponse response = config.getNetWork().doPost(url, json);
            // A non-200 code is thrown inside the try so that, like transport errors, it is
            // rewrapped as a NetWorkException that carries the URL.
            if (response.code != 200) {
                throw new NetworkErrorException("net work get failed, code: " + response.code + ", url:" + url);
            }
            responseBody = response.body;
            GeckoLogger.d("gecko-debug-tag", "response:", responseBody);
        } catch (Exception e) {
            throw new NetWorkException("request failed：url:" + url + ", caused by:" + e.getMessage(), e);
        }

        Response<ComponentModel> resBody = null;
        try {
            // The TypeToken keeps the generic type so Gson builds ComponentModel data instead of
            // plain maps.
            Type type = new TypeToken<Response<ComponentModel>>() {
            }.getType();
            resBody = GsonHolder.INSTANCE.getGson().fromJson(responseBody, type);
        } catch (Exception e) {
            throw new JsonException("json parse failed：" + responseBody + " caused by:" + e.getMessage(), e);
        }

        if (resBody.status == 0) {
            if (resBody.data == null) {
                throw new DataException("check update error：response.data==null");
            }
            Map<String, List<UpdatePackage>> packages = null;
            // Universal strategies run whenever status is 0 and data is present, before the
            // packages are checked, so they apply even when no package comes back.
            UpdateStrategies.applyUniversalStrategies(config.getContext(), resBody.data.getUniversalStrategies(), config.getResRootDir(), listener);
            packages = resBody.data.getPackages();
            if (packages == null || packages.isEmpty()) {
                UpdateStrategies.resetDeployments(config);
                return new ArrayList<>();
            }
            // Packages for other access keys are ignored. A missing or empty list for this key is
            // an error, unlike an empty package map.
            List<UpdatePackage> list = packages.get(config.getAccessKey());
            if (list == null || list.isEmpty()) {
                throw new DataException("check update error：response.data.getPackages().get(mConfig.getAccessKey())==null");
            }
            for (UpdatePackage updatePackage : list) {
                updatePackage.setAccessKey(config.getAccessKey());
                updatePackage.setLocalVersion(getLocalVersion(channelVersions, updatePackage.getChannel()));
            }
            return list;
        } else if (resBody.status == 2000) {
            UpdateStrategies.resetDeployments(config);
            return new ArrayList<>();
        } else {
            throw new DataException("check update error，unknow status code，response.status：" + resBody.status) ;
        }

    }

    /**
     * A linear search where the first pair with a matching channel wins. The result is 0 when the
     * channel was not among the sent pairs.
     */
    private long getLocalVersion(List<Pair<String, Long>> channelVersions, String channel) {
        for (Pair<String, Long> cv : channelVersions) {
            if (cv.first.equals(channel)) {
                return cv.second;
            }
        }
        return 0;
    }

    /**
     * Serializes the common device fields, current deployments, custom parameters and channel
     * versions, all grouped under this config's access key.
     */
    private String buildCheckRequestBody(List<Pair<String, Long>> channelVersions) {
        CheckRequestBodyModel checkRequestModel = new CheckRequestBodyModel();
        Context context = config.getContext();
        String appName = AppUtils.getAppName(context);
        String netAccessType = NetworkUtils2.getNetworkType(context);
        Common common = new Common(config.getAppId(), config.getAppVersion(), config.getDeviceId(), appName, netAccessType);
        checkRequestModel.setCommon(common);

        List<CheckRequestBodyModel.ChannelInfo> versionList = new ArrayList<>();
        for (int i = 0; i < channelVersions.size(); i++) {
            Pair<String, Long> p = channelVersions.get(i);
            // Null pairs are left out of the channel list.
            if (p != null) {
                CheckRequestBodyModel.ChannelInfo channelInfo = new CheckRequestBodyModel.ChannelInfo(
                        p.first, p.second);
                versionList.add(channelInfo);
            }
        }
        checkRequestModel.setDeployments(UpdateStrategies.getDeployments(config));
        Map<String, Map<String, Object>> custom = new HashMap<>();
        custom.put(config.getAccessKey(), customParams);
        checkRequestModel.setCustom(custom);
        checkRequestModel.putChannelInfo(config.getAccessKey(), versionList);
        return GsonHolder.INSTANCE.getGson().toJson(checkRequestModel);
    }

    /**
     * These unchecked wrappers let callers tell a parse failure apart from a DataException
     * (unknown status or missing data) and a NetWorkException (transport error or non-200
     * response).
     */
    public static class JsonException extends RuntimeException {
        JsonException(String message, Throwable t) {
            super(message, t);
        }
    }

    public static class DataException extends RuntimeException {
        DataException(String message) {
            super(message);
        }
    }

    public static class NetWorkException extends RuntimeException {
        NetWorkException(String message, Throwable t) {
            super(message, t);
        }
    }
}
