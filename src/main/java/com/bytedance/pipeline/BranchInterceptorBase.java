/*
 * Common base for interceptors that route their input into one of several named sub-pipelines.
 * BranchBuilder collects named Branch lists of interceptor configs and packs the whole map as the
 * single config argument. configure then unpacks that map into branches, which subclasses read
 * through getBranches. endsWithPassThrough tells a subclass whether a branch's result should
 * continue down the outer chain.
 */
package com.bytedance.pipeline;

import com.bytedance.pipeline.listener.GeckoLoadingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BranchInterceptorBase<IN, OUT> extends Interceptor2<IN, OUT> {

    private Map<String, Branch> branches;

    BranchInterceptorBase() {

    }

    Map<String, Branch> getBranches() {
        return branches;
    }

    /**
     * True only when the last config's class is exactly PassThroughInterceptor, since subclasses
     * of it do not match; an empty branch gives false.
     */
    boolean endsWithPassThrough(List<InterceptorConfig> interceptorConfigs) {
        if (interceptorConfigs.isEmpty()) {
            return false;
        } else {
            InterceptorConfig interceptorConfig = interceptorConfigs.get(interceptorConfigs.size() - 1);
            return interceptorConfig.interceptorClass == PassThroughInterceptor.class;
        }
    }

    @Override
    public final void configure(Object... args) {
        super.configure(args);
        // Accepts exactly one non-null argument, the branch map produced by BranchBuilder.build.
        if (args == null || args.length != 1 || args[0] == null) {
            throw new IllegalStateException("args error");
        }
        try {
            // Only an argument that is not a Map fails here; generic types are erased, so a map
            // with other entry types passes this cast.
            this.branches = (Map<String, Branch>) args[0];
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final static class BranchBuilder {
        private Map<String, Branch> branches = new HashMap<>();
        private GeckoLoadingInfo handler;

        public Branch addBranch(String branchName) {
            // Names must be unique per builder; reusing one throws rather than replacing the
            // earlier branch.
            if (branches.containsKey(branchName)) {
                throw new IllegalArgumentException("duplicated branch name");
            }
            Branch branch = new Branch();
            branches.put(branchName, branch);
            return branch;
        }

        public InterceptorConfig build(Class<? extends BranchInterceptorBase> clazz) {
            // setArgs receives the map as a single varargs element, which matches the one-argument
            // check in configure.
            return new InterceptorConfig.Builder()
                                                                           .setInterceptorClass(clazz)
                                                                           .setArgs(branches)
                                                                           .setHandler(handler)
                                                                           .build();
        }
    }

    public final static class Branch {
        List<InterceptorConfig> interceptors = new ArrayList<>();

        public Branch addInterceptor(InterceptorConfig interceptorConfig) {
            interceptors.add(interceptorConfig);
            return this;
        }

        public Branch addInterceptors(List<InterceptorConfig> interceptorConfigs) {
            interceptors.addAll(interceptorConfigs);
            return this;
        }
    }


}
