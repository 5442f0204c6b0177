/* Stand-in for the uploader SDK (com.ss.ttuploader): what a video upload reports. */
package com.ss.ttuploader;

public class TTVideoInfo {
    public String mVideoId;
    public String mCoverUri;
    public long mErrcode;
    public String mLog;
}
