/*
 * Data holder for one notice reply: a success flag plus one entry with its title, creation-time
 * text, image URL and content. The fields have no setters and are read only through the getters.
 */
package com.jalritix.bean;

/**
 * One service notice or news item in full (DetailsActivity).
 */
public class Dynamicdetailed {
    private boolean success;
    private NoticeMsgEntity noticeMsg;

    public boolean isSuccess() {
        return success;
    }

    public NoticeMsgEntity getNoticeMsg() {
        return noticeMsg;
    }

    /**
     * Nested static class, so an entry can be created without an enclosing Dynamicdetailed
     * instance.
     */
    public static class NoticeMsgEntity {
        private String title;
        private String createTimeStr;
        /** Image URL, empty for none. */
        private String showImg;
        /** HTML. */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getShowImg() {
            return showImg;
        }

        public String getContent() {
            return content;
        }
    }
}
