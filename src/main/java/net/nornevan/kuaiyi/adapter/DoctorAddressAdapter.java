/*
 * Lists a doctor's practice locations in a RecyclerView, either collapsed to the first three with
 * a footer row or expanded to all of them with the footer at the end. The isopen flag drives
 * getItemCount, getItemViewType and the footer label, and they must agree on where the footer
 * sits. Collapsed, positions 0–2 are locations and position 3 is the footer; expanded, the footer
 * follows the last location. Tapping a location passes a web URL built from its ddid to the
 * OnDoctorAddress listener. Tapping the footer reports the current isopen value to the
 * OnFooterClick listener, leaving the caller to change the flag and refresh the list.
 */
package net.nornevan.kuaiyi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.DoctorInfo;
import net.nornevan.kuaiyi.utils.AACom;

/**
 * 医生地址adapter
 */

public class DoctorAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Counts and bindings read getData() from this object each time, so replacing it in notifyData
     * takes effect at the next rebind.
     */
    private DoctorInfo.MultiBean dataList;
    /**
     * True shows every location; false shows at most three plus the footer. Counts, view types and
     * the footer label only stay consistent if a refresh follows each change.
     */
    private boolean isopen = false;

    //脚布局
    private static final int FOOT = 2;

    //条目
    private static final int ITEM = 1;

    private OnFooterClick mOnFooterClick;
    private OnDoctorAddress mOnDoctorAddress;
    private int showItemNum = 3;

    public DoctorAddressAdapter(DoctorInfo.MultiBean list) {
        dataList = list;
    }

    /**
     * Only stores the flag and issues no notify, so the visible list keeps its old length until
     * something such as notifyData triggers a rebind.
     */
    public void setIsopen(boolean isopen){
        this.isopen = isopen;
    }

    @Override
    public int getItemViewType(int position) {

        // Expanded example: with 5 locations, positions 0–4 are items and position 5 (greater than
        // size - 1) is the footer.
        if(isopen){
            if (position > dataList.getData().size() - 1) {
                return FOOT;
            } else {
                return ITEM;
            }
        }else {
            // Collapsed, the footer is fixed at position 3. With fewer than three locations
            // getItemCount stays below 4, so position 3 is never requested and no footer appears.
            if (position >= 3) {
                return FOOT;
            } else {
                return ITEM;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建自定义视图
        if (viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_address, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_address_footer, parent, false);
            return new ViewFooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {   //item 界面的处理
            final ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.hospital_name.setText(dataList.getData().get(position).getHtitle() + " " + dataList.getData().get(position).getDtitle());
            itemHolder.doctor_address.setText(dataList.getData().get(position).getAddress());    //地址

            //预约挂号
            if(dataList.getData().get(position).getGuahao() == 0){
                // A guahao value of 0 shows the booking button as not open and disables it; any
                // other value enables it. Both branches set text and enabled state because a
                // recycled holder may still carry the other state.
                itemHolder.guahao_server.setText("未开通挂号");
                itemHolder.guahao_server.setEnabled(false);
            }else{
                itemHolder.guahao_server.setText("预约挂号");
                itemHolder.guahao_server.setEnabled(true);
            }

            //标签
            //删除所有标签
            itemHolder.hospital_mark.removeAllViews();

            //类别
            if(dataList.getData().get(position).getAttr() != null){
                // The tag container was cleared just above because a recycled holder still holds
                // the previous row's tags. Attr entries are added first with the red tag layout
                // and are skipped entirely when the list is null.
                for (String attr : dataList.getData().get(position).getAttr()) {
                    TextView view = (TextView) View.inflate(itemHolder.mContext,R.layout.item_mark_doctor_red,null);
                    view.setText(attr);

                    // Inflating with a null parent leaves the view without LinearLayout params, so
                    // wrap-content params with 2-pixel side margins are set before adding it.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(2, 0, 2, 0);
                    view.setLayoutParams(lp);

                    //添加条目
                    itemHolder.hospital_mark.addView(view);
                }
            }

            // Property tags are appended after the attr tags using the plain tag layout.
            for (String pro : dataList.getData().get(position).getProperty()) {
                TextView view = (TextView) View.inflate(itemHolder.mContext,R.layout.item_mark_doctor,null);
                view.setText(pro);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(2, 0, 2, 0);
                view.setLayoutParams(lp);

                //添加条目
                itemHolder.hospital_mark.addView(view);
            }

            //点击跳转
            itemHolder.mView.setClickable(true);
            // The listener captures the position passed to this bind; the URL is built only on
            // tap, and only when an OnDoctorAddress listener has been set.
            itemHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDoctorAddress != null) {
                        //地址
                        String web_url = "http://m.clinic.example/services/kuaiyi_choose_"+dataList.getData().get(position).getDdid()+".html";
                        mOnDoctorAddress.onClick(web_url);
                    }
                }
            });

        } else if (holder instanceof ViewFooterHolder) {    //footer 界面的处理
            //点击收起和展开全部
            if(isopen){
                ((ViewFooterHolder) holder).title.setText("收起");
            }else{
                ((ViewFooterHolder) holder).title.setText(AACom.getRedHtml("查看全部（" + dataList.getData().size() + "个执业点）", String.valueOf(dataList.getData().size())));
            }
            ((ViewFooterHolder) holder).mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the state at tap time: false from the collapsed footer, whose label
                    // carries the location count and passes that count string to AACom.getRedHtml,
                    // and true from the expanded footer.
                    mOnFooterClick.footer(isopen);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Examples: 5 locations give 6 rows expanded and 4 collapsed; 2 locations give 2 collapsed
        // with no footer but 3 expanded; exactly 3 gives 4 collapsed, so a footer appears even
        // though nothing is hidden.
        if(isopen){
            return dataList.getData().size() + 1;
        }else {
            if (dataList.getData().size() >= 3) {
                return 4;
            } else {
                return dataList.getData().size();
            }
        }
    }


    //自定义视图
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        /**
         * Taken from the item view and used in onBindViewHolder to inflate the tag views.
         */
        private Context mContext;
        //医院名字
        private TextView hospital_name;
        //医院地址
        private TextView doctor_address;
        //医院挂号按钮
        private TextView guahao_server;
        //医院标签
        private LinearLayout hospital_mark;



        public ViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            mContext = mView.getContext();

            //医院名字
            hospital_name = (TextView) mView.findViewById(R.id.hospital_name);

            //医院地址
            doctor_address = (TextView) mView.findViewById(R.id.doctor_address);

            //医院挂号按钮
            guahao_server = (TextView) mView.findViewById(R.id.guahao_server);

            //医院标签
            hospital_mark = (LinearLayout) mView.findViewById(R.id.hospital_mark);

        }

    }


    //自定义视图
    static class ViewFooterHolder extends RecyclerView.ViewHolder {
        private View mView;

        //标题
        private TextView title;

        public ViewFooterHolder(View mView) {
            super(mView);
            this.mView = mView;

            //标题
            title = (TextView) mView.findViewById(R.id.title);
        }

    }


    /**
     * Replaces the data and rebinds every row; isopen is left as it was, so the new list is shown
     * in the current collapsed or expanded form.
     */
    public void notifyData(DoctorInfo.MultiBean list) {
        dataList = list;
        notifyDataSetChanged();
    }

    public void setOnFooterClick(OnFooterClick onFooterClick) {
        this.mOnFooterClick = onFooterClick;
    }

    public void setOnDoctorAddress(OnDoctorAddress onDoctorAddress) {
        this.mOnDoctorAddress = onDoctorAddress;
    }

    public interface OnDoctorAddress {
        void onClick(String web_url);
    }

    public interface OnFooterClick {
        /**
         * Receives the isopen value at tap time. The adapter never changes isopen itself; only
         * setIsopen does.
         */
        void footer(boolean control);
    }
}
