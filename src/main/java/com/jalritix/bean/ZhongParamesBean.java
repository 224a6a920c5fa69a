/*
 * Carries a server reply for a top-up order: a success flag and one DataEntity holding the fields
 * a payment request is built from. Both classes expose only getters, so values arrive by means
 * outside them.
 */
package com.jalritix.bean;

/**
 * The payment parameters the server returns for an ETC account top-up order.
 */
public class ZhongParamesBean {
    private boolean success;
    /**
     * Stays null when never filled, so it needs a null check even when success is true.
     */
    private DataEntity data;

    public boolean isSuccess() {
        return success;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String merchantNo;
        private String payType;
        private String orderNo;
        private String curCode;
        /**
         * Amounts, times and the signature are all held as strings, so no number or date parsing
         * or checking happens in this bean.
         */
        private String orderAmount;
        private String orderTime;
        private String orderNote;
        private String orderUrl;
        private String spMobile;
        private String orderTimeoutDate;
        private String signData;

        public String getMerchantNo() {
            return merchantNo;
        }

        public String getPayType() {
            return payType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getCurCode() {
            return curCode;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getOrderNote() {
            return orderNote;
        }

        public String getOrderUrl() {
            return orderUrl;
        }

        public String getSpMobile() {
            return spMobile;
        }

        public String getOrderTimeoutDate() {
            return orderTimeoutDate;
        }

        public String getSignData() {
            return signData;
        }
    }
}
