/*
 * Inspects a combined search result and reports which of its sections hold entries. Each check
 * reads one or two sections, treats a missing section or a missing data list as empty, and returns
 * true only when at least one entry is present; isAll combines the broader checks. The bean itself
 * is dereferenced without a check, so a null argument throws NullPointerException.
 */
package net.nornevan.kuaiyi.utils;

import net.nornevan.kuaiyi.bean.SearchAll2Bean;

public class SearchNullUtils {

    /**
     * Adds the sizes of the disease-linked hospital list and the plain hospital list, so either
     * one alone is enough. For example, 2 disease hospitals plus an absent hospitals section gives
     * a count of 2 and true; both empty gives 0 and false.
     */
    public static boolean isHospitalAll(SearchAll2Bean bean) {
        int count = 0;
        if (bean.getDiseases_hospitals() != null && bean.getDiseases_hospitals().getData() != null) {
            count = count + bean.getDiseases_hospitals().getData().size();
        }
        if (bean.getHospitals() != null && bean.getHospitals().getData() != null) {
            count = count + bean.getHospitals().getData().size();
        }
        if (count != 0) {
            return true;
        }
        return false;
    }

    public static boolean isDoctorAll(SearchAll2Bean bean) {
        int count = 0;
        if (bean.getDiseases_doctors() != null && bean.getDiseases_doctors().getData() != null) {
            count = count + bean.getDiseases_doctors().getData().size();
        }
        if (bean.getDoctors() != null && bean.getDoctors().getData() != null) {
            count = count + bean.getDoctors().getData().size();
        }
        if (count != 0) {
            return true;
        }
        return false;
    }

    /**
     * This and the single-section checks below each test one list for a size above zero, without
     * combining sections.
     */
    public static boolean isDiseases(SearchAll2Bean bean) {
        if (bean.getDiseases() != null && bean.getDiseases().getData() != null
                && bean.getDiseases().getData().size() > 0) {
            return true;
        }
        return false;
    }
    public static boolean isDiseasesDoctor(SearchAll2Bean bean) {
        if (bean.getDiseases_doctors() != null && bean.getDiseases_doctors().getData() != null
                && bean.getDiseases_doctors().getData().size() > 0) {
            return true;
        }
        return false;
    }
    public static boolean isDiseasesHospitals(SearchAll2Bean bean) {
        if (bean.getDiseases_hospitals() != null && bean.getDiseases_hospitals().getData() != null
                && bean.getDiseases_hospitals().getData().size() > 0) {
            return true;
        }
        return false;
    }


    public static boolean isHospital(SearchAll2Bean bean) {
        if (bean.getHospitals() != null && bean.getHospitals().getData() != null
                && bean.getHospitals().getData().size() > 0) {
            return true;
        }
        return false;
    }

    public static boolean isDoctor(SearchAll2Bean bean) {
        if (bean.getDoctors() != null && bean.getDoctors().getData() != null
                && bean.getDoctors().getData().size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * The disease-linked doctor and hospital sections count here through isDoctorAll and
     * isHospitalAll, so they need no separate check.
     */
    public static boolean isAll(SearchAll2Bean bean) {
        if (isHospitalAll(bean) || isDoctorAll(bean) || isDiseases(bean)) {
            return true;
        }
        return false;
    }
}
