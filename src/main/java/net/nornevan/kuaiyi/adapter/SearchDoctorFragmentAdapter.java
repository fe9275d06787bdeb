/*
 * Backs a ListView of doctor search results, taking rows from either the disease-matched doctor
 * block or the general doctor block of one search response. initData picks the source and sets
 * is_dis_doctor, and getCount, getItem and getView all branch on that flag. notifyData reruns the
 * choice and refreshes the list. getView fills a reusable SearchDoctorItemView per row and wires a
 * tap to toActivity. toActivity opens the doctor page when the user is logged in and otherwise
 * shows a login or registration dialog carrying the doctor id.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;
import net.nornevan.kuaiyi.activity.appointment.doctor.DoctorIndexActivity;
import net.nornevan.kuaiyi.activity.user.v2.RegisterPhoneActivity;
import net.nornevan.kuaiyi.bean.SearchAll2Bean;
import net.nornevan.kuaiyi.utils.httputils.MYHUserUtils;
import net.nornevan.kuaiyi.widget.MsgDialog;
import net.nornevan.kuaiyi.widget.SearchDoctorItemView;

import org.xutils.common.util.LogUtil;

public class SearchDoctorFragmentAdapter extends BaseAdapter {
    private BaseFragmentActivity mContext;
    /**
     * View type copied into every item view in getView.
     */
    private int mType = 0;
    private SearchAll2Bean.DiseasesDoctorsBean mDiseasesDoctorsBean;
    private SearchAll2Bean.DoctorsBean mDoctorsBean;
    /**
     * Row cap; 0 or less means every record is shown.
     */
    private int mNum = 0;
    private SearchDoctorItemView.AddressOnClick mAddressOnClick;
    /**
     * True when rows come from mDiseasesDoctorsBean, false for mDoctorsBean; getCount, getItem and
     * getView read only the matching bean.
     */
    private boolean is_dis_doctor = false;

    /**
     * Created on first need and reused for later prompts.
     */
    private MsgDialog mMsgDialog;


    public SearchDoctorFragmentAdapter(BaseFragmentActivity context, SearchAll2Bean all2Bean) {
        this.mContext = context;
        this.initData(all2Bean);
    }

    private void initData(SearchAll2Bean all2Bean) {
        // Disease doctors take precedence when they hold records; a disease-doctor block with a
        // record count of 0 falls through to getDoctors.
        if (all2Bean.getDiseases_doctors() != null && Integer.valueOf(all2Bean.getDiseases_doctors().getRecordcount()) > 0) {
            is_dis_doctor = true;
            this.mDiseasesDoctorsBean = all2Bean.getDiseases_doctors();
        } else if (all2Bean.getDoctors() != null) {
            // A doctor block whose record count is 0 leaves both mDoctorsBean and is_dis_doctor as
            // they were.
            if (Integer.valueOf(all2Bean.getDoctors().getRecordcount()) > 0) {
                is_dis_doctor = false;
                this.mDoctorsBean = all2Bean.getDoctors();
            }
        }

    }

    @Override
    public int getCount() {
        if (is_dis_doctor) {
            // Caps the count at mNum when it is positive: 7 records with mNum 3 give 3, and 2
            // records give 2.
            if (mNum > 0) {
                return mDiseasesDoctorsBean.getData().size() > mNum ? mNum : mDiseasesDoctorsBean.getData().size();
            } else {
                return mDiseasesDoctorsBean.getData().size();
            }
        } else {
            if (mNum > 0) {
                return mDoctorsBean.getData().size() > mNum ? mNum : mDoctorsBean.getData().size();
            } else {
                return mDoctorsBean.getData().size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        if (is_dis_doctor) {
            return this.mDiseasesDoctorsBean.getData().get(position);
        } else {
            return this.mDoctorsBean.getData().get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so each field below is set again on every call; the cast expects
        // every convertView to have been created here.
        if (convertView == null) {
            convertView = new SearchDoctorItemView(mContext);
        }
        SearchDoctorItemView searchDoctorItemView = (SearchDoctorItemView) convertView;

        searchDoctorItemView.setType(this.mType);
        if (is_dis_doctor) {

            // A new listener on each bind, so the position it keeps matches the row now shown.
            searchDoctorItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toActivity(DoctorIndexActivity.class, mDiseasesDoctorsBean.getData().get(position).getDdid());
                }
            });

            searchDoctorItemView.setDoctor_name(this.mDiseasesDoctorsBean.getData().get(position).getDdname());
            // Built even when services is null, so the flag area gets an empty list instead of
            // keeping the previous row's flags.
            List<String> doctor_flag_list = new ArrayList<>();
            if (this.mDiseasesDoctorsBean.getData().get(position).getServices() != null) {
                for (SearchAll2Bean.DiseasesDoctorsBean.DataBeanXXXX.ServicesBeanXX services : this.mDiseasesDoctorsBean.getData().get(position).getServices()) {
                    doctor_flag_list.add(services.getPublicTitle());
                }
            }
            searchDoctorItemView.setDoctor_flag(doctor_flag_list);
            searchDoctorItemView.setDoctor_good(String.valueOf(mDiseasesDoctorsBean.getData().get(position).getGoodcount()), is_dis_doctor);
            // goodrate is scaled to a whole percentage and truncated: 0.956 gives 95.
            searchDoctorItemView.setDoctor_satisfaction((int) (mDiseasesDoctorsBean.getData().get(position).getGoodrate() * 100.0));
            searchDoctorItemView.setDoctor_grade(this.mDiseasesDoctorsBean.getData().get(position).getTitless());

            if (this.mDiseasesDoctorsBean.getData().get(position).getDdpic() != null) {
                searchDoctorItemView.setDoctor_head_img(this.mDiseasesDoctorsBean.getData().get(position).getDdpic());
            }

        } else {


            searchDoctorItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toActivity(DoctorIndexActivity.class, mDoctorsBean.getData().get(position).getDdid());
                }
            });
            searchDoctorItemView.setDoctor_name(this.mDoctorsBean.getData().get(position).getDdname());
            List<String> doctor_address_list = new ArrayList<>();
            SearchAll2Bean.DiseasesDoctorsBean.DataBeanXXXX.MultiBean multi = mDoctorsBean.getData().get(position).getMulti();
            // The first address line joins the doctor's own hospital and department titles with a
            // space; each entry of multi adds one more line.
            doctor_address_list.add(mDoctorsBean.getData().get(position).getHtitle() + " " + mDoctorsBean.getData().get(position).getDtitle());
            if (multi != null) {
                for (SearchAll2Bean.DiseasesDoctorsBean.DataBeanXXXX.MultiBean.DataBeanXXX address : multi.getData()) {
                    doctor_address_list.add(address.getHtitle() + " " + address.getDtitle());
                }
            }
            // Only this branch passes mAddressOnClick, so address taps are wired for general
            // doctor rows only.
            searchDoctorItemView.setDoctor_address_list(doctor_address_list, this.mAddressOnClick);


            if (mDoctorsBean.getData().get(position).getServices() != null) {
                List<String> doctor_flag_list = new ArrayList<>();
                for (SearchAll2Bean.DoctorsBean.DataBean.ServicesBean services : mDoctorsBean.getData().get(position).getServices()) {
                    doctor_flag_list.add(services.getPublicTitle());
                }
                searchDoctorItemView.setDoctor_flag(doctor_flag_list);
            }
            searchDoctorItemView.setDoctor_good(String.valueOf(mDoctorsBean.getData().get(position).getGoodcount()), is_dis_doctor);
            // Same percentage scaling through Double.valueOf: 0.87 gives 87.
            searchDoctorItemView.setDoctor_satisfaction((int) (Double.valueOf(mDoctorsBean.getData().get(position).getGoodrate()) * 100));
            searchDoctorItemView.setDoctor_grade(mDoctorsBean.getData().get(position).getTitless());

            if (this.mDoctorsBean.getData().get(position).getDdpic() != null) {
                searchDoctorItemView.setDoctor_head_img(mDoctorsBean.getData().get(position).getDdpic());
            }

        }


        return convertView;
    }

    /**
     * 设置类型
     */
    public void setType(int type) {
        // Takes effect when rows are next built in getView; no refresh is triggered here.
        this.mType = type;
    }

    /**
     * 设置按钮监听
     */
    public void setAddOnclick(SearchDoctorItemView.AddressOnClick clickCallback) {
        this.mAddressOnClick = clickCallback;
    }

    /**
     * 刷新数据
     */
    public void notifyData(SearchAll2Bean all2Bean) {
        // Picks the source again from the new response before asking the list to redraw.
        initData(all2Bean);
        this.notifyDataSetChanged();
    }

    /**
     * 设置条目显示个数
     */
    public void setItemNum(int num) {
        // Read by getCount, so it applies from the next layout or refresh.
        this.mNum = num;
    }


    //click
    OnItemClick mOnItemClick;

    public interface OnItemClick {
        void Click(String name);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }


    /**
     * 跳转
     */
    private void toActivity(Class<?> cls, String ddid) {
        // isLogin(false) decides between opening the target with the doctor id under "ddid" and
        // prompting for login.
        if (MYHUserUtils.getInstance().isLogin(false)) {
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("ddid", ddid);
            mContext.animStartActivity(intent);
        } else {
            showDialog("您尚未登录，请登录名医汇", ddid);
        }
    }

    /**
     * 创建提示对话框
     */
    private void showDialog(String title, final String ddid) {

        // One dialog per adapter; its title, message and buttons are set again on each call, so
        // the buttons carry the latest ddid.
        if (mMsgDialog == null) {
            mMsgDialog = new MsgDialog(mContext, R.style.add_dialog);
        }

        // A tap outside the dialog doesn't close it.
        mMsgDialog.setCanceledOnTouchOutside(false);
        mMsgDialog.setDialog_title(title);
        mMsgDialog.setDialog_msg("若您没有名医汇账户，请先注册(免费)");
        // Both buttons open RegisterPhoneActivity with request code 1 and pass the doctor id as
        // "returnUrl"; "isLogin" is true for this quick-login button and false for the
        // free-registration button.
        mMsgDialog.setDialog_left_btn("快速登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterPhoneActivity.class);
                intent.putExtra("isLogin", true);
                intent.putExtra("returnUrl", ddid);
                mContext.animStartActivityForResult(intent, 1);
                mMsgDialog.dismiss();
            }
        });
        mMsgDialog.setDialog_right_btn("免费注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterPhoneActivity.class);
                intent.putExtra("isLogin", false);
                intent.putExtra("returnUrl", ddid);
                mContext.animStartActivityForResult(intent, 1);
                mMsgDialog.dismiss();
            }
        });

        LogUtil.i("发出的返回id：" + ddid);
        mMsgDialog.show();

    }
}
