package net.nornevan.kuaiyi.appinterface;

//点击事件接口 pos 是item在list中的位置
public interface ListItemOnClick {
    /**
     * The method name is capitalised, so implementations must override OnClick exactly.
     */
    public void OnClick(int pos);
}
