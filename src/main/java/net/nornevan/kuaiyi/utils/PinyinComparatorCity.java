package net.nornevan.kuaiyi.utils;

import net.nornevan.kuaiyi.bean.AllCityBean;

import java.util.Comparator;

/**
 * Orders cities by index letter (A–Z, cities without a letter last), then by the pinyin of the
 * name.
 */
public class PinyinComparatorCity implements Comparator<AllCityBean.CitysBean> {

    @Override
    public int compare(AllCityBean.CitysBean o1, AllCityBean.CitysBean o2) {
        int byLetter = compareLetters(o1.getLetter(), o2.getLetter());
        if (byLetter != 0) {
            return byLetter;
        }
        return PinyinUtils.getPingYin(String.valueOf(o1.getCity()))
                .compareTo(PinyinUtils.getPingYin(String.valueOf(o2.getCity())));
    }

    /**
     * A missing or empty letter sorts after Z. Shared with PinyinDepartment.
     */
    static int compareLetters(String l1, String l2) {
        String a = l1 == null || l1.isEmpty() ? "#" : l1.toUpperCase();
        String b = l2 == null || l2.isEmpty() ? "#" : l2.toUpperCase();
        if (a.equals(b)) {
            return 0;
        }
        if (a.equals("#")) {
            return 1;
        }
        if (b.equals("#")) {
            return -1;
        }
        return a.compareTo(b);
    }
}
