/*
 * Binds a hospital's service entries to RecyclerView rows that show title, subtitle and picture,
 * and decides where each tap leads. The hospital id and title given at construction are used only
 * on the registration path, which passes them on to the department list. Other taps either show a
 * toast, send a logged-out user to phone registration with the service url attached, or open the
 * url in WebViewActivity.
 */
package net.nornevan.kuaiyi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.activity.appointment.hospital.OfficeListActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.bean.DoctorInfo;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.AAToast;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;

/**
 * 医院服务列表, drawn like the doctor's service grid (item_hospital_service). 挂号 opens this
 * hospital's department list; phone, surgery and consult need a login first; any other open
 * service opens its url. A url of 3 characters or less means the service is not open.
 */
public class HospitalServiceListAdapter extends RecyclerView.Adapter<HospitalServiceListAdapter.ViewHolder> {
    private Activity mActivity;
    private List<DoctorInfo.ServicesBean> dataList;
    /**
     * Hospital id and title, passed to OfficeListActivity as "hospital_id" and "bundleData".
     */
    private String mHid;
    private String mHtitle;

    public HospitalServiceListAdapter(Activity activity, List<DoctorInfo.ServicesBean> items, String hid, String htitle) {
        mActivity = activity;
        dataList = items;
        mHid = hid;
        mHtitle = htitle;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hospital_service, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DoctorInfo.ServicesBean item = dataList.get(position);
        holder.title.setText(item.getService_title());
        holder.info.setText(item.getSubtitle());
        AACom.displayFitImage(holder.img, item.getPic());
        // A new listener is set on each bind, so a tap acts on the item this row shows now and not
        // on one it showed earlier.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null type is treated as empty, so it matches none of the named branches and
                // falls through to the url checks.
                String type = item.getService_type() == null ? "" : item.getService_type();
                // Registration is checked first and needs neither a url nor a login, so a "guahao"
                // entry works even when its url is empty.
                if (type.equals("guahao")) {
                    Intent intent = new Intent(mActivity, OfficeListActivity.class);
                    intent.putExtra("bundleData", mHtitle);
                    intent.putExtra("hospital_id", mHid);
                    mActivity.startActivity(intent);
                } else if (item.getUrl() == null || item.getUrl().length() <= 3) {
                    AAToast.toastShow(mActivity, "暂未开通该服务");
                } else if ((type.equals("phone") || type.equals("surgery") || type.equals("consult"))
                        && !MYHUserUtils.getInstance().isLogin(false)) {
                    Intent intent = new Intent(mActivity, RegisterPhoneActivity.class);
                    // The service url goes to the registration screen under the key "returnUrl".
                    intent.putExtra("returnUrl", item.getUrl());
                    mActivity.startActivity(intent);
                } else {
                    // This branch is reached by open services of any other type, and by phone,
                    // surgery or consult when the user is already logged in.
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    intent.putExtra("url", item.getUrl());
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView title;
        TextView info;
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            img = (ImageView) view.findViewById(R.id.img);
            // Title and subtitle are drawn in the layout views textView5 and textView6.
            title = (TextView) view.findViewById(R.id.textView5);
            info = (TextView) view.findViewById(R.id.textView6);
        }
    }
}
