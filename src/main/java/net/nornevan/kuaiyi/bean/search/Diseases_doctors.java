/*
 * Empty top-level alias for SearchAll2Bean.DiseasesDoctorsBean; adds no members.
 */
package net.nornevan.kuaiyi.bean.search;

import net.nornevan.kuaiyi.bean.SearchAll2Bean;

public class Diseases_doctors extends SearchAll2Bean.DiseasesDoctorsBean {}
