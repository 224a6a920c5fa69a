package com.jalritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recharge and transfer records of the member account (parkRecharge, carPayCashBillQuery).
 * Entries are Serializable, so one can be passed to ZZlogDetailActivity as the "log" extra.
 */
public class ZZlogBean implements Serializable {
    private boolean success;
    private List<ParkMsgEntity> parkMsg;

    public boolean isSuccess() {
        return success;
    }

    public List<ParkMsgEntity> getParkMsg() {
        return parkMsg;
    }

    public static class ParkMsgEntity implements Serializable {
        private String tradeNo;
        /** In fen. */
        private int tradeMoney;
        private TradeTimeEntity tradeTime;
        private int tradeStatus;
        private int payType;
        private int operateType;
        private int cardType;

        public String getTradeNo() {
            return tradeNo;
        }

        public int getTradeMoney() {
            return tradeMoney;
        }

        public TradeTimeEntity getTradeTime() {
            return tradeTime;
        }

        public int getTradeStatus() {
            return tradeStatus;
        }

        public int getPayType() {
            return payType;
        }

        public int getOperateType() {
            return operateType;
        }

        public int getCardType() {
            return cardType;
        }

        /** A date sent as an object; only its epoch milliseconds are read. */
        public static class TradeTimeEntity implements Serializable {
            private long time;

            public long getTime() {
                return time;
            }
        }
    }
}
