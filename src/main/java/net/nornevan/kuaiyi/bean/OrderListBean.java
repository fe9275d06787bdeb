/*
 * Holds one page of orders: the current page, the page count and the order rows in data. Each
 * DataBean keeps every field as a String, including price, date, time and status, so any
 * arithmetic, date parsing or status comparison falls to the caller.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListBean {
    /**
     * page is a String while pages is an int, so comparing the current page with the page count
     * needs a parse first, for example Integer.parseInt("2") < 3 before asking for the next page;
     * the parse throws NumberFormatException if page is null or not numeric.
     */
    private String page;
    private int pages;
    private List<DataBean> data;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String htitle;
        private String dtitle;
        private String ddname;
        /**
         * The price is kept as text, so a total has to be parsed first, and a null or non-numeric
         * value will not parse.
         */
        private String sprices;
        /**
         * Date and time arrive as two separate strings, and no combined value is stored here.
         */
        private String tagdate;
        private String tagtime;
        private String yname;
        private String detailUrl;
        /**
         * status is a String with no constants defined here, so compare it by value with equals
         * rather than ==.
         */
        private String status;

        public String getHtitle() {
            return htitle;
        }

        public void setHtitle(String htitle) {
            this.htitle = htitle;
        }

        public String getDtitle() {
            return dtitle;
        }

        public void setDtitle(String dtitle) {
            this.dtitle = dtitle;
        }

        public String getDdname() {
            return ddname;
        }

        public void setDdname(String ddname) {
            this.ddname = ddname;
        }

        public String getSprices() {
            return sprices;
        }

        public void setSprices(String sprices) {
            this.sprices = sprices;
        }

        public String getTagdate() {
            return tagdate;
        }

        public void setTagdate(String tagdate) {
            this.tagdate = tagdate;
        }

        public String getTagtime() {
            return tagtime;
        }

        public void setTagtime(String tagtime) {
            this.tagtime = tagtime;
        }

        public String getYname() {
            return yname;
        }

        public void setYname(String yname) {
            this.yname = yname;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
