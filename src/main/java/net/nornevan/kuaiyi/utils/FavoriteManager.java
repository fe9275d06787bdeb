/*
 * Keeps two favorites lists, one for doctors and one for hospitals, stored through SpUtils as JSON
 * arrays of FavBean under the keys fav_doctor and fav_hospital. Every method reads and parses the
 * stored string afresh, then scans, edits or rewrites the whole list, so nothing is cached between
 * calls. Entries are matched by id only, and the doctor and hospital methods run the same steps,
 * each on its own key.
 */
package net.nornevan.kuaiyi.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.nornevan.kuaiyi.bean.FavBean;

public class FavoriteManager {

    public void addDoctorFavorite(FavBean fav) {
        List<FavBean> list = JSON.parseArray(SpUtils.getStr("fav_doctor"), FavBean.class);
        // When nothing usable is stored the parse gives null, so an empty list stands in and the
        // first add starts a new array.
        if (list == null)
            list = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(fav.getId())) {
                    list.remove(i);
                }
            }
        }
        // Inserting at index 0 keeps the newest first: adding ids A, then B, then A again stores
        // [A, B], since the old A is removed before the new one goes in front.
        list.add(0, fav);
        // The whole list is serialized again and overwrites the stored string.
        SpUtils.setStr("fav_doctor", JSON.toJSONString(list));
    }

    public void delDoctorFavorite(FavBean fav) {
        List<FavBean> list = JSON.parseArray(SpUtils.getStr("fav_doctor"), FavBean.class);
        if (list == null)
            list = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(fav.getId())) {
                    list.remove(i);
                }
            }
        }
        // Deleting an id that is not stored still rewrites the unchanged list.
        SpUtils.setStr("fav_doctor", JSON.toJSONString(list));
    }

    public void addHospitalFavorite(FavBean fav) {
        List<FavBean> list = JSON.parseArray(SpUtils.getStr("fav_hospital"), FavBean.class);
        if (list == null)
            list = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(fav.getId())) {
                    list.remove(i);
                }
            }
        }
        list.add(0, fav);
        SpUtils.setStr("fav_hospital", JSON.toJSONString(list));
    }

    public void delHospitalFavorite(FavBean fav) {
        List<FavBean> list = JSON.parseArray(SpUtils.getStr("fav_hospital"), FavBean.class);
        if (list == null)
            list = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(fav.getId())) {
                    list.remove(i);
                }
            }
        }
        SpUtils.setStr("fav_hospital", JSON.toJSONString(list));
    }

    public boolean isFavHospital(FavBean fav) {
        List<FavBean> list = JSON.parseArray(SpUtils.getStr("fav_hospital"), FavBean.class);
        if (list == null)
            list = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(fav.getId())) {
                    // Gives true at the first entry with the same id; an absent or empty store
                    // gives false.
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFavDoctor(FavBean fav) {
        List<FavBean> list = JSON.parseArray(SpUtils.getStr("fav_doctor"), FavBean.class);
        if (list == null)
            list = new ArrayList<>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(fav.getId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
