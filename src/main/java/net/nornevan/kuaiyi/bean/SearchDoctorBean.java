/*
 * Flat doctor row for search results: id, name, picture, title, rating, count, a flag and two
 * string lists. It only stores fields, so turning a double goodrate into text or flattening
 * service rows into the service list is left to whoever fills it.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 搜索结果中医生的统一格式（由 doctors 或 diseases_doctors 转换）
 */
public class SearchDoctorBean {
    private String did;
    private String dname;
    private String dpic;
    private String titless;
    /**
     * goodrate is held as a String here, while one source section gives it as a double that has to
     * be formatted before setGoodrate.
     */
    private String goodrate;
    private String goodcount;
    /**
     * dis defaults to false if it is never set.
     */
    private boolean dis;
    /**
     * service and address hold plain strings and stay null until set, so check them before
     * iterating.
     */
    private List<String> service;
    private List<String> address;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getDpic() {
        return dpic;
    }

    public void setDpic(String dpic) {
        this.dpic = dpic;
    }

    public String getTitless() {
        return titless;
    }

    public void setTitless(String titless) {
        this.titless = titless;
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

    public boolean isDis() {
        return dis;
    }

    public void setDis(boolean dis) {
        this.dis = dis;
    }

    public List<String> getService() {
        return service;
    }

    public void setService(List<String> service) {
        this.service = service;
    }

    public List<String> getAddress() {
        return address;
    }

    public void setAddress(List<String> address) {
        this.address = address;
    }
}
