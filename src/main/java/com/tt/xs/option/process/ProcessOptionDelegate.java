/*
 * Lazy wrapper for ProcessOptionProvider whose createDelegate returns null. The class is not
 * final, so a subclass can override createDelegate, yet both list getters return null without
 * consulting cachedValue.
 */
package com.tt.xs.option.process;

import com.tt.xs.miniapphost.process.model.ProcessInfo;
import com.tt.xs.miniapphost.process.model.ProcessState;
import com.tt.xs.option.LazyValue;

import java.util.List;

public class ProcessOptionDelegate extends LazyValue implements ProcessOptionProvider {

    @Override
    public Object createValue() {
        return createDelegate();
    }

    protected ProcessOptionProvider createDelegate() {
        return null;
    }

    @Override
    public List<ProcessInfo> getProcessInfoList() {
        return null;
    }

    @Override
    public List<ProcessState> getProcessStateList() {
        return null;
    }

}
