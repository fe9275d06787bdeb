/*
 * Holds the home page as a list of modules. Each DataBean carries a type string, text fields, a
 * url, and lists for banners, services, doctors and hospitals. doctornum and hospitalnum counts
 * sit beside the doctor and hospital lists. The module and every nested row type implement
 * Serializable, so one module can be put into an Intent or Bundle with its lists. The outer
 * IndexHomeBean does not implement it, so the whole response cannot travel that way.
 */
package net.nornevan.kuaiyi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页
 */
public class IndexHomeBean {
    /**
     * Modules in the order they were set; null when unset.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 首页模块，type 区分轮播、服务、推荐、医生、医院等
     */
    public static class DataBean implements Serializable {
        /**
         * One DataBean class carries the fields of every module kind, so reading code should check
         * type first; the lists a kind does not use may be null. No serialVersionUID is declared,
         * so Java derives one from the class shape, and adding or removing a field stops older
         * serialized copies from reading back.
         */
        private String type;
        private String title;
        private String subtitle;
        /**
         * poptitle and popimage are separate strings beside title and subtitle; a module without
         * them leaves them null.
         */
        private String poptitle;
        private String popimage;
        /**
         * btnname and obvioustext are display strings. The module's url below is separate from the
         * url in each banner or service row.
         */
        private String btnname;
        private String obvioustext;
        private String url;
        private List<CyclesBean> cycles;
        private List<ServicesBean> services;
        /**
         * A primitive int set separately from the doctors list, so nothing keeps it equal to
         * getDoctors().size(); for example it can read 20 while 4 doctors are listed. A missing
         * value reads as 0.
         */
        private int doctornum;
        private List<DoctorsBean> doctors;
        /**
         * Like doctornum, it is independent of getHospitals().size() and reads 0 when missing.
         */
        private int hospitalnum;
        private List<HospitalsBean> hospitals;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getPoptitle() {
            return poptitle;
        }

        public void setPoptitle(String poptitle) {
            this.poptitle = poptitle;
        }

        public String getPopimage() {
            return popimage;
        }

        public void setPopimage(String popimage) {
            this.popimage = popimage;
        }

        public String getBtnname() {
            return btnname;
        }

        public void setBtnname(String btnname) {
            this.btnname = btnname;
        }

        public String getObvioustext() {
            return obvioustext;
        }

        public void setObvioustext(String obvioustext) {
            this.obvioustext = obvioustext;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<CyclesBean> getCycles() {
            return cycles;
        }

        public void setCycles(List<CyclesBean> cycles) {
            this.cycles = cycles;
        }

        public List<ServicesBean> getServices() {
            return services;
        }

        public void setServices(List<ServicesBean> services) {
            this.services = services;
        }

        public int getDoctornum() {
            return doctornum;
        }

        public void setDoctornum(int doctornum) {
            this.doctornum = doctornum;
        }

        public List<DoctorsBean> getDoctors() {
            return doctors;
        }

        public void setDoctors(List<DoctorsBean> doctors) {
            this.doctors = doctors;
        }

        public int getHospitalnum() {
            return hospitalnum;
        }

        public void setHospitalnum(int hospitalnum) {
            this.hospitalnum = hospitalnum;
        }

        public List<HospitalsBean> getHospitals() {
            return hospitals;
        }

        public void setHospitals(List<HospitalsBean> hospitals) {
            this.hospitals = hospitals;
        }

        /**
         * One banner: a picture address and a click url. It must stay Serializable, because one
         * non-serializable row in a module's lists would make writing that module fail with
         * NotSerializableException.
         */
        public static class CyclesBean implements Serializable {
            private String pic;
            private String url;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One service entry: a service code, title, picture, title_ad text and url. The underscore
         * carries into getTitle_ad and setTitle_ad.
         */
        public static class ServicesBean implements Serializable {
            private String service;
            private String title;
            private String pic;
            private String title_ad;
            private String url;

            public String getService() {
                return service;
            }

            public void setService(String service) {
                this.service = service;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTitle_ad() {
                return title_ad;
            }

            public void setTitle_ad(String title_ad) {
                this.title_ad = title_ad;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * A doctor row with ddid, ddname, titless, htitle and dtitle, the same names
         * DoctorSearchListsBean.DoctorsBean uses. It is a separate class, so neither can be passed
         * as the other.
         */
        public static class DoctorsBean implements Serializable {
            private String ddid;
            private String ddname;
            private String titless;
            private String htitle;
            private String dtitle;

            public String getDdid() {
                return ddid;
            }

            public void setDdid(String ddid) {
                this.ddid = ddid;
            }

            public String getDdname() {
                return ddname;
            }

            public void setDdname(String ddname) {
                this.ddname = ddname;
            }

            public String getTitless() {
                return titless;
            }

            public void setTitless(String titless) {
                this.titless = titless;
            }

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
        }

        /**
         * A hospital row with hid, htitle, hpic, kind1 and address, a subset of
         * HospitalListBean.DataBean's fields in a separate class. It has no kind2, rating or
         * specialType.
         */
        public static class HospitalsBean implements Serializable {
            private String hid;
            private String htitle;
            private String hpic;
            private String kind1;
            private String address;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
