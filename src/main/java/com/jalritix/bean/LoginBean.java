package com.jalritix.bean;

import java.io.Serializable;

/**
 * The login reply (also kept in prefs as msgValue). memberMsg is parsed on its own too, from
 * prefs memberMsg.
 */
public class LoginBean implements Serializable {
    private boolean success;
    /** 1..4 when success is false. */
    private int loginError;
    private String memberid;
    private String tokenId;
    private MemberMsgEntity memberMsg;

    public boolean isSuccess() {
        return success;
    }

    public int getLoginError() {
        return loginError;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getTokenId() {
        return tokenId;
    }

    public MemberMsgEntity getMemberMsg() {
        return memberMsg;
    }

    public static class MemberMsgEntity implements Serializable {
        /** Empty for a member without an ETC card. */
        private String memberNo;
        private String memberName;
        private String linkUser;
        /** 1 male. */
        private int sex;
        private String code;
        private String address;
        private String email;
        private String mobile;
        private String postCode;
        private String tradePass;
        private RegeditTimeEntity regeditTime;

        public String getMemberNo() {
            return memberNo;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getLinkUser() {
            return linkUser;
        }

        public int getSex() {
            return sex;
        }

        public String getCode() {
            return code;
        }

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPostCode() {
            return postCode;
        }

        public String getTradePass() {
            return tradePass;
        }

        public RegeditTimeEntity getRegeditTime() {
            return regeditTime;
        }

        /** A date sent as an object; only its epoch milliseconds are read. */
        public static class RegeditTimeEntity implements Serializable {
            private long time;

            public long getTime() {
                return time;
            }
        }
    }
}
