package net.nornevan.kuaiyi.adapter;

import android.app.Activity;

import net.nornevan.kuaiyi.bean.HospitalListBean;

/**
 * 医院列表: the same rows and notifyDataSetList as SearchHospitalListAdapter, which the twin
 * search screen uses.
 */
public class HospitalListAdapter extends SearchHospitalListAdapter {

    public HospitalListAdapter(Activity activity, HospitalListBean been) {
        super(activity, been);
    }
}
