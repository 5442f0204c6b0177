package com.bytedance.applog.monitor;

import java.util.List;

/** Where the monitor's daily counts go; true once they are taken. */
public interface a {
    boolean w(List<b> list);
}
