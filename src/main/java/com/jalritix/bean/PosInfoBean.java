/*
 * Holds a success flag, an info string, an int error field and two lists of ParkMapMsgEntity
 * entries. ParkMapMsgEntity holds a place's text details, a pair of double coordinates and two int
 * counts. It can only be built through its six-argument constructor, with the remaining fields
 * filled by setters afterwards. Both toString methods print every field, and the outer one prints
 * each list element through the inner toString.
 */
package com.jalritix.bean;

import java.io.Serializable;
import java.util.List;

public class PosInfoBean implements Serializable {

    @Override
    public String toString() {
        // info is wrapped in single quotes and the lists are printed through List.toString, which
        // calls ParkMapMsgEntity.toString for each element; a list that was never set prints as
        // null.
        return "PosInfoBean{" +
                "success=" + success +
                ", info='" + info + '\'' +
                ", parkListError=" + parkListError +
                ", parkMapMsg=" + parkMapMsg +
                ", parkListMsg=" + parkListMsg +
                '}';
    }

    private boolean success;
    private String info;
    /**
     * An int, so it reads as 0 when it was never set.
     */
    private int parkListError;
    private List<ParkMapMsgEntity> parkMapMsg;
    /**
     * Same element type as parkMapMsg; toString prints both lists side by side.
     */
    private List<ParkMapMsgEntity> parkListMsg;

    public int getParkListError() {
        return parkListError;
    }

    public void setParkListError(int parkListError) {
        this.parkListError = parkListError;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setParkMapMsg(List<ParkMapMsgEntity> parkMapMsg) {
        this.parkMapMsg = parkMapMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getInfo() {
        return info;
    }

    public List<ParkMapMsgEntity> getParkMapMsg() {
        return parkMapMsg;
    }

    /**
     * Declared Serializable like the outer class.
     */
    public static class ParkMapMsgEntity implements Serializable {
        @Override
        public String toString() {
            // String fields are printed in single quotes and numbers bare, so an unset string
            // shows as 'null' while unset coordinates show as 0.0.
            return "ParkMapMsgEntity{" +
                    "title='" + title + '\'' +
                    ", parkName='" + parkName + '\'' +
                    ", distance='" + distance + '\'' +
                    ", address='" + address + '\'' +
                    ", content='" + content + '\'' +
                    ", phone='" + phone + '\'' +
                    ", parkX=" + parkX +
                    ", parkY=" + parkY +
                    ", totalParkNum=" + totalParkNum +
                    ", nullParkNum=" + nullParkNum +
                    ", price='" + price + '\'' +
                    '}';
        }

        private String distance;
        private String address;
        private String parkName;
        private String title;
        private String content;
        private String phone;
        /**
         * parkX and parkY are doubles that start at 0.0, so an entry whose coordinates were never
         * set cannot be told apart from one placed at 0.0, 0.0.
         */
        private double parkX;
        private double parkY;
        /**
         * totalParkNum and nullParkNum are independent ints; nothing checks that nullParkNum is no
         * greater than totalParkNum or that either is non-negative.
         */
        private int totalParkNum;
        private int nullParkNum;
        private String price;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getParkName() {
            return parkName;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        /**
         * Declaring this constructor means the class has no no-argument constructor, so every
         * instance starts with these six values. For example, passing ("A", 50, 12, "5", "x", "y")
         * gives totalParkNum 50 and nullParkNum 12, while distance, address and parkName stay null
         * and parkX and parkY stay 0.0 until their setters run.
         */
        public ParkMapMsgEntity(String title, int totalParkNum, int nullParkNum, String price, String phone, String content) {
            this.title = title;
            this.totalParkNum = totalParkNum;
            this.nullParkNum = nullParkNum;
            this.price = price;
            this.phone = phone;
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setParkX(double parkX) {
            this.parkX = parkX;
        }

        public void setParkY(double parkY) {
            this.parkY = parkY;
        }

        public void setTotalParkNum(int totalParkNum) {
            this.totalParkNum = totalParkNum;
        }

        public void setNullParkNum(int nullParkNum) {
            this.nullParkNum = nullParkNum;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPhone() {
            return phone;
        }

        public double getParkX() {
            return parkX;
        }

        public double getParkY() {
            return parkY;
        }

        public int getTotalParkNum() {
            return totalParkNum;
        }

        public int getNullParkNum() {
            return nullParkNum;
        }

        public String getPrice() {
            return price;
        }
    }
}
