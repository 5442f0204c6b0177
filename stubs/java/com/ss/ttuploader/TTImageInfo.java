/* Stand-in for the uploader SDK (com.ss.ttuploader; no registry serves it): what one image upload reports. */
package com.ss.ttuploader;

public class TTImageInfo {
    public int mFileIndex;
    public String mImageToskey;
    public String mMetaInfo;
    public long mErrcode;
    public String mLog;
}
