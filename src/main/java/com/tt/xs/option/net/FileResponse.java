/*
 * An HttpResponse that also carries the File a download produced.
 */
package com.tt.xs.option.net;

import java.io.File;

public final class FileResponse extends HttpResponse {
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
