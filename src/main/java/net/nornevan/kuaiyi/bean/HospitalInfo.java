/*
 * Holds a hospital's home page: id, name, picture, url, a fav int, address, attribute and property
 * string lists, phone entries and a notice. The services, diseases and feedback structures are
 * taken from DoctorInfo. PhoneBean keeps a display string beside the number, and NoticeBean pairs
 * a title with a url. Its two local bean classes are empty subclasses of DoctorInfo types, so code
 * written for those types also accepts them.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 医院主页。services、diseases、diseasesFeedback 与医生主页 DoctorInfo 同构
 */
public class HospitalInfo {
    private String hid;
    private String htitle;
    private String hpic;
    private String url;
    /**
     * fav is an int, not a boolean; a missing value reads as 0.
     */
    private int fav;
    private String address;
    /**
     * attr and property are plain string lists and are null when unset.
     */
    private List<String> attr;
    private List<String> property;
    private List<PhoneBean> phone;
    private NoticeBean notice;
    /**
     * Uses DoctorInfo.ServicesBean directly, with no local subclass, unlike diseases and
     * diseasesFeedback.
     */
    private List<DoctorInfo.ServicesBean> services;
    private DiseasesBean diseases;
    private DiseasesFeedbackBean diseasesFeedback;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getAttr() {
        return attr;
    }

    public void setAttr(List<String> attr) {
        this.attr = attr;
    }

    public List<String> getProperty() {
        return property;
    }

    public void setProperty(List<String> property) {
        this.property = property;
    }

    public List<PhoneBean> getPhone() {
        return phone;
    }

    public void setPhone(List<PhoneBean> phone) {
        this.phone = phone;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeBean notice) {
        this.notice = notice;
    }

    public List<DoctorInfo.ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<DoctorInfo.ServicesBean> services) {
        this.services = services;
    }

    public DiseasesBean getDiseases() {
        return diseases;
    }

    public void setDiseases(DiseasesBean diseases) {
        this.diseases = diseases;
    }

    public DiseasesFeedbackBean getDiseasesFeedback() {
        return diseasesFeedback;
    }

    public void setDiseasesFeedback(DiseasesFeedbackBean diseasesFeedback) {
        this.diseasesFeedback = diseasesFeedback;
    }

    public static class PhoneBean {
        /**
         * Two separate strings, so the shown text and the number can differ in format.
         */
        private String showPhone;
        private String phone;

        public String getShowPhone() {
            return showPhone;
        }

        public void setShowPhone(String showPhone) {
            this.showPhone = showPhone;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public static class NoticeBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * This and DiseasesFeedbackBean add no fields, so they hold exactly DoctorInfo's fields and
     * can be passed to code typed on the DoctorInfo classes.
     */
    public static class DiseasesBean extends DoctorInfo.DiseasesBean {}

    public static class DiseasesFeedbackBean extends DoctorInfo.DiseasesFeedbackBean {}
}
