package com.bytedance.lighten.core.model;

import java.util.List;

/**
 * An image given as a list of URLs of the same picture, tried in order.
 */
public class UrlModel {
    private List<String> urlList;

    public UrlModel() {
    }

    public UrlModel(List<String> urlList) {
        this.urlList = urlList;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public boolean isEmpty() {
        return urlList == null || urlList.isEmpty();
    }
}
