package net.nornevan.kuaiyi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;

import org.xutils.x;

/**
 * Fragments' counterpart of BaseFragmentActivity: injects the annotated views once the view
 * exists and keeps the hosting activity in myActivity. Subclasses call the hooks themselves.
 */
public abstract class BaseFragment extends Fragment {

    public BaseFragmentActivity myActivity;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myActivity = (BaseFragmentActivity) getActivity();
        x.view().inject(this, view);
    }

    public abstract void initView();

    public abstract void initData();//数据加载

    public abstract void reqData();//数据请求

    public abstract void initListener();

    public void animStartActivity(Intent it) {
        startActivity(it);
        myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }

    public void animStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        myActivity.overridePendingTransition(R.anim.fragment_enter, R.anim.fragment_exit);
    }
}
