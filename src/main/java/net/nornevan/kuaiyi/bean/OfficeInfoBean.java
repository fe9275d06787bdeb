/*
 * Holds a name, a doctor count, sort letters and a subscribe flag, all set and read through plain
 * accessors.
 */
package net.nornevan.kuaiyi.bean;

public class OfficeInfoBean {
    private String name;
    private int doctorNum;
    private String sortLetters;
    /**
     * The accessors are isSubscribe and setSubscribe, so JavaBean naming exposes this flag as the
     * property subscribe, not isSubscribe; it starts as false.
     */
    private boolean isSubscribe;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDoctorNum() {
        return doctorNum;
    }

    public void setDoctorNum(int doctorNum) {
        this.doctorNum = doctorNum;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }
}
