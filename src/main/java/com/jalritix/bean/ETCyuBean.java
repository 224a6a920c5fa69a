/*
 * Holds a result of a success flag, an info string and one nested DataEntity with sixteen string
 * fields. It follows the same outer shape as ETCafterChong, but the nested field sets differ: this
 * one has cardLicense, ecardbalance and supplyAccount, and lacks centerAccountTime, discount,
 * laccountNum1 and traderAccount. The class holds no logic, so every value stays as the text it
 * was set with, and anything never set reads back as null.
 */
package com.jalritix.bean;

public class ETCyuBean {
    private boolean success;
    private String info;

    /**
     * Null until setData is called; readers must check it before calling the nested getters.
     */
    private DataEntity data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getInfo() {
        return info;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Separate from ETCafterChong.DataEntity even where field names overlap, so copying between
     * the two types has to be done field by field.
     */
    public static class DataEntity {
        /**
         * Spelled acquirersn in lower case here, so its accessors are getAcquirersn and
         * setAcquirersn, not the getAcquirerSN used in ETCafterChong.
         */
        private String acquirersn;
        private String cardLicense;
        private String cardno;
        private String centerSN;
        private String clientId;
        private String clientname;
        private String direction;
        /**
         * A balance held as a String, so a value such as "10.50" must be parsed by the caller
         * before any arithmetic, and text that is not numeric has to be handled there.
         */
        private String ecardbalance;
        /**
         * A plain string with no enforced time format, so ordering records by it depends on the
         * text that was set.
         */
        private String issuerTransTime;
        private String issuernetno;
        private String issuerno;
        private String laccountnum;
        private String opcode;
        private String packetsize;
        /**
         * Present only in this record type; the other result beans in this package have no field
         * of this name.
         */
        private String supplyAccount;
        private String terminalno;

        public void setAcquirersn(String acquirersn) {
            this.acquirersn = acquirersn;
        }

        public void setCardLicense(String cardLicense) {
            this.cardLicense = cardLicense;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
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

        public void setEcardbalance(String ecardbalance) {
            this.ecardbalance = ecardbalance;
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

        public void setLaccountnum(String laccountnum) {
            this.laccountnum = laccountnum;
        }

        public void setOpcode(String opcode) {
            this.opcode = opcode;
        }

        public void setPacketsize(String packetsize) {
            this.packetsize = packetsize;
        }

        public void setSupplyAccount(String supplyAccount) {
            this.supplyAccount = supplyAccount;
        }

        public void setTerminalno(String terminalno) {
            this.terminalno = terminalno;
        }

        public String getAcquirersn() {
            return acquirersn;
        }

        public String getCardLicense() {
            return cardLicense;
        }

        public String getCardno() {
            return cardno;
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

        public String getEcardbalance() {
            return ecardbalance;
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

        public String getLaccountnum() {
            return laccountnum;
        }

        public String getOpcode() {
            return opcode;
        }

        public String getPacketsize() {
            return packetsize;
        }

        public String getSupplyAccount() {
            return supplyAccount;
        }

        public String getTerminalno() {
            return terminalno;
        }
    }
}
