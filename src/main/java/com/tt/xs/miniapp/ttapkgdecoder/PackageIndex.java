/*
 * Holds the file entries decoded from a package, indexed two ways: a name-keyed map that getFile
 * looks up, and a list that keeps insertion order for getFiles. addFile writes to both and clear
 * empties both, so the two stay in step; the byte array passed in is only stored.
 */
package com.tt.xs.miniapp.ttapkgdecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 小程序包索引
 *
 */
public final class PackageIndex {

    private final byte[] data;

    // 文件索引列表
    private final HashMap<String, PkgFile> fileMap;

    // 文件索引列表
    private final List<PkgFile> fileList;

    public PackageIndex(byte[] data) {
        this.data = data;
        fileMap = new HashMap<>();
        fileList = new ArrayList<>();
    }

    /**
     * A repeated name replaces the map entry but the list keeps both entries, so getFiles can
     * return more items than getFileNames.
     */
    public void addFile(PkgFile file) {
        fileMap.put(file.getFileName(), file);
        fileList.add(file);
    }

    /**
     * 获取包含所有文件路径名
     *
     * @return 文件路径名列表
     */
    public Collection<String> getFileNames() {
        // Returns the map's live key view, so later addFile or clear calls show through it.
        return fileMap.keySet();
    }

    /**
     * 获取全部文件描述
     *
     * @return 文件描述列表
     */
    public List<PkgFile> getFiles() {
        return fileList;
    }

    /**
     * 获取指定文件
     * <p>
     * 如果文件不存在，返回 <code>null</code>。
     *
     * @param name 文件路径名
     * @return 文件描述
     */
    public PkgFile getFile(String name) {
        // Strips one leading marker only, so "./a.js" and "/a.js" both find "a.js", while "//a.js"
        // still looks up "/a.js".
        if (name.startsWith("./")) { // 兼容./xxx的写法
            name = name.substring(2);
        } else if (name.startsWith("/")) { // 兼容/xxx的写法
            name = name.substring(1);
        }
        return fileMap.get(name);
    }

    public void clear() {
        this.fileMap.clear();
        this.fileList.clear();
    }

    @Override
    public String toString() {
        return "TTAPkgInfo{" +
                "mFile=" + fileList +
                '}';
    }
}
