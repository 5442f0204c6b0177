/* Stand-in for the crash SDK's ALog file picker: the two newest log files written up to the crash. */
package com.bytedance.crash.a;

import com.bytedance.crash.hotfile.FileFinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class b implements FileFinder {
    @Override
    public List<String> findHotFiles(String dir, long time) {
        List<String> paths = new ArrayList<>();
        File[] files = dir == null ? null : new File(dir).listFiles(File::isFile);
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (time <= 0 || file.lastModified() <= time) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths.size() > 2 ? new ArrayList<>(paths.subList(paths.size() - 2, paths.size())) : paths;
    }
}
