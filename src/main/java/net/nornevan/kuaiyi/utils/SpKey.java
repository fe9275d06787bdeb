/*
 * Holds five string constants, each equal to its own field name.
 */
package net.nornevan.kuaiyi.utils;

public interface SpKey {
    String Phone = "Phone";
    String App_Version = "App_Version";
    String initMainData = "initMainData";
    String initMainData_Time = "initMainData_Time";
    String current_path_img = "current_path_img";
}
