/*
 * Holds one page of the article list. page and pages are ints for paging, recordcount is a string,
 * and data carries the items. Each item has a title, author, hit count, picture and url, all as
 * strings.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 资讯列表
 */
public class ArtclesListBean {
    /**
     * Both are primitive ints, so an unset value reads as 0 and cannot be told apart from a real
     * 0.
     */
    private int page;
    private int pages;
    /**
     * Unlike page and pages this count is a String, so it must be parsed before any arithmetic or
     * comparison with them.
     */
    private String recordcount;
    /**
     * Null when unset; callers must check it before iterating.
     */
    private List<DataBean> data;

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

    public String getRecordcount() {
        return recordcount;
    }

    public void setRecordcount(String recordcount) {
        this.recordcount = recordcount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String author;
        /**
         * The hit count is a String, not a number, so sorting or adding by hits needs parsing
         * first.
         */
        private String hits;
        private String pic1;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
