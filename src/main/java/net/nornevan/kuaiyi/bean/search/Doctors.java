/*
 * Empty top-level alias for SearchAll2Bean.DoctorsBean; adds no members of its own.
 */
package net.nornevan.kuaiyi.bean.search;

import net.nornevan.kuaiyi.bean.SearchAll2Bean;

public class Doctors extends SearchAll2Bean.DoctorsBean {}
