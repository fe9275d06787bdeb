/*
 * Opens a new WebSocket to Config.WS_SERVER on each sendSocketArray call, closing any earlier
 * client. On connect it sends the nested lists as "wsdoctorlist_" JSON, and when logged in it also
 * sends "wsuserinfo_" with the user id and "android". Text frames containing "wspush_" are parsed
 * to ServiceCallBackBean and passed to the listener's onSuccess, while socket errors go to
 * onFailed. reconnect and initWebSocket rely on mArr and mSocketListener already set by
 * sendSocketArray.
 */
package net.nornevan.kuaiyi.utils.httputils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.net.URI;
import java.util.ArrayList;

import net.nornevan.kuaiyi.bean.ServiceCallBackBean;
import net.nornevan.kuaiyi.utils.SpUtils;
import net.nornevan.kuaiyi.utils.websocket.WebSocketClient;

import org.xutils.common.util.LogUtil;

public class MYHWebSocketHelper {

    private ArrayList<ArrayList> mArr;

    private WebSocketClient mClient;

    private OnSocketListener mSocketListener;

    public void sendSocketArray(ArrayList<ArrayList> arr,OnSocketListener listener){

        // Stored before connecting because onConnect reads mArr and the callbacks read
        // mSocketListener.
        mArr = arr;
        mSocketListener = listener;

        reconnect();
    }

    public void reconnect(){

        if (mClient != null)
            mClient.disconnect();
        mClient = null;

        initWebSocket();

    }

    public void initWebSocket(){

        mClient = new WebSocketClient(URI.create(Config.WS_SERVER), new WebSocketClient.Listener() {
            @Override
            public void onConnect() {
                LogUtil.i("WebSocket请求连接成功！");
                sendDoctorList();
            }

            @Override
            public void onMessage(String message) {
                receiveData(message);
            }

            @Override
            public void onMessage(byte[] data) {
                LogUtil.i("WebSocket请求收到数据"+data.toString());
            }

            @Override
            public void onDisconnect(int code, String reason) {
                LogUtil.i("WebSocket请求断开连接");
            }

            @Override
            public void onError(Exception error) {
                LogUtil.i("WebSocket请求连接失败"+error.toString());
                mSocketListener.onFailed(-1, error.toString());
            }
        }, null);
        mClient.connect();

    }

    private void sendDoctorList(){
        final JSONArray jsonArray = new JSONArray();

        // Copies each inner list into its own array, e.g. [[1,"a"],[2]] is sent as
        // wsdoctorlist_[[1,"a"],[2]].
        for (ArrayList list:mArr) {
            JSONArray jsonArraySon = new JSONArray();
            for (Object item:list) {
                jsonArraySon.add(item);
            }
            jsonArray.add(jsonArraySon);
        }

        String doctorString = "wsdoctorlist_" + jsonArray.toString();
        LogUtil.i(doctorString);
        mClient.send(doctorString);
        final JSONArray userInfo = new JSONArray();
        if (MYHUserUtils.getInstance().isLogin(false)){
            userInfo.add(SpUtils.getStr("user_id"));
            userInfo.add("android");
            LogUtil.i(userInfo.toString());
            mClient.send("wsuserinfo_" + userInfo.toString());
        }

    }

    private void receiveData(String message){

        LogUtil.i("websocket" + message.toString());

        if (message.contains("wspush_")){
            // Drops the first seven characters, the length of "wspush_", so "wspush_{...}" yields
            // "{...}".
            String json = message.substring(7,message.length());
            ServiceCallBackBean serviceCallBackBean = JSON.parseObject(json,ServiceCallBackBean.class);
            mSocketListener.onSuccess(serviceCallBackBean);
        }

    }
}
