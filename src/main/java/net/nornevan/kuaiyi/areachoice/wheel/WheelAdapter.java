package net.nornevan.kuaiyi.areachoice.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    /**
     * @return the number of items
     */
    int getItemsCount();

    /**
     * 返回@index 的数据
     * Implementation should return even empty values
     *
     * @param index the item index
     */
    String getItem(int index);

    /**
     * 返回条目文字的最大长度
     *
     * @return the maximum length of item texts or -1 to ignore it.
     */
    int getMaximumLength();
}
