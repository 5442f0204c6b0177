package com.bytedance.pipeline;

import java.util.List;

/**
 * Select the branch by given branch name. If an exception is thrown from a branch,
 * an alternative branch is selected, and all remain interceptors in the branch will be executed
 * until there is no exception appears.
 */
public abstract class FallbackBranchInterceptor<IN, OUT> extends BranchInterceptorBase<IN, OUT> {

    /**
     * Holds the branch of the latest attempt and is overwritten on every process call.
     */
    private String branchName;

    @SuppressWarnings("unchecked")
    @Override
    public final Object process(Chain<OUT> chain, IN in) throws Throwable {
        // chooseBranch picks the first branch; recoverBranch picks each one after a failure.
        branchName = chooseBranch(new ChainWrapper<OUT>(chain), in);
        // Ends only on success, on a name with no branch (null included) or on an exception from
        // recoverBranch; a recoverBranch that keeps naming failing branches loops forever.
        while (true) {
            Branch branch = getBranches().get(branchName);
            if (branch != null) {
                List<InterceptorConfig> interceptorConfigs = branch.interceptors;
                try {
                    InstanceProvider instanceProvider = ((RealInterceptorChain) chain).instanceProvider;
                    // A fresh chain is built for each attempt.
                    Chain<IN> interceptorChain = ChainFactory.create(interceptorConfigs,
                                                                                                         instanceProvider, this);
                    Object out = interceptorChain.proceed(in);
                    if (endsWithPassThrough(interceptorConfigs)) {
                        // Failures from the outer chain land in the catches below too and also
                        // trigger recovery.
                        return chain.proceed((OUT) out);
                    } else {
                        return out;
                    }
                } catch (RealInterceptorChain.ChainException e) {
                    Throwable t = e.getCause();
                    // Unwrapped so recoverBranch sees the original failure.
                    branchName = recoverBranch(new ChainWrapper<OUT>(chain), in, t, branchName);
                } catch (Throwable t) {
                    branchName = recoverBranch(new ChainWrapper<OUT>(chain), in, t, branchName);
                }
            } else {
                break;
            }
        }
        // Reached when the chosen or recovered name maps to no branch.
        throw new IllegalArgumentException("can not found branch，branch name is：" + branchName);
    }

    /**
     * @param chain      chain
     * @param throwable  throwable
     * @param branchName current brach name
     * @return alternative branch
     */
    protected abstract String recoverBranch(Chain<OUT> chain, IN in, Throwable throwable, String branchName);

    /**
     * @param chain chain
     * @return branch name
     */
    protected abstract String chooseBranch(Chain<OUT> chain, IN in);
}
