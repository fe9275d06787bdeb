/*
 * Callback with one success result, or an error or failure code with message.
 */
package net.nornevan.kuaiyi.utils;

public interface OnResponseListener {
    void onSuccess(Object msg);

    void onError(int code, String msg);

    void onFailed(int code, String msg);
}
