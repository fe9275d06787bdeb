/*
 * Gathers one search response: an int runspent plus five section objects for hospitals, doctors,
 * diseases and two combined disease sections, each null until set. The accessors only store and
 * return references, so reading a section that was never set yields null.
 */
package net.nornevan.kuaiyi.bean.search;

public class SearchInfoBean {

    /**
     * runspent reads 0 when never set, and its unit is not defined here.
     */
    private int runspent;

    private Hospitals hospitals;
    private Doctors doctors;

    /**
     * This is typed as a single Diseases entry, not a list as on Data, so the field holds one
     * identifier, title and count.
     */
    private Diseases diseases;
    private Diseases_hospitals diseases_hospitals;
    private Diseases_doctors diseases_doctors;

    public void setRunspent(int runspent) {
        this.runspent = runspent;
    }

    public int getRunspent() {
        return runspent;
    }

    public void setHospitals(Hospitals hospitals) {
        this.hospitals = hospitals;
    }

    public Hospitals getHospitals() {
        return hospitals;
    }

    public void setDoctors(Doctors doctors) {
        this.doctors = doctors;
    }

    public Doctors getDoctors() {
        return doctors;
    }

    public void setDiseases(Diseases diseases) {
        this.diseases = diseases;
    }

    public Diseases getDiseases() {
        return diseases;
    }

    public void setDiseases_hospitals(Diseases_hospitals diseases_hospitals) {
        this.diseases_hospitals = diseases_hospitals;
    }

    public Diseases_hospitals getDiseases_hospitals() {
        return diseases_hospitals;
    }

    public void setDiseases_doctors(Diseases_doctors diseases_doctors) {
        this.diseases_doctors = diseases_doctors;
    }

    public Diseases_doctors getDiseases_doctors() {
        return diseases_doctors;
    }
}
