package net.nornevan.kuaiyi.appinterface;

/**
 * Lets a decoration ask where an item sits within one page of items.
 */
public interface PageDecorationLastJudge {
    /**
     * 判断是否是每页的最后一项
     *
     * @param pos 下标
     */
    boolean isPageLast(int pos);

    /**
     * 判断在每页item中是不是最后一列
     *
     * @param column 列数
     */
    boolean isLastColumn(int column);

    /**
     * 判断在每页item中是不是最后一行
     *
     * @param row 行数
     */
    boolean isLastRow(int row);
}
