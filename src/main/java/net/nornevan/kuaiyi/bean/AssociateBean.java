/*
 * Holds one associated entry with id, name, hospitals, doctors and an int type, plus constants for
 * the type values; setType stores any int without checking it against them.
 */
package net.nornevan.kuaiyi.bean;

public class AssociateBean {

    /**
     * The five category values are distinct powers of two (1, 2, 4, 8, 16), but ALL is 101, not
     * their sum 31: 101 & 2 and 101 & 8 are both 0, so ALL only matches when compared as a whole
     * value, not when used as a bit mask.
     */
    public static final int HOSPITALS=1;//医院
    public static final int DOCTORS=2;//医生
    public static final int DISEASES=4;//疾病
    public static final int DISEASES_HOSPITALS=8;//疾病检查医院
    public static final int DISEASES_DOCTORS=16;//疾病检查医生
    public static final int ALL=101;//所有关联类别

    /**
     * type 的取值：
     * 1,代表hospitals, 2,代表doctors,
     * 4,代表diseases，8,代表diseases_hospitals，16,代表diseases_doctors。
     * 101, type return all。
     */

    private String id;
    private String name;
    private String hospitals;
    private String doctors;
    private int type;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHospitals() {
        return hospitals;
    }

    public void setHospitals(String hospitals) {
        this.hospitals = hospitals;
    }

    public String getDoctors() {
        return doctors;
    }

    public void setDoctors(String doctors) {
        this.doctors = doctors;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
