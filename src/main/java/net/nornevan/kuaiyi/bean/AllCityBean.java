/*
 * Wraps the full city list in one citys field. Each CitysBean carries a letter, city id, city name
 * and province id, all strings, and SortAdapter reads letter and city from it.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

public class AllCityBean {
    /**
     * Null until set, and getCitys returns it without a default.
     */
    private List<CitysBean> citys;

    public List<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    /**
     * 城市；ProvCityBean.CitysBean 与 HotCityBean 共用此结构。letter 为拼音首字母索引
     */
    public static class CitysBean {
        /**
         * SortAdapter returns this as each row's index letter, so rows sort and group by it.
         */
        private String letter;
        private String cityid;
        private String city;
        /**
         * Province id kept as a String, like cityid.
         */
        private String provid;

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvid() {
            return provid;
        }

        public void setProvid(String provid) {
            this.provid = provid;
        }
    }
}
