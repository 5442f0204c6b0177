/* Stand-in for the share SDK's token-share texts shown by its confirm and image dialogs. */
package com.bytedance.ug.sdk.share.api.entity;

public class TokenShareInfo {
    private final String title;
    private final String description;
    private final String tips;

    public TokenShareInfo(String title, String description, String tips) {
        this.title = title;
        this.description = description;
        this.tips = tips;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTips() {
        return tips;
    }
}
