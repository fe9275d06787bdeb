package net.nornevan.kuaiyi.utils.httputils;

/**
 * 本地保存的用户资料（MYHPerson 的 info 列）
 */
public class PersonInfo {}
