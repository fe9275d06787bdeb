package net.nornevan.kuaiyi.bean;

/**
 * 热门城市
 */
public class HotCityBean extends AllCityBean.CitysBean {}
