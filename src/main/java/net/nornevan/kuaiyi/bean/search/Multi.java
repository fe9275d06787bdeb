/*
 * Empty top-level alias for the nested MultiBean of DiseasesDoctorsBean; adds nothing.
 */
package net.nornevan.kuaiyi.bean.search;

import net.nornevan.kuaiyi.bean.SearchAll2Bean;

public class Multi extends SearchAll2Bean.DiseasesDoctorsBean.DataBeanXXXX.MultiBean {}
