package com.tt.xs.miniapphost.entity;

/**
 * Menu item entity class
 */
public final class MenuItem2 {

    private int index;


    /**
     * Title
     */
    private String title;

    /**
     * Subtitle
     */
    private String subtitle;

    /**
     * Media resource URL
     */
    private String url;

    /**
     * The id argument is kept as the index that getIndex returns. Nothing is checked, so title,
     * subtitle or url may be null.
     */
    public MenuItem2(int id, String title, String subtitle, String url) {
        this.index = id;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }




    /**
     * Get menu item index
     *
     * @return
     */
    public int getIndex() {
        return index;
    }

    /**
     * Get menu item display title
     *
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get menu item display sub title
     *
     * @return
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Get menu media resource URL
     *
     * @return
     */
    public String getUrl() {
        return url;
    }
}
