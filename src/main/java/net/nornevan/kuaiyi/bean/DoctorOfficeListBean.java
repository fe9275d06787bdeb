/*
 * Holds a department listing: two count strings and a list of DepartmentsBean, each with its own
 * list of SubdepartmentsBean. Every method is a plain getter or setter. The tree is filled by
 * setting the lists from outside and read by walking getDepartments and then getSubdepartments,
 * either of which may return null.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

public class DoctorOfficeListBean {
    /**
     * hospitalsnum and diseasesnum are Strings, and nothing ties them to the size of departments.
     */
    private String hospitalsnum;
    private String diseasesnum;

    public String getDiseasesnum() {
        return diseasesnum;
    }

    public void setDiseasesnum(String diseasesnum) {
        this.diseasesnum = diseasesnum;
    }

    public String getHospitalsnum() {
        return hospitalsnum;
    }

    public void setHospitalsnum(String hospitalsnum) {
        this.hospitalsnum = hospitalsnum;
    }

    /**
     * departments : [{"bcateid":"110000#210000","btitle":"内科","dpic":"allocateres://drawable/dkd","bdoctornum":125077,
     * "subdepartments":[{"scateid":"1","stitle":"全科"}]
     */

    private List<DepartmentsBean> departments;

    public List<DepartmentsBean> getDepartments() {
        return departments;
    }

    public void setDepartments(List<DepartmentsBean> departments) {
        this.departments = departments;
    }

    /**
     * bcateid is kept as a String, so a composite value with a separator passes through unchanged;
     * nothing here splits or parses it.
     */
    public static class DepartmentsBean {
        private String bcateid;
        private String btitle;
        private String dpic;
        /**
         * bdoctornum is an int, unlike the String totals on the outer class, so it reads 0 when
         * unset.
         */
        private int bdoctornum;
        private List<SubdepartmentsBean> subdepartments;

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

        public int getBdoctornum() {
            return bdoctornum;
        }

        public void setBdoctornum(int bdoctornum) {
            this.bdoctornum = bdoctornum;
        }

        public List<SubdepartmentsBean> getSubdepartments() {
            return subdepartments;
        }

        public void setSubdepartments(List<SubdepartmentsBean> subdepartments) {
            this.subdepartments = subdepartments;
        }

        /**
         * Leaf entry of two Strings; scateid stays a String even when its value is a number.
         */
        public static class SubdepartmentsBean {
            /**
             * scateid : 1
             * stitle : 全科
             */

            private String scateid;
            private String stitle;

            public String getScateid() {
                return scateid;
            }

            public void setScateid(String scateid) {
                this.scateid = scateid;
            }

            public String getStitle() {
                return stitle;
            }

            public void setStitle(String stitle) {
                this.stitle = stitle;
            }
        }
    }
}
