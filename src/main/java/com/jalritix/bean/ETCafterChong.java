/*
 * Holds a result made of a success flag, an info string and one nested DataEntity record whose
 * seventeen fields are all strings. Every member is a plain field with a getter and a setter, so
 * the class carries no logic: whatever fills it sets fields one at a time, and readers get them
 * back through the getters. Nothing is validated or converted, so amounts and times keep whatever
 * text form they were set with. Any field that was never set reads back as null, and the flag
 * reads back as false.
 */
package com.jalritix.bean;

public class ETCafterChong {
    /**
     * Null until setData is called, and getData returns whatever reference was last stored, so a
     * reader must check it before reaching into the nested fields.
     */
    private DataEntity data;
    /**
     * Defaults to false, so an instance whose flag was never set reads as unsuccessful.
     */
    private boolean success;
    /**
     * Free text kept beside the flag; nothing in this class ties its content to the value of
     * success.
     */
    private String info;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Static nested class, so it can be built without an outer instance; the outer object links to
     * it only through setData.
     */
    public static class DataEntity {
        private String acquirerSN;
        private String cardno;
        /**
         * centerAccountTime and issuerTransTime are plain strings with no format enforced here, so
         * comparing or sorting them depends entirely on the text that was set.
         */
        private String centerAccountTime;
        private String centerSN;
        private String clientId;
        private String clientname;
        private String direction;
        /**
         * Kept as a String rather than a number, so any arithmetic on it needs the caller to parse
         * it and handle text that is not numeric.
         */
        private String discount;
        private String issuerTransTime;
        private String issuernetno;
        private String issuerno;
        /**
         * laccountNum1 and the next field differ only by letter case and a trailing digit, but
         * they are separate fields with separate accessors, so setting one leaves the other
         * unchanged.
         */
        private String laccountNum1;
        private String laccountnum;
        private String opcode;
        /**
         * A String like every other field here, so a size given as text such as "128" must be
         * parsed before it can be used as a number.
         */
        private String packetsize;
        private String terminalno;
        private String traderAccount;

        public void setAcquirerSN(String acquirerSN) {
            this.acquirerSN = acquirerSN;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public void setCenterAccountTime(String centerAccountTime) {
            this.centerAccountTime = centerAccountTime;
        }

        public void setCenterSN(String centerSN) {
            this.centerSN = centerSN;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setClientname(String clientname) {
            this.clientname = clientname;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setIssuerTransTime(String issuerTransTime) {
            this.issuerTransTime = issuerTransTime;
        }

        public void setIssuernetno(String issuernetno) {
            this.issuernetno = issuernetno;
        }

        public void setIssuerno(String issuerno) {
            this.issuerno = issuerno;
        }

        public void setLaccountNum1(String laccountNum1) {
            this.laccountNum1 = laccountNum1;
        }

        public void setLaccountnum(String laccountnum) {
            this.laccountnum = laccountnum;
        }

        public void setOpcode(String opcode) {
            this.opcode = opcode;
        }

        public void setPacketsize(String packetsize) {
            this.packetsize = packetsize;
        }

        public void setTerminalno(String terminalno) {
            this.terminalno = terminalno;
        }

        public void setTraderAccount(String traderAccount) {
            this.traderAccount = traderAccount;
        }

        public String getAcquirerSN() {
            return acquirerSN;
        }

        public String getCardno() {
            return cardno;
        }

        public String getCenterAccountTime() {
            return centerAccountTime;
        }

        public String getCenterSN() {
            return centerSN;
        }

        public String getClientId() {
            return clientId;
        }

        public String getClientname() {
            return clientname;
        }

        public String getDirection() {
            return direction;
        }

        public String getDiscount() {
            return discount;
        }

        public String getIssuerTransTime() {
            return issuerTransTime;
        }

        public String getIssuernetno() {
            return issuernetno;
        }

        public String getIssuerno() {
            return issuerno;
        }

        public String getLaccountNum1() {
            return laccountNum1;
        }

        public String getLaccountnum() {
            return laccountnum;
        }

        public String getOpcode() {
            return opcode;
        }

        public String getPacketsize() {
            return packetsize;
        }

        public String getTerminalno() {
            return terminalno;
        }

        public String getTraderAccount() {
            return traderAccount;
        }
    }
}
