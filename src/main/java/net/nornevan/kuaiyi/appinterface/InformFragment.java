package net.nornevan.kuaiyi.appinterface;

/**
 * 从Activity向fragment发送信息
 */
public interface InformFragment {
    //当搜索框 文字改变时 就告诉fragment 里更新数据
    public void search(String keyword);
}
