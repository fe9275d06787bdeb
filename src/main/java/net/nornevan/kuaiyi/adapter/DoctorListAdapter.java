/*
 * Feeds a ListView of doctors from a DoctorListBean, building one DoctorListItemView per row and
 * reusing it through a ViewHolder kept in the view's tag. getView fills in the doctor's name,
 * picture, title and skills, then fills the booking-state area in one of two ways. If the row's
 * bean already holds a service callback result, updateStatus shows it; otherwise process works out
 * the state from the cached schedule and from the channel count given by getguahaoNum. updataView
 * and refresh both replace the whole data bean and call notifyDataSetChanged, so every visible row
 * is bound again from the new bean.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.appinterface.OnDoctorListItemClick;
import net.nornevan.kuaiyi.bean.DoctorBean;
import net.nornevan.kuaiyi.bean.DoctorListBean;
import net.nornevan.kuaiyi.widget.DoctorListItemView;

import org.xutils.common.util.LogUtil;

/**
 * 医生列表的 Adapter
 */

public class DoctorListAdapter extends BaseAdapter {

    /**
     * Used to construct each new item view and to load its row background drawable.
     */
    private Context mContext;

    /**
     * Every method reads rows by position through getLists(), so this bean and its list must be
     * non-null while the adapter is attached.
     */
    private DoctorListBean mDoctorInfoList;

    /**
     * 点击事件监听
     */
    private OnDoctorListItemClick mOnDoctorListItemClick;

    /**
     * The listener is handed to each newly built item view and is also called by the row click
     * listener set in getView.
     */
    public DoctorListAdapter(Context context, DoctorListBean list, OnDoctorListItemClick onDoctorListItemClick) {
        mContext = context;
        mDoctorInfoList = list;
        mOnDoctorListItemClick = onDoctorListItemClick;
    }

    @Override
    public int getCount() {
        return mDoctorInfoList.getLists().size();
    }

