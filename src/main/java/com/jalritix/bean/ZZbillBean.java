/*
 * Holds an info string, a success flag, an int total and a list of ParkMsgEntity rows, each with
 * seven string fields. Accessors only store and return values, so the total and the rows are set
 * independently.
 */
package com.jalritix.bean;

import java.io.Serializable;
import java.util.List;

public class ZZbillBean implements Serializable {
    private String info;
    private boolean success;
    /**
     * An int that reads as 0 when never set; it is not summed from the rows' tradeValue strings,
     * so a mismatch between the two is not detected here.
     */
    private int parkTotalMoney;
    /**
     * Null until set, and the getter returns the same reference that setParkMsg received.
     */
    private List<ParkMsgEntity> parkMsg;

    public void setParkTotalMoney(int parkTotalMoney) {
        this.parkTotalMoney = parkTotalMoney;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setParkMsg(List<ParkMsgEntity> parkMsg) {
        this.parkMsg = parkMsg;
    }

    public int getParkTotalMoney() {
        return parkTotalMoney;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getInfo() {
        return info;
    }

    public List<ParkMsgEntity> getParkMsg() {
        return parkMsg;
    }

    /**
     * Declared Serializable, unlike the row types in the ETC bill and log classes.
     */
    public static class ParkMsgEntity implements Serializable {
        private String carCode;
        /**
         * costTime, entryTime and outTime are independent strings; nothing here works out a
         * duration from the two times or checks one against costTime.
         */
        private String costTime;
        private String costType;
        private String entryTime;
        private String outTime;
        private String parkName;
        /**
         * Text, while the outer total is an int, so comparing the two requires parsing this value
         * first.
         */
        private String tradeValue;

        public void setCarCode(String carCode) {
            this.carCode = carCode;
        }

        public void setCostTime(String costTime) {
            this.costTime = costTime;
        }

        public void setCostType(String costType) {
            this.costType = costType;
        }

        public void setEntryTime(String entryTime) {
            this.entryTime = entryTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public void setTradeValue(String tradeValue) {
            this.tradeValue = tradeValue;
        }

        public String getCarCode() {
            return carCode;
        }

        public String getCostTime() {
            return costTime;
        }

        public String getCostType() {
            return costType;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public String getOutTime() {
            return outTime;
        }

        public String getParkName() {
            return parkName;
        }

        public String getTradeValue() {
            return tradeValue;
        }
    }
}
