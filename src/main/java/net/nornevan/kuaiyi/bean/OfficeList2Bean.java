/*
 * Holds the sub-departments of one department as a list. Each SubdepartmentsBean pairs a cateid
 * and a title with the number of doctors in it.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 大科室下的子科室
 */
public class OfficeList2Bean {
    private List<SubdepartmentsBean> subdepartments;

    public List<SubdepartmentsBean> getSubdepartments() {
        return subdepartments;
    }

    public void setSubdepartments(List<SubdepartmentsBean> subdepartments) {
        this.subdepartments = subdepartments;
    }

    public static class SubdepartmentsBean {
        private String cateid;
        private String title;
        /**
         * doctorsnum is an int, so a row without this key reads as 0 doctors rather than null.
         */
        private int doctorsnum;

        public String getCateid() {
            return cateid;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDoctorsnum() {
            return doctorsnum;
        }

        public void setDoctorsnum(int doctorsnum) {
            this.doctorsnum = doctorsnum;
        }
    }
}
