/*
 * Empty top-level alias for the nested ServicesBean of DoctorsBean; adds nothing.
 */
package net.nornevan.kuaiyi.bean.search;

import net.nornevan.kuaiyi.bean.SearchAll2Bean;

public class Services extends SearchAll2Bean.DoctorsBean.DataBean.ServicesBean {}
