/*
 * Mutable holder for one push notification's data. NoticeManager.parseMessage fills its ids, texts
 * and URIs from JSON, and showNotification and applyClickIntent read them back. The Bitmap fields
 * are filled only through their own setters. Every setter except setWebUri stores its argument
 * unchanged.
 */
package com.mitara.pushcommon.notification;

import android.graphics.Bitmap;

import com.mitara.pushcommon.util.StringUtil;

import org.json.JSONArray;

public final class PushMessage {
    private long msgId;
    private String title;
    private String desc;
    private int noticeType;
    private int action;
    /**
     * parseMessage does not set this, so it stays 0 unless setReportClick is called; it is
     * forwarded as the reportClick extra of the click intent.
     */
    private int reportClick;
    /**
     * -1 marks "not set"; a parsed message replaces it with optInt's value, 0 when the key is
     * absent.
     */
    private int notifyId = -1;

    private String soundUri;
    private String intentUri;
    private String webUri;
    private String schemeUri = null;
    private String bigText;
    private String summaryText;
    private Bitmap largeIcon;
    private Bitmap bigPicture;
    private Bitmap customImage;
    private String webIcon;
    /**
     * Kept as the JSONArray itself; showNotification reads each element as a String for inbox
     * lines.
     */
    private JSONArray textList;
    private String bigImageUri;
    private String customText;
    private String customImageUri;

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public Bitmap getCustomImage() {
        return customImage;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public JSONArray getTextList() {
        return textList;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setCustomImageUri(String customImageUri) {
        this.customImageUri = customImageUri;
    }

    public void setReportClick(int reportClick) {
        this.reportClick = reportClick;
    }

    public String getTitle() {
        return title;
    }

    public String getWebIcon() {
        return webIcon;
    }

    public String getWebUri() {
        return webUri;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCustomImageUri() {
        return customImageUri;
    }
    public String getCustomText() {
        return customText;
    }
    public String getDesc() {
        return desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public int getReportClick() {
        return reportClick;
    }

    public String getSchemeUri() {
        return schemeUri;
    }

    public String getSoundUri() {
        return soundUri;
    }

    public String getSummaryText() {
        return summaryText;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and the text list prints in JSONArray's own string form.
        return "msgID \"" + getMsgId()
                + "\" CustomImgUri \"" + getCustomImageUri() + "\" BigImg \"" + getBigImageUri()
                + "\" BigText \"" + getBigText() + "\" CustomText \"" + getCustomText()
                + "\" Desc \"" + getDesc() + "\" IntentUri \"" + getIntentUri()
                + "\" SoundUri \"" + getSoundUri() + "\" Scheme \"" + getSchemeUri()
                + "\" SummaryText \"" + getSummaryText() + "\" Title \"" + getTitle()
                + "\" WebIcon \"" + getWebIcon() + "\" WebUri \"" + getWebUri()
                + "\" Action \"" + getAction() + "\" NoticeType \"" + getNoticeType()
                + "\" NotifyId \"" + getNotifyId() + "\" TextList \"" + getTextList();
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    public int getAction() {
        return action;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }

    public void setSchemeUri(String schemeUri) {
        this.schemeUri = schemeUri;
    }

    public void setSoundUri(String soundUri) {
        this.soundUri = soundUri;
    }

    public void setSummaryText(String summaryText) {
        this.summaryText = summaryText;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public void setWebIcon(String webIcon) {
        this.webIcon = webIcon;
    }

    public void setWebUri(String webUri) {
        if (!StringUtil.isEmpty(webUri)) {
            if (webUri.startsWith("http://")|| webUri.startsWith("https://")) {
                this.webUri = webUri;
            }else {
                this.webUri = "http://" + webUri;
            }
        }
    }

    public void setCustomImage(Bitmap customImage) {
        this.customImage = customImage;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Bitmap getBigPicture() {
        return bigPicture;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getBigText() {
        return bigText;
    }

    public void setBigImageUri(String bigImageUri) {
        this.bigImageUri = bigImageUri;
    }

    public void setBigText(String bigText) {
        this.bigText = bigText;
    }

    public String getBigImageUri() {
        return bigImageUri;
    }

    public void setBigPicture(Bitmap bigPicture) {
        this.bigPicture = bigPicture;
    }

    public void setTextList(JSONArray textList) {
        this.textList = textList;
    }
}
