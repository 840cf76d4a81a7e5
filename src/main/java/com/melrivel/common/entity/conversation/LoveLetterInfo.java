package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;

public class LoveLetterInfo {
    private GiftItemBean gift;
    private Letter letter;
    private boolean select;

    public GiftItemBean getGift() {
        return gift;
    }

    public Letter getLetter() {
        return letter;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class Letter {
        private String bg_img_url;
        private String img_url;
        private String name;
        private int nameBgRes;
        private String remark;

        public String getBg_img_url() {
            return bg_img_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getName() {
            return name;
        }

        public int getNameBgRes() {
            return nameBgRes;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
