/*
 * Reports the outcome of the multi-access-key server check to an UpdateListener. On success, it
 * takes the step's output list of packages, groups them by each package's access key, and passes
 * the grouped map along with the step's input map. On error, it passes the same input map and the
 * throwable.
 */
package com.bytedance.geckox.listener;

import com.bytedance.geckox.interceptors.GetServerChannelVersionInterceptorMulti;
import com.bytedance.geckox.update.UpdateListener;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor2;
import com.bytedance.pipeline.event.InterceptorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InterceptorCallbacks$6 extends InterceptorListener {
  final UpdateListener val$listener;

  public InterceptorCallbacks$6(UpdateListener listener) {
    super();
    val$listener = listener;
  }
  
  @Override
  public <T> void onSuccess(Chain<T> chain, Interceptor2 interceptor) {
    super.onSuccess(chain, interceptor);
    List updatePackages = chain.getOutput(GetServerChannelVersionInterceptorMulti.class);
    Map input = chain.getInput(GetServerChannelVersionInterceptorMulti.class);
    // Packages keep their list order within each access-key group. Putting the list back on every
    // pass is harmless, because it is the same list object once the group exists.
    Map<String, List<UpdatePackage>> packagesByAccessKey = new HashMap<String, List<UpdatePackage>>();
    for (UpdatePackage updatePackage : (List<UpdatePackage>) updatePackages) {
      List<UpdatePackage> packages;
      String accessKey = updatePackage.getAccessKey();
      if ((packages = packagesByAccessKey.get(accessKey)) == null)
        packages = new ArrayList<UpdatePackage>(); 
      packages.add(updatePackage);
      packagesByAccessKey.put(accessKey, packages);
    } 
    val$listener.onCheckServerVersionSuccess(input, packagesByAccessKey);
  }
  
  @Override
  public <T> void onError(Chain<T> chain, Interceptor2 interceptor, Throwable throwable) {
    super.onError(chain, interceptor, throwable);
    Map input = chain.getInput(GetServerChannelVersionInterceptorMulti.class);
    val$listener.onCheckServerVersionFail(input, throwable);
  }
}
