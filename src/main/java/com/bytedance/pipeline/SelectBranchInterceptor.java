package com.bytedance.pipeline;

import java.util.List;

/**
 * Select the branch by given branch name.
 * All pipelines in a specific branch will be executed if there is no exception.
 * Otherwise, exception will be thrown directly.
 */
public abstract class SelectBranchInterceptor<IN, OUT> extends BranchInterceptorBase<IN, OUT> {

    @SuppressWarnings("unchecked")
    @Override
    public final Object process(Chain<OUT> chain, IN in) throws Throwable {
        // The selector gets a wrapper: it can resolve inputs and outputs, but calling proceed on
        // it throws.
        String branchName = selectBranch(new ChainWrapper<OUT>(chain), in);
        Branch branch = getBranches().get(branchName);
        if (branch == null) {
            throw new IllegalArgumentException("can not found branch, branch name is：" + branchName);
        }
        List<InterceptorConfig> interceptorConfigs = branch.interceptors;
        // The outer chain must be a RealInterceptorChain; the branch reuses its instance provider.
        InstanceProvider instanceProvider = ((RealInterceptorChain) chain).instanceProvider;
        Chain<IN> interceptorChain = ChainFactory.create(interceptorConfigs,
                                                                                             instanceProvider, this);
        Object out = interceptorChain.proceed(in);
        // A branch ending in PassThroughInterceptor forwards its result to the outer chain;
        // otherwise the branch result is returned directly.
        if (endsWithPassThrough(interceptorConfigs)) {
            return chain.proceed((OUT) out);
        } else {
            return out;
        }
    }

    protected abstract String selectBranch(Chain<OUT> chain, IN in);
}
