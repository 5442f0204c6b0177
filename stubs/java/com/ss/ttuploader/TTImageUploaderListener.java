/* Stand-in for the uploader SDK (com.ss.ttuploader): what: 3 one file done, 4 one file failed, 0 all done. */
package com.ss.ttuploader;

public interface TTImageUploaderListener {
    void onNotify(int what, long parameter, TTImageInfo info);
}
