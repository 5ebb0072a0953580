/*
 * Pairs a cost amount held as text with a note about it; both are Strings stored as given, null
 * until set.
 */
package com.dratetix.driver.model;

public class KeyValueModel {
    private String costMoneyStr;
    private String costNote;

    public String getCostMoneyStr() {
        return costMoneyStr;
    }

    public void setCostMoneyStr(String costMoneyStr) {
        this.costMoneyStr = costMoneyStr;
    }

    public String getCostNote() {
        return costNote;
    }

    public void setCostNote(String costNote) {
        this.costNote = costNote;
    }


}
