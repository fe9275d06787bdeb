package net.nornevan.kuaiyi.bean;

/**
 * 医生职称（列表载入后才请求筛选菜单）
 */
public class DoctorTitlesBean {}
