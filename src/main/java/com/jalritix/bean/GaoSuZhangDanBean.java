/*
 * Holds a success flag and a list of EtcMsgEntity rows with seven string fields each. Unlike
 * ETCbillBean it has no info or total field, so a failed result here carries no message text, only
 * the flag.
 */
package com.jalritix.bean;

import java.util.List;

public class GaoSuZhangDanBean {
    private boolean success;

    /**
     * Null until set, and the getter returns the very list that was stored rather than a copy.
     */
    private List<EtcMsgEntity> etcMsg;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setEtcMsg(List<EtcMsgEntity> etcMsg) {
        this.etcMsg = etcMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<EtcMsgEntity> getEtcMsg() {
        return etcMsg;
    }

    /**
     * Same fields as ETCbillBean.EtcMsgEntity but a distinct type, so rows from one class cannot
     * be added to the other's list.
     */
    public static class EtcMsgEntity {
        private String billDate;
        private String carLicense;
        private String cardId;
        private String laneId;
        private String laneType;
        private String tollName;
        /**
         * Text amount; any total over the rows must be computed by the caller after parsing each
         * value.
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
