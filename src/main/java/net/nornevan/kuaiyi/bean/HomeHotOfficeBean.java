/*
 * Holds two count strings and a list of departments, each with an id, a title and a picture
 * string, behind plain getters and setters. Java serialization of an instance works only while the
 * stored list and its entries are serializable.
 */
package net.nornevan.kuaiyi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:首页热门科室
 */

public class HomeHotOfficeBean implements Serializable {
    private String departmentsnum;
    private String doctorsnum;

    public String getDepartmentsnum() {
        return departmentsnum;
    }

    public void setDepartmentsnum(String departmentsnum) {
        this.departmentsnum = departmentsnum;
    }

    public String getDoctorsnum() {
        return doctorsnum;
    }

    public void setDoctorsnum(String doctorsnum) {
        this.doctorsnum = doctorsnum;
    }

    /**
     * bcateid : 2
     * btitle : 外科
     * dpic : allocateres://drawable/dkw
     */

    private List<DepartmentsBean> departments;

    public List<DepartmentsBean> getDepartments() {
        return departments;
    }

    public void setDepartments(List<DepartmentsBean> departments) {
        this.departments = departments;
    }

    /**
     * Must stay Serializable, or serializing a bean with a non-empty departments list throws
     * NotSerializableException. It is a separate class from DoctorOfficeListBean.DepartmentsBean
     * and lacks bdoctornum and subdepartments.
     */
    public static class DepartmentsBean implements Serializable{
        private String bcateid;
        private String btitle;
        private String dpic;

        public String getBcateid() {
            return bcateid;
        }

        public void setBcateid(String bcateid) {
            this.bcateid = bcateid;
        }

        public String getBtitle() {
            return btitle;
        }

        public void setBtitle(String btitle) {
            this.btitle = btitle;
        }

        public String getDpic() {
            return dpic;
        }

        public void setDpic(String dpic) {
            this.dpic = dpic;
        }
    }
}
