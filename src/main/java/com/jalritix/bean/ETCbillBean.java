/*
 * Holds a list result: a success flag, an info string, a total amount string and a list of
 * EtcMsgEntity rows, each with seven string fields. All members are plain accessors with no logic,
 * so whatever fills the object also decides how the total relates to the rows.
 */
package com.jalritix.bean;

import java.io.Serializable;
import java.util.List;

public class ETCbillBean implements Serializable {
    private boolean success;
    private String info;
    /**
     * Stored independently of etcMsg: nothing here sums the rows' tradeAmt values or checks that
     * they match this total.
     */
    private String etcTotalAmt;

    /**
     * Null until set, and getEtcMsg returns the same list reference passed to setEtcMsg, so
     * changes made through either side are visible to both.
     */
    private List<EtcMsgEntity> etcMsg;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setEtcTotalAmt(String etcTotalAmt) {
        this.etcTotalAmt = etcTotalAmt;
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

    public String getEtcTotalAmt() {
        return etcTotalAmt;
    }

    public List<EtcMsgEntity> getEtcMsg() {
        return etcMsg;
    }

    /**
     * Has the same seven fields as GaoSuZhangDanBean.EtcMsgEntity but is a separate type, so rows
     * cannot be passed between the two without copying field by field.
     */
    public static class EtcMsgEntity {
        private String billDate;
        private String carLicense;
        private String cardId;
        private String laneId;
        private String laneType;
        private String tollName;
        /**
         * Text, not a number, so adding rows together means the caller has to parse each value
         * first.
         */
        private String tradeAmt;

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setLaneId(String laneId) {
            this.laneId = laneId;
        }

        public void setLaneType(String laneType) {
            this.laneType = laneType;
        }

        public void setTollName(String tollName) {
            this.tollName = tollName;
        }

        public void setTradeAmt(String tradeAmt) {
            this.tradeAmt = tradeAmt;
        }

        public String getBillDate() {
            return billDate;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public String getCardId() {
            return cardId;
        }

        public String getLaneId() {
            return laneId;
        }

        public String getLaneType() {
            return laneType;
        }

        public String getTollName() {
            return tollName;
        }

        public String getTradeAmt() {
            return tradeAmt;
        }
    }
}
