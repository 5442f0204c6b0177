/* Stand-in for the crash SDK's upload listener. */
package com.bytedance.crash;

public interface l_2 {
    void afterUpload(boolean success);
}
