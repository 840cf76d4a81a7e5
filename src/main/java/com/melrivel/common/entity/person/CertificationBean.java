/*
 * Response bean for a certification lookup: Data wraps one Card record and a separate qq string.
 * Card stores every field, including ids, status and timestamps, as a String, so callers convert
 * or compare them as text. Both nested types are non-static inner classes tied to an enclosing
 * CertificationBean.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class CertificationBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Holds one certification record with no validation, so any field may be null or empty.
     */
    public class Card {

        /**
         * id, userId and girlId are Strings here, while EarningBean.ListBean keeps user_id and
         * girl_id as ints, so comparing across the two beans needs a conversion.
         */
        private String id;
        private String userId;
        /**
         * status is text, not an int code, and statusMsg holds a separate message; nothing here
         * ties the two together.
         */
        private String status;
        private String bizNo;
        /**
         * createTime and modifyTime are unparsed strings; ordering them as text matches time order
         * only if their format is fixed-width.
         */
        private String createTime;
        private String modifyTime;
        private String girlId;
        private String idcard;
        private String realName;
        private String statusMsg;
        private String transactionId;

        public String getBizNo() {
            return bizNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getGirlId() {
            return girlId;
        }

        public String getId() {
            return id;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getRealName() {
            return realName;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getUserId() {
            return userId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setBizNo(String bizNo) {
            this.bizNo = bizNo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGirlId(String girlId) {
            this.girlId = girlId;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }
    }

    public class Data {
        /**
         * Data and Card both need an enclosing CertificationBean, so creating a Card by hand takes
         * outer.new Card().
         */
        private CertificationBean.Card card;
        private String qq;

        public CertificationBean.Card getCard() {
            return card;
        }

        public void setCard(CertificationBean.Card card) {
            this.card = card;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }
    }
}