    @Override
    public Object getItem(int position) {
        return mDoctorInfoList.getLists().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;
        // A new view gets its doctor id, click listener and background once at creation. A
        // recycled view keeps the listener and background and only needs the id of the row it now
        // shows.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            mViewHolder.itemView = new DoctorListItemView(mContext, mDoctorInfoList.getLists().get(position).getDdid());
            mViewHolder.itemView.setDoctorListItemClick(mOnDoctorListItemClick);
            mViewHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.selector_hospital_list_item));
            convertView = mViewHolder.itemView;
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
            // The recycled view last showed another doctor, so its id must be reset before the
            // setters below run.
            mViewHolder.itemView.setDoctorId(mDoctorInfoList.getLists().get(position).getDdid());
        }

        //设置下数据
        mViewHolder.itemView.setDoctor_name(mDoctorInfoList.getLists().get(position).getDdname());
        mViewHolder.itemView.setDoctor_head(mDoctorInfoList.getLists().get(position).getDdpic());
        mViewHolder.itemView.setDoctor_qualifications(mDoctorInfoList.getLists().get(position).getTitless());
        mViewHolder.itemView.setDoctor_info(mDoctorInfoList.getLists().get(position).getSkilled());

        // Channel count is the size of N plus the size of Y. For example, 2 N entries and 1 Y
        // entry give 3, and a doctor without a schedule gives 0.
        mViewHolder.itemView.setDoctor_service_provider_num(getguahaoNum(position));
        // A stored callback result takes precedence over the cached schedule for this row.
        if (mDoctorInfoList.getLists().get(position).getServiceCallBackBean() != null) {
            //显示通道请求的结果
            updateStatus(position, mViewHolder.itemView);
        } else {
            process(position, mViewHolder.itemView);
        }

        //item点击 回调医生ID
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnDoctorListItemClick.onClick(mDoctorInfoList.getLists().get(position).getDdid());
            }
        });

        //绑定数据
        mViewHolder.doctorId = mDoctorInfoList.getLists().get(position).getDdid();
        mViewHolder.position = position;


        return convertView;
    }


    /**
     * 数据刷新
     *
     * @param list
     */
    public void updataView(DoctorListBean list) {
        // Replaces the data source wholesale; getView then reads only the new bean.
        mDoctorInfoList = list;
        notifyDataSetChanged();
    }

    /**
     * 列表的刷新
     *
     * @param list
     */
    public void refresh(DoctorListBean list) {
        this.mDoctorInfoList = list;
        notifyDataSetChanged();
    }


    /**
     * 根据缓存的号源数据设置item状态
     *
     * @param position
     * @param itemView
     */
    private void process(int position, DoctorListItemView itemView) {
        // Handles three cases. A schedule that reports isGetSche shows the list with state true. A
        // schedule marked acceptAll shows the list with state false. Otherwise, with zero channels
        // the row shows the appointment view and hides the query list; with one or more channels
        // it switches to querying mode. The schedule is non-null in that last branch because
        // getguahaoNum returns 0 for a null schedule.
        if (getScheData(mDoctorInfoList.getLists().get(position).getSchedule())) {
            itemView.setDoctor_state(true);
            itemView.setDoctor_num_list(mDoctorInfoList.getLists().get(position).getSchedule().getSchedules());
            itemView.setQuery_num(false);
        } else if (mDoctorInfoList.getLists().get(position).getSchedule() != null && mDoctorInfoList.getLists().get(position).getSchedule().isAcceptAll()) {
            itemView.setDoctor_state(false);
            itemView.setDoctor_num_list(mDoctorInfoList.getLists().get(position).getSchedule().getSchedules());
            itemView.setQuery_num(false);
        } else {
            if (getguahaoNum(position) == 0) {
                itemView.setDoctor_state(false);
                itemView.showAppointment();
                itemView.isShowDoctor_quest_list(false);
            } else {
                //受理中服务
                itemView.setQuery_num(true);
                itemView.setDoctor_num_list_Querying(mDoctorInfoList.getLists().get(position).getSchedule().getSchedules());
            }

        }
    }

    /**
     * 查询号源
     *
     * @param bean     源
     * @param position 位置
     * @param itemView
     */
    private void init2process(DoctorBean bean, int position, DoctorListItemView itemView) {
        // Chooses the query path from the channel count. More than one channel means multi-channel
        // mode. There, a cached isGetSche shows the list, a Y channel triggers querying, and
        // otherwise querying is called once per N entry. Requires a non-null schedule.
        LogUtil.i("进入医生" + position + "号源查询");
        if (getguahaoNum(position) > 1) {
            LogUtil.i(position + "号源查询:多渠道模式");
            if (bean.getSchedule().isGetSche()) {
                //查询回来了 有号
                LogUtil.i(position + "号源查询:多渠道-缓存有号");
                itemView.setDoctor_state(true);
                itemView.setDoctor_num_list(mDoctorInfoList.getLists().get(position).getSchedule().getSchedules());
            } else {
                //查询回来了 无号 需要看是否有合作渠道
                LogUtil.i(position + "号源查询:多渠道-缓存无号");

                if (getIsY(position)) {
                    LogUtil.i(position + "号源查询:多渠道-缓存无号-有合作渠道");
                    //有合作渠道  需要再次去查询
                    itemView.setDoctor_num_list_Querying(mDoctorInfoList.getLists().get(position).getSchedule().getSchedules());
                } else {
                    LogUtil.i(position + "号源查询:多渠道-缓存无号-无合作渠道");
                    //无合作渠道 对每个通道自动查询
                    for (int i = 0; i < mDoctorInfoList.getLists().get(position).getSchedule().getSchedules().getN().size(); i++) {
                        LogUtil.i(position + "号源查询:多渠道-缓存无号-无合作渠道" + i + "-自动查询");
                        //针对n的源 进行自动查询
                        itemView.setDoctor_num_list_Querying(mDoctorInfoList.getLists().get(position).getSchedule().getSchedules());
                    }
                }
            }

        } else {
            //去查询该 医生的号源 是否存在
            if (getIsY(position)) {
                //说明有合作的渠道 直接查询
                LogUtil.i(position + "号源查询:单渠道-有合作商");
                itemView.setDoctor_num_list_Querying(mDoctorInfoList.getLists().get(position).getSchedule().getSchedules());
            } else if (getIsN(position)) {
                //单渠道源
                LogUtil.i(position + "号源查询:单渠道-无合作商");

                // The first N entry's accept flag decides between showing the cached result and
                // querying. A status containing "3" sets state false, one containing "4" sets
                // true, and any other status leaves the state unchanged.
                if (mDoctorInfoList.getLists().get(position).getSchedule().getSchedules().getN().get(0).isAccept()) {
                    LogUtil.i(position + "号源查询:单渠道-无合作商-有缓存");
                    if (mDoctorInfoList.getLists().get(position).getSchedule().getSchedules().getN().get(0).getStatus().contains("3")) {
                        itemView.setDoctor_state(false);
                    } else if (mDoctorInfoList.getLists().get(position).getSchedule().getSchedules().getN().get(0).getStatus().contains("4")) {
                        itemView.setDoctor_state(true);
                    }

                    itemView.setDoctor_num_list(mDoctorInfoList.getLists().get(position).getSchedule().getSchedules());

                } else {
                    //可以查询 单渠道
                    LogUtil.i(position + "号源查询:单渠道-无合作商-无缓存");
                    itemView.setDoctor_num_list_Querying(mDoctorInfoList.getLists().get(position).getSchedule().getSchedules());
                }
            } else {
                //没有任何渠道
                LogUtil.i(position + "号源查询:没有任何合作商");
            }
        }
    }


    //是否有数据的方法
    private boolean getScheData(DoctorListBean.ListsBean.ScheduleBean bean) {
        // A null schedule counts as having no data.
        boolean isDoctorSchedule = false;
        if (bean != null) {
            isDoctorSchedule = bean.isGetSche();
        }
        return isDoctorSchedule;
    }

    private boolean getIsY(int position) {
        boolean isDoctorSchedule = false;
        // Dereferences the schedule and its schedules without a check, so callers must have a
        // non-null schedule.
        if (mDoctorInfoList.getLists().get(position).getSchedule().getSchedules().getY() != null) {
            isDoctorSchedule = true;
        }
        return isDoctorSchedule;
    }

    private boolean getIsN(int position) {
        return mDoctorInfoList.getLists().get(position).getSchedule().getSchedules().getN() != null;
    }

    private int getguahaoNum(int position) {
        // A doctor without a schedule has no channels.
        if (mDoctorInfoList.getLists().get(position).getSchedule() == null) {
            return 0;
        }
        // Each list counts as 0 when null, so a schedule with neither list yields 0 channels.
        return (mDoctorInfoList.getLists().get(position).getSchedule().getSchedules().getN() != null ?
                mDoctorInfoList.getLists().get(position).getSchedule().getSchedules().getN().size() : 0) +
                (mDoctorInfoList.getLists().get(position).getSchedule().getSchedules().getY() != null ?
                        mDoctorInfoList.getLists().get(position).getSchedule().getSchedules().getY().size() : 0);
    }

    /**
     * 显示各接口的请求结果
     *
     * @param position
     * @param itemView
     */
    private void updateStatus(int position, DoctorListItemView itemView) {
        LogUtil.i("显示长连接的请求结果");
        // When the callback reports availability, the row shows state true and remembers it
        // through setTest_isYou(true). Otherwise the state follows that remembered flag, so a row
        // that once showed availability stays true after later negative callbacks. Both branches
        // pass the callback to the view and turn off querying.
        if (mDoctorInfoList.getLists().get(position).getServiceCallBackBean().getSche().isGetSche()) {
            itemView.setDoctor_state(true);
            itemView.setDoctor_haoyuan_list_call(mDoctorInfoList.getLists().get(position).getServiceCallBackBean());
            itemView.setQuery_num(false);
            mDoctorInfoList.getLists().get(position).setTest_isYou(true);
        } else {
            if (mDoctorInfoList.getLists().get(position).isTest_isYou()) {
                itemView.setDoctor_state(true);
            } else {
                itemView.setDoctor_state(false);
            }
            itemView.setDoctor_haoyuan_list_call(mDoctorInfoList.getLists().get(position).getServiceCallBackBean());
            itemView.setQuery_num(false);
        }
    }


    /**
     * Stored as the tag of each item view so getView can recover it from a convertView.
     */
    public static class ViewHolder {
        //医生ID
        String doctorId;
        //item控件
        DoctorListItemView itemView;
        //位置
        int position;
    }


}
