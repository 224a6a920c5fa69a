/*
 * Holds a single result of an info string, a success flag and one nested ParkingMsgEntity with
 * seven string fields. Every member is a plain accessor, so times, rate and running time keep the
 * text form in which they were set.
 */
package com.jalritix.bean;

import java.io.Serializable;

public class MyParkBean implements Serializable {
    private String info;

    /**
     * Null until setParkingMsg runs, and the getter returns that same reference, so readers must
     * check it before calling the nested getters.
     */
    private ParkingMsgEntity parkingMsg;
    private boolean success;

    public void setParkingMsg(ParkingMsgEntity parkingMsg) {
        this.parkingMsg = parkingMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ParkingMsgEntity getParkingMsg() {
        return parkingMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getInfo() {
        return info;
    }

    public static class ParkingMsgEntity {
        private String address;
        private String carCode;
        private String entryTime;
        /**
         * nowDate and its accessors sit above the other fields, but declaration order has no
         * effect on behaviour.
         */
        private String nowDate;

        public String getNowDate() {
            return nowDate;
        }

        public void setNowDate(String nowDate) {
            this.nowDate = nowDate;
        }

        private String parkName;
        /**
         * rate and runningTime are strings, and nothing here derives one from entryTime and
         * nowDate, so any charge or duration shown is exactly the text that was set.
         */
        private String rate;
        private String runningTime;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCarCode(String carCode) {
            this.carCode = carCode;
        }

        public void setEntryTime(String entryTime) {
            this.entryTime = entryTime;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setRunningTime(String runningTime) {
            this.runningTime = runningTime;
        }

        public String getAddress() {
            return address;
        }

        public String getCarCode() {
            return carCode;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public String getParkName() {
            return parkName;
        }

        public String getRate() {
            return rate;
        }

        public String getRunningTime() {
            return runningTime;
        }
    }
}
