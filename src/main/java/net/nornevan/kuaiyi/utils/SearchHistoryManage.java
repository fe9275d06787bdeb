/*
 * Keeps a most-recent-first list of search history entries as one JSON array string under the
 * search_history key. Each add rewrites the whole array, and clearing stores an empty string.
 */
package net.nornevan.kuaiyi.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.nornevan.kuaiyi.bean.SearchHistoryBean;

public class SearchHistoryManage {
    //添加历史记录
    public void addHistory(SearchHistoryBean bean) {
        //查找历史记录
        List<SearchHistoryBean> lists = JSON.parseArray(SpUtils.getStr("search_history"), SearchHistoryBean.class);
        if (lists == null) {
            lists = new ArrayList<>();
        }
        //历史记录中有相同的删除
        if (lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getTitle().equals(bean.getTitle())) {
                    lists.remove(i);
                }
            }
        }
        // Inserting at index 0 keeps the newest search first; the list has no size limit.
        lists.add(0, bean);
        SpUtils.setStr("search_history", JSON.toJSONString(lists));
    }

    //得到历史记录
    public List<SearchHistoryBean> getHistoryList() {
        String history = SpUtils.getStr("search_history");
        if (history.isEmpty()) {
            // An empty stored string, such as the one left by remove(), yields null rather than an
            // empty list.
            return null;
        }
        return JSON.parseArray(history, SearchHistoryBean.class);
    }

    //清除历史记录
    public void remove() {
        SpUtils.setStr("search_history", "");
    }
}
