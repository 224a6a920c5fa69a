/*
 * Holds a list result of a success flag, an info string and a list of EtcMsgEntity rows with eight
 * string fields each. Every member is a plain field with a getter and a setter, and no method
 * computes, filters or orders anything, so rows come back in exactly the order and form in which
 * they were stored.
 */
package com.jalritix.bean;

import java.io.Serializable;
import java.util.List;

public class ETClogBean implements Serializable {
    private boolean success;
    private String info;

    /**
     * Null until setEtcMsg runs; the getter returns the stored reference itself, so an empty list
     * and a missing list are distinct cases for a caller.
     */
    private List<EtcMsgEntity> etcMsg;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setEtcMsg(List<EtcMsgEntity> etcMsg) {
        this.etcMsg = etcMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getInfo() {
        return info;
    }

    public List<EtcMsgEntity> getEtcMsg() {
        return etcMsg;
    }

    /**
     * Shares field names such as carLicense with other row types in this package but is its own
     * type, so instances are not interchangeable with them.
     */
    public static class EtcMsgEntity {
        /**
         * Amount kept as text; summing or comparing it requires parsing by the caller.
         */
        private String amt;
        private String carLicense;
        /**
         * Spelled cardid here, with a lowercase i, so its accessors are getCardid and setCardid
         * rather than the getCardId used by the bill row types.
         */
        private String cardid;
        private String memberName;
        /**
         * operatorDate, operatorObject and operatorType are independent strings; no method checks
         * that they form a consistent combination.
         */
        private String operatorDate;
        private String operatorObject;
        private String operatorType;
        private String stationName;

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public void setOperatorDate(String operatorDate) {
            this.operatorDate = operatorDate;
        }

        public void setOperatorObject(String operatorObject) {
            this.operatorObject = operatorObject;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getAmt() {
            return amt;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public String getCardid() {
            return cardid;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getOperatorDate() {
            return operatorDate;
        }

        public String getOperatorObject() {
            return operatorObject;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public String getStationName() {
            return stationName;
        }
    }
}
