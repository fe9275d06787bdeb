/*
 * Nests a hospital's departments two levels deep. data is a list of groups, each group holds a
 * departments list, and each department carries a category id scateid, a department id did, a name
 * dtitle and an index letter, all strings.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 医院科室列表
 */
public class DepartmentListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reaching one department takes getData().get(i).getDepartments().get(j), and either list
         * may be null if it was never set.
         */
        private List<DepartmentsBean> departments;

        public List<DepartmentsBean> getDepartments() {
            return departments;
        }

        public void setDepartments(List<DepartmentsBean> departments) {
            this.departments = departments;
        }

        public static class DepartmentsBean {
            private String scateid;
            private String did;
            private String dtitle;
            /**
             * An index letter kept beside dtitle, as the city beans keep one beside the city name.
             */
            private String letter;

            public String getScateid() {
                return scateid;
            }

            public void setScateid(String scateid) {
                this.scateid = scateid;
            }

            public String getDid() {
                return did;
            }

            public void setDid(String did) {
                this.did = did;
            }

            public String getDtitle() {
                return dtitle;
            }

            public void setDtitle(String dtitle) {
                this.dtitle = dtitle;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }
        }
    }
}
