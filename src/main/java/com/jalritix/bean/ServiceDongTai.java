/*
 * Holds a success flag and a list of CallbackEntity records. Each record mixes typed fields (an
 * int id, a long createTime, int state flags) with several fields declared as Object, which take
 * whatever value is stored in them. The class holds no logic, so how each field is interpreted is
 * left entirely to the code that reads it.
 */
package com.jalritix.bean;

import java.util.List;

public class ServiceDongTai {
    private boolean success;

    /**
     * Null until setCallback runs; the getter returns the stored list itself.
     */
    private List<CallbackEntity> callback;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCallback(List<CallbackEntity> callback) {
        this.callback = callback;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<CallbackEntity> getCallback() {
        return callback;
    }

    public static class CallbackEntity {
        private int id;
        private String title;
        /**
         * createTime and createTimeStr are stored separately and never derived from each other
         * here, so changing one through its setter does not update the other.
         */
        private long createTime;
        private String author;
        /**
         * ntState, isTop and ntType are ints that default to 0 when never set; no method here
         * restricts them to a range.
         */
        private int ntState;
        private int isTop;
        private int ntType;
        /**
         * Declared as Object, as are clickNum, content and netTypeName, so a reader must check the
         * runtime type before casting, and null is a possible value.
         */
        private Object imagePath;
        private Object clickNum;
        /**
         * attre, outUrl and showImg are plain strings with no format checks.
         */
        private String attre;
        private String outUrl;
        private Object content;
        private String createTimeStr;
        private Object netTypeName;
        private String showImg;

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setNtState(int ntState) {
            this.ntState = ntState;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setNtType(int ntType) {
            this.ntType = ntType;
        }

        public void setImagePath(Object imagePath) {
            this.imagePath = imagePath;
        }

        public void setClickNum(Object clickNum) {
            this.clickNum = clickNum;
        }

        public void setAttre(String attre) {
            this.attre = attre;
        }

        public void setOutUrl(String outUrl) {
            this.outUrl = outUrl;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public void setNetTypeName(Object netTypeName) {
            this.netTypeName = netTypeName;
        }

        public void setShowImg(String showImg) {
            this.showImg = showImg;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getAuthor() {
            return author;
        }

        public int getNtState() {
            return ntState;
        }

        public int getIsTop() {
            return isTop;
        }

        public int getNtType() {
            return ntType;
        }

        public Object getImagePath() {
            return imagePath;
        }

        public Object getClickNum() {
            return clickNum;
        }

        public String getAttre() {
            return attre;
        }

        public String getOutUrl() {
            return outUrl;
        }

        public Object getContent() {
            return content;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public Object getNetTypeName() {
            return netTypeName;
        }

        public String getShowImg() {
            return showImg;
        }
    }
}
