/*
 * Holds the reply of a version check as a plain bean with a no-argument constructor and a getter
 * and setter for each field, so a JSON parser can fill it. The int flags start at 0 and the
 * strings at null until they are set.
 */
package com.dratetix.driver.model;

/**
 * Version check reply: isNew 0 = an update exists, needPromotion 1 = forced.
 */
public class VersionEntity {
    private int isNew;
    private int needPromotion;
    private String note;
    /**
     * Stored only; nothing in this class reads, checks or opens it.
     */
    private String url;
    private String versionName;

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getNeedPromotion() {
        return needPromotion;
    }

    public void setNeedPromotion(int needPromotion) {
        this.needPromotion = needPromotion;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
