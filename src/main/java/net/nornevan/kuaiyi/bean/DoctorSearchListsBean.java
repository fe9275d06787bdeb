/*
 * Holds one page of doctor search results: page and pages ints plus a doctors list. Each
 * DoctorsBean carries id, name, title, skill, kind, hospital and department strings, a numeric
 * goodrate, and lists of diseases, services and multi entries. Diseases and services reuse types
 * from the search package, and the multi entries reuse SearchAll2Bean's nested doctor entry type.
 * A change to those shared types therefore changes this shape too.
 */
package net.nornevan.kuaiyi.bean;

import net.nornevan.kuaiyi.bean.search.Diseases;
import net.nornevan.kuaiyi.bean.search.Services;

import java.util.List;

/**
 * 医生搜索列表
 */
public class DoctorSearchListsBean {
    /**
     * Primitive ints, so absent values read as 0.
     */
    private int page;
    private int pages;
    private List<DoctorsBean> doctors;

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

    public List<DoctorsBean> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<DoctorsBean> doctors) {
        this.doctors = doctors;
    }

    public static class DoctorsBean {
        private String ddid;
        private String ddname;
        private String titless;
        private String skilled;
        private String kindtitle;
        private String htitle;
        private String dtitle;
        /**
         * A double here, while HospitalListBean keeps its goodrate as a String, so code formatting
         * the two ratings cannot be shared unchanged.
         */
        private double goodrate;
        private List<DiseasesBean> diseases;
        /**
         * Uses the search package's Services type directly, whereas diseases goes through the
         * local DiseasesBean subclass.
         */
        private List<Services> services;
        private MultiBean multi;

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

        public String getSkilled() {
            return skilled;
        }

        public void setSkilled(String skilled) {
            this.skilled = skilled;
        }

        public String getKindtitle() {
            return kindtitle;
        }

        public void setKindtitle(String kindtitle) {
            this.kindtitle = kindtitle;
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

        public double getGoodrate() {
            return goodrate;
        }

        public void setGoodrate(double goodrate) {
            this.goodrate = goodrate;
        }

        public List<DiseasesBean> getDiseases() {
            return diseases;
        }

        public void setDiseases(List<DiseasesBean> diseases) {
            this.diseases = diseases;
        }

        public List<Services> getServices() {
            return services;
        }

        public void setServices(List<Services> services) {
            this.services = services;
        }

        public MultiBean getMulti() {
            return multi;
        }

        public void setMulti(MultiBean multi) {
            this.multi = multi;
        }

        /**
         * An empty subclass of Diseases, so it holds exactly the same fields and can be passed
         * wherever a Diseases is expected.
         */
        public static class DiseasesBean extends Diseases {}

        /**
         * A wrapper object with one data list, so the entries sit at getMulti().getData(), and
         * either level may be null.
         */
        public static class MultiBean {
            private List<MultiDataBean> data;

            public List<MultiDataBean> getData() {
                return data;
            }

            public void setData(List<MultiDataBean> data) {
                this.data = data;
            }
        }

        /**
         * An empty subclass of a deeply nested SearchAll2Bean type. It gives that type a short
         * name here and keeps the same fields.
         */
        public static class MultiDataBean extends SearchAll2Bean.DiseasesDoctorsBean.DataBeanXXXX.MultiBean.DataBeanXXX {}
    }
}
