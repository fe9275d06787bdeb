/*
 * Holds app-wide constants: a numeric result id and a preferences name.
 */
package net.nornevan.kuaiyi.utils;

/**
 * 常用字符串 和常数
 */
public class MYHConstant {

    public static final int MAIN_RESULT_ID = 1532;

    public static final String SP_LOGIN_NAME = "login_info";
}
