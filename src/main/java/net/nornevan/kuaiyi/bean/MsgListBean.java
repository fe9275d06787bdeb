/*
 * Holds one page of a message list as parsed data: count, length and offset describe the page, and
 * lists holds the message rows as ListsBean objects. Each method only reads or writes its own
 * field, so nothing here checks that the size of lists matches count or length.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MsgListBean {
    private int count;
    private int length;
    private int offset;
    /**
     * Null until set; getLists returns the stored reference itself, so changes made to the
     * returned list show up in this bean.
     */
    private List<ListsBean> lists;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * isurl == 1 时 content 为网址
     */
    public static class ListsBean {
        private String id;
        private String title;
        private String content;
        private String sendtime;
        /**
         * Stored as a plain int and not checked here, so any value other than 1 reaches the caller
         * unchanged, and the caller decides how to treat content in that case.
         */
        private int isurl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSendtime() {
            return sendtime;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public int getIsurl() {
            return isurl;
        }

        public void setIsurl(int isurl) {
            this.isurl = isurl;
        }
    }
}
