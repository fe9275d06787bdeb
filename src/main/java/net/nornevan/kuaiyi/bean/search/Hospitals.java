/*
 * Empty top-level alias for SearchAll2Bean.HospitalsBean; adds no members of its own.
 */
package net.nornevan.kuaiyi.bean.search;

import net.nornevan.kuaiyi.bean.SearchAll2Bean;

public class Hospitals extends SearchAll2Bean.HospitalsBean {}
