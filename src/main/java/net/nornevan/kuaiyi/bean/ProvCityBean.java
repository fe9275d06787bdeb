/*
 * Groups cities under one province name. Each CitysBean is an empty subclass of
 * AllCityBean.CitysBean, so its rows carry exactly those fields.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 按省份分组的城市
 */
public class ProvCityBean {
    private String prov;
    private List<CitysBean> citys;

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    public static class CitysBean extends AllCityBean.CitysBean {}
}
