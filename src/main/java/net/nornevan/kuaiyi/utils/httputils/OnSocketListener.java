package net.nornevan.kuaiyi.utils.httputils;

/**
 * Callback for WebSocket results, taking parsed pushes in onSuccess and error text in onFailed.
 */
public interface OnSocketListener {
    void onSuccess(Object success);

    void onFailed(int errorcode, String error);

    void onError(int errorcode, String error);


}
