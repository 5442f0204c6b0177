/* Stand-in for the install SDK's (bdinstall) level of the common params a request carries. */
package com.bytedance.bdinstall;

public enum Level {
    L0, L1
}
