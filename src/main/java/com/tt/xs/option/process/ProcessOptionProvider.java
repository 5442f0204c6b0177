/*
 * Supplies two lists, one of ProcessInfo models and one of ProcessState models.
 */
package com.tt.xs.option.process;

import com.tt.xs.miniapphost.process.model.ProcessInfo;
import com.tt.xs.miniapphost.process.model.ProcessState;

import java.util.List;

public interface ProcessOptionProvider {

    List<ProcessInfo> getProcessInfoList();

    List<ProcessState> getProcessStateList();

}
