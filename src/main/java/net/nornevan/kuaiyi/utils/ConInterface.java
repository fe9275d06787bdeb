/*
 * Shared service URL constants; Sample is built by appending a REST path to HOST.
 */
package net.nornevan.kuaiyi.utils;

public interface ConInterface {

	public String HOST="http://www.voucherhub.example/";
    public String QUERY_LOGISTIC = "http://www.kuaidi100.com/query?";
    public String IMAGE_HOST = "http://img.voucherhub.example/";
    public String Sample = HOST + "rest/voucher/findMyVouchers.cs";
}
