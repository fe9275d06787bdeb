/*
 * Holds the combined search response: three boolean flags and five optional sections, each with
 * its own rows. Row types share fields through inheritance: hospital rows through DataBeanXX,
 * doctor rows through DoctorRowBean, and service rows through DoctorsBean.DataBean.ServicesBean.
 * Field types differ between sections, so page, pages, goodcount and goodrate are a String in some
 * sections and a number in others, and code that reads two sections must convert each one on its
 * own terms. Nothing here fills a section, so every section getter can return null.
 */
package net.nornevan.kuaiyi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 综合搜索结果（getSearch），mode 决定返回哪几部分，未返回的部分为 null。
 * is_doctor / is_disease / is_hospital 标出联想词的类型
 */
public class SearchAll2Bean {
    private boolean is_doctor;
    private boolean is_disease;
    private boolean is_hospital;
    /**
     * Each section field stays null when the response leaves that section out, so check the
     * section before reading its data list.
     */
    private HospitalsBean hospitals;
    private DoctorsBean doctors;
    private DiseasesBean diseases;
    private DiseasesHospitalsBean diseases_hospitals;
    private DiseasesDoctorsBean diseases_doctors;

    @JSONField(name = "is_doctor")
    public boolean is_doctor() {
        return is_doctor;
    }

    /**
     * The setter name drops the "is" prefix, and the key comes only from the annotation, so the
     * method name itself can be misleading.
     */
    @JSONField(name = "is_doctor")
    public void set_doctor(boolean is_doctor) {
        this.is_doctor = is_doctor;
    }

    @JSONField(name = "is_disease")
    public boolean is_disease() {
        return is_disease;
    }

    @JSONField(name = "is_disease")
    public void set_disease(boolean is_disease) {
        this.is_disease = is_disease;
    }

    @JSONField(name = "is_hospital")
    public boolean is_hospital() {
        return is_hospital;
    }

    @JSONField(name = "is_hospital")
    public void set_hospital(boolean is_hospital) {
        this.is_hospital = is_hospital;
    }

    public HospitalsBean getHospitals() {
        return hospitals;
    }

    public void setHospitals(HospitalsBean hospitals) {
        this.hospitals = hospitals;
    }

    public DoctorsBean getDoctors() {
        return doctors;
    }

    public void setDoctors(DoctorsBean doctors) {
        this.doctors = doctors;
    }

    public DiseasesBean getDiseases() {
        return diseases;
    }

    public void setDiseases(DiseasesBean diseases) {
        this.diseases = diseases;
    }

    public DiseasesHospitalsBean getDiseases_hospitals() {
        return diseases_hospitals;
    }

    public void setDiseases_hospitals(DiseasesHospitalsBean diseases_hospitals) {
        this.diseases_hospitals = diseases_hospitals;
    }

    public DiseasesDoctorsBean getDiseases_doctors() {
        return diseases_doctors;
    }

    public void setDiseases_doctors(DiseasesDoctorsBean diseases_doctors) {
        this.diseases_doctors = diseases_doctors;
    }

    /**
     * Hospitals section: its rows share their type with diseases_hospitals through DataBeanXXX,
     * but page and pages are Strings here, not ints.
     */
    public static class HospitalsBean {
        private String recordcount;
        private String page;
        /**
         * pages is a String in this section, so a test such as page < pages needs both values
         * parsed first, for example "2" and "5" become 2 and 5.
         */
        private String pages;
        private List<DataBeanXXX> data;

