/*
 * Holds one day's tile data: caption text, image URL, hasSign and isSigning. SignInfoView reads
 * all four values, and isSigning, combined with hasSign, chooses the highlighted background. The
 * class implements Serializable, so instances can go through Java serialization.
 */
package com.garsatix.uikit.sign.bean;

import java.io.Serializable;

public class SignDataBean implements Serializable {
    private String text;
    private String imageUrl;
    private boolean hasSign;
    private boolean isSigning;

    public SignDataBean(String text, String imageUrl, boolean hasSign, boolean isSigning) {
        this.text = text;
        this.imageUrl = imageUrl;
        this.hasSign = hasSign;
        this.isSigning = isSigning;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isHasSign() {
        return hasSign;
    }

    public void setHasSign(boolean hasSign) {
        this.hasSign = hasSign;
    }

    public boolean isSigning() {
        return isSigning;
    }

    public void setSigning(boolean signing) {
        isSigning = signing;
    }

}
