package com.jalritix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The member's ETC cards: the cardMsg array of the login, bind and myEtcCardInfo replies (also
 * kept in prefs as "{cardMsg:[...]}").
 */
public class CardMsgBean implements Serializable {
    private List<CardMsgEntity> cardMsg;

    public List<CardMsgEntity> getCardMsg() {
        return cardMsg;
    }

    public static class CardMsgEntity implements Serializable {
        private String carLicense;
        private String cardId;
        /** Balance in fen. */
        private long money;
        private int cardStatus;
        private String bindStatus;
        private TradeTimeEntity tradeTime;
        private String agentName;

        public String getCarLicense() {
            return carLicense;
        }

        public String getCardId() {
            return cardId;
        }

        public long getMoney() {
            return money;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public String getBindStatus() {
            return bindStatus;
        }

        public TradeTimeEntity getTradeTime() {
            return tradeTime;
        }

        public String getAgentName() {
            return agentName;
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