        public String getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(String recordcount) {
            this.recordcount = recordcount;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPages() {
            return pages;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        public List<DataBeanXXX> getData() {
            return data;
        }

        public void setData(List<DataBeanXXX> data) {
            this.data = data;
        }

        /**
         * An empty subclass, so rows here have exactly the fields of
         * DiseasesHospitalsBean.DataBeanXX, and any field added there appears in both hospital
         * sections.
         */
        public static class DataBeanXXX extends DiseasesHospitalsBean.DataBeanXX {}
    }

    /**
     * Hospital rows found through a disease use the same row type as the hospitals section, but
     * here page and pages are ints while recordcount stays a String.
     */
    public static class DiseasesHospitalsBean {
        /**
         * recordcount is a String in every section of this class, so adding totals across sections
         * needs parsing first: "12" plus "3" gives 15 only after Integer.parseInt.
         */
        private String recordcount;
        private int page;
        private int pages;
        private List<DataBeanXX> data;

        public String getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(String recordcount) {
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

        public List<DataBeanXX> getData() {
            return data;
        }

        public void setData(List<DataBeanXX> data) {
            this.data = data;
        }

        public static class DataBeanXX {
            private String hid;
            private String htitle;
            private String address;
            private String areaid;
            private String cityid;
            /**
             * goodcount is an int here but a String in DoctorRowBean, so hospital and doctor rows
             * shown side by side need different handling.
             */
            private int goodcount;
            /**
             * goodrate is text here and in the doctors section, but a double in the
             * diseases_doctors section.
             */
            private String goodrate;
            private String hpic;
            private String intkind1;
            private String kind1;
            private String kind2;
            /**
             * The list element type ServicesBeanX adds a service field on top of the publicTitle
             * it inherits from ServicesBean.
             */
            private List<ServicesBeanX> services;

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

            public String getAreaid() {
                return areaid;
            }

            public void setAreaid(String areaid) {
                this.areaid = areaid;
            }

            public String getCityid() {
                return cityid;
            }

            public void setCityid(String cityid) {
                this.cityid = cityid;
            }

            public int getGoodcount() {
                return goodcount;
            }

            public void setGoodcount(int goodcount) {
                this.goodcount = goodcount;
            }

            public String getGoodrate() {
                return goodrate;
            }

            public void setGoodrate(String goodrate) {
                this.goodrate = goodrate;
            }

            public String getHpic() {
                return hpic;
            }

            public void setHpic(String hpic) {
                this.hpic = hpic;
            }

            public String getIntkind1() {
                return intkind1;
            }

            public void setIntkind1(String intkind1) {
                this.intkind1 = intkind1;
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

            public List<ServicesBeanX> getServices() {
                return services;
            }

            public void setServices(List<ServicesBeanX> services) {
                this.services = services;
            }

            /**
             * Each hospital service row therefore has two text fields, publicTitle from the parent
             * and service declared here, and either one stays null when its key is absent.
             */
            public static class ServicesBeanX extends DoctorsBean.DataBean.ServicesBean {
                private String service;

                public String getService() {
                    return service;
                }

                public void setService(String service) {
                    this.service = service;
                }
            }
        }
    }

    /**
     * 医生一行：doctors 与 diseases_doctors 两部分共有的字段（goodrate 与 services 各自声明）
     */
    public static class DoctorRowBean {
        /**
         * Rows of both doctor sections inherit these fields, so code that needs only ddid, ddname,
         * titless or multi can accept a DoctorRowBean and serve either section.
         */
        private String ddid;
        private String did;
        private String ddname;
        private String ddpic;
        private String titless;
        private String htitle;
        private String dtitle;
        /**
         * goodcount is a String for doctor rows, while hospital rows in DataBeanXX hold it as an
         * int.
         */
        private String goodcount;
        /**
         * multi uses a type nested inside DiseasesDoctorsBean, yet rows in the doctors section
         * inherit it too, so both doctor sections share one shape for extra hospital and
         * department pairs.
         */
        private DiseasesDoctorsBean.DataBeanXXXX.MultiBean multi;

        public String getDdid() {
            return ddid;
        }

        public void setDdid(String ddid) {
            this.ddid = ddid;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getDdname() {
            return ddname;
        }

        public void setDdname(String ddname) {
            this.ddname = ddname;
        }

        public String getDdpic() {
            return ddpic;
        }

        public void setDdpic(String ddpic) {
            this.ddpic = ddpic;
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

        public String getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(String goodcount) {
            this.goodcount = goodcount;
        }

        public DiseasesDoctorsBean.DataBeanXXXX.MultiBean getMulti() {
            return multi;
        }

        public void setMulti(DiseasesDoctorsBean.DataBeanXXXX.MultiBean multi) {
            this.multi = multi;
        }
    }

    /**
     * Doctors section: page is a String but pages is an int, so comparing them needs a parse
     * first, for example Integer.parseInt("1") < 3.
     */
    public static class DoctorsBean {
        private String recordcount;
        private String page;
        private int pages;
        private List<DataBean> data;

        public String getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(String recordcount) {
            this.recordcount = recordcount;
        }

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

        /**
         * Adds the two fields left out of DoctorRowBean because their types differ between the
         * doctor sections: here goodrate is a String and services uses the base ServicesBean.
         */
        public static class DataBean extends DoctorRowBean {
            private String goodrate;
            private List<ServicesBean> services;

            public String getGoodrate() {
                return goodrate;
            }

            public void setGoodrate(String goodrate) {
                this.goodrate = goodrate;
            }

            public List<ServicesBean> getServices() {
                return services;
            }

            public void setServices(List<ServicesBean> services) {
                this.services = services;
            }

            /**
             * The base service row, holding only publicTitle. ServicesBeanX and ServicesBeanXX
             * both extend it, so publicTitle can be read the same way from any section's service
             * rows.
             */
            public static class ServicesBean {
                private String publicTitle;

                public String getPublicTitle() {
                    return publicTitle;
                }

                public void setPublicTitle(String publicTitle) {
                    this.publicTitle = publicTitle;
                }
            }
        }
    }

    /**
     * Doctors found through a disease: this section has only recordcount and data, with no page or
     * pages, so it carries no paging position.
     */
    public static class DiseasesDoctorsBean {
        private String recordcount;
        private List<DataBeanXXXX> data;

        public String getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(String recordcount) {
            this.recordcount = recordcount;
        }

        public List<DataBeanXXXX> getData() {
            return data;
        }

        public void setData(List<DataBeanXXXX> data) {
            this.data = data;
        }

        public static class DataBeanXXXX extends DoctorRowBean {
            /**
             * goodrate is a double here, so a missing key leaves 0.0, which looks the same as a
             * real rate of zero. Matching the String form used in the doctors section needs a
             * conversion, for example String.valueOf(0.95) gives "0.95".
             */
            private double goodrate;
            private List<ServicesBeanXX> services;

            public double getGoodrate() {
                return goodrate;
            }

            public void setGoodrate(double goodrate) {
                this.goodrate = goodrate;
            }

            public List<ServicesBeanXX> getServices() {
                return services;
            }

            public void setServices(List<ServicesBeanXX> services) {
                this.services = services;
            }

            /**
             * An empty subclass, so service rows in this section carry only publicTitle, unlike
             * hospital service rows.
             */
            public static class ServicesBeanXX extends DoctorsBean.DataBean.ServicesBean {}

            /**
             * 多点执业的其他医院与科室
             */
            public static class MultiBean {
                /**
                 * Each entry gives one hospital and department pair by title only, with no ids to
                 * link to.
                 */
                private List<DataBeanXXX> data;

                public List<DataBeanXXX> getData() {
                    return data;
                }

                public void setData(List<DataBeanXXX> data) {
                    this.data = data;
                }

                public static class DataBeanXXX {
                    private String htitle;
                    private String dtitle;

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
            }
        }
    }

    /**
     * Diseases section: page and pages are ints, while recordcount is a String as in every other
     * section.
     */
    public static class DiseasesBean {
        private String recordcount;
        private int page;
        private int pages;
        private List<DataBeanX> data;

        public String getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(String recordcount) {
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

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * One disease match with the number of doctors and hospitals linked to it. Both counts are
         * ints and read as 0 when the key is absent.
         */
        public static class DataBeanX {
            private String name;
            private int doctors;
            private int hospitals;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getDoctors() {
                return doctors;
            }

            public void setDoctors(int doctors) {
                this.doctors = doctors;
            }

            public int getHospitals() {
                return hospitals;
            }

            public void setHospitals(int hospitals) {
                this.hospitals = hospitals;
            }
        }
    }
}
