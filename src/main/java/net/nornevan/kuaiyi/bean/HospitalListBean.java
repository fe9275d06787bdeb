/*
 * Holds one page of hospitals: recordcount, page and pages as ints and a data list of DataBean
 * rows. Each row keeps an id, name, address, rating, rating count, picture and two kind labels as
 * strings, plus specialType.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 医院列表
 */
public class HospitalListBean {
    /**
     * All three are primitive ints, so absent values read as 0. Here recordcount is an int, while
     * ArtclesListBean keeps its recordcount as a String.
     */
    private int recordcount;
    private int page;
    private int pages;
    /**
     * Null when unset; callers must check before iterating.
     */
    private List<DataBean> data;

    public int getRecordcount() {
        return recordcount;
    }

    public void setRecordcount(int recordcount) {
        this.recordcount = recordcount;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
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

    /**
     * specialType 由客户端设置："1" 曾预约，"2" 推广
     */
    public static class DataBean {
        private String hid;
        private String htitle;
        private String address;
        /**
         * goodrate and goodcount are Strings, so numeric sorting or formatting must parse them
         * first. DoctorSearchListsBean holds goodrate as a double instead.
         */
        private String goodrate;
        private String goodcount;
        private String hpic;
        private String kind1;
        private String kind2;
        /**
         * Null unless set. Comparing with the literal first, as in "1".equals(getSpecialType()),
         * gives false for null instead of throwing.
         */
        private String specialType;

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public String getHtitle() {
            return htitle;
        }

        public void setHtitle(String htitle) {
            this.htitle = htitle;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGoodrate() {
            return goodrate;
        }

        public void setGoodrate(String goodrate) {
            this.goodrate = goodrate;
        }

        public String getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(String goodcount) {
            this.goodcount = goodcount;
        }

        public String getHpic() {
            return hpic;
        }

        public void setHpic(String hpic) {
            this.hpic = hpic;
        }

        public String getKind1() {
            return kind1;
        }

        public void setKind1(String kind1) {
            this.kind1 = kind1;
        }

        public String getKind2() {
            return kind2;
        }

        public void setKind2(String kind2) {
            this.kind2 = kind2;
        }

        public String getSpecialType() {
            return specialType;
        }

        public void setSpecialType(String specialType) {
            this.specialType = specialType;
        }
    }
}
