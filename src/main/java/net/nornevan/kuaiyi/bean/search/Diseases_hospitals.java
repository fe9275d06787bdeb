/*
 * Empty top-level alias for SearchAll2Bean.DiseasesHospitalsBean; adds no members.
 */
package net.nornevan.kuaiyi.bean.search;

import net.nornevan.kuaiyi.bean.SearchAll2Bean;

public class Diseases_hospitals extends SearchAll2Bean.DiseasesHospitalsBean {}
