/*
 * Groups a list of nested DiseasesBean entries under an int scateid and a String stitle, using
 * plain fields with getters and setters and no other logic.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

public class DiseasesListBean {

    private int scateid;
    private String stitle;
    private List<DiseasesBean> diseases;


    public int getScateid() {
        return scateid;
    }

    public void setScateid(int scateid) {
        this.scateid = scateid;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean; it is
     * null until setDiseases assigns one.
     */
    public List<DiseasesBean> getDiseases() {
        return diseases;
    }

    public void setDiseases(List<DiseasesBean> diseases) {
        this.diseases = diseases;
    }

    /**
     * Static nested, so entries can exist without an outer DiseasesListBean; diseaseid and
     * doctorsnum read as 0 when never set.
     */
    public static class DiseasesBean {

        private int diseaseid;
        private int doctorsnum;
        private String disease;

        public int getDiseaseid() {
            return diseaseid;
        }

        public void setDiseaseid(int diseaseid) {
            this.diseaseid = diseaseid;
        }

        public int getDoctorsnum() {
            return doctorsnum;
        }

        public void setDoctorsnum(int doctorsnum) {
            this.doctorsnum = doctorsnum;
        }

        public String getDisease() {
            return disease;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }
    }
}
