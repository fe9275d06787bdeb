package net.nornevan.kuaiyi.fragment.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.nornevan.kuaiyi.fragment.BaseFragment;

/**
 * One page per doctor-title tab of DoctorListActivity. The doctors themselves are listed by the
 * activity below the tabs, so the page holds no view of its own.
 */
public class AllDoctorFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void reqData() {
    }

    @Override
    public void initListener() {
    }
}
