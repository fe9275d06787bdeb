/*
 * Shows the home page hot-departments block: a count line, a more button and a grid of department
 * cells. setHot_office_list installs a fresh adapter over the given list on each call. The adapter
 * shows at most the first 12 departments, each as a name and a picture. Click handling comes from
 * outside, with one listener for the more button and one item listener for the grid.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.bean.HomeHotOfficeBean;
import net.nornevan.kuaiyi.utils.AACom;
import net.nornevan.kuaiyi.utils.CommonViewHolder;

/**
 * 首页热门科室。
 */
public class HomeHotOfficeView extends LinearLayout {

    public HomeHotOfficeView(Context context) {
        this(context, null);
    }
    public HomeHotOfficeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * The two shorter constructors delegate here, so initView runs once. It uses getContext rather
     * than a stored context.
     */
    public HomeHotOfficeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private CustomGridView hot_office_list;
    private RelativeLayout hot_office_more;
    private TextView hot_office_num;
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_hot_office,this);
        hot_office_num= (TextView)findViewById(R.id.hot_office_num);
        hot_office_more= (RelativeLayout)findViewById(R.id.hot_office_more);
        hot_office_list= (CustomGridView) findViewById(R.id.hot_office_list);
    }



    public void setHot_office_num(String officeNum,String doctorNum){
        // Both values go into red font tags for Html.fromHtml. officeNum 8 and doctorNum 120 give
        // (8科室，120位医生), with both numbers in red.
        String html = "("+"<font color=\"#ff0000\">"+officeNum+"</font>"+"科室，"+"<font color=\"#ff0000\">"+
                doctorNum+"</font>"+"位医生"+")";
        hot_office_num.setText(Html.fromHtml(html));
    }

    public void setMoreOnClick(OnClickListener more){
        hot_office_more.setOnClickListener(more);
    }

    public void setHot_office_list(List<HomeHotOfficeBean.DepartmentsBean> departments){
        // The adapter keeps the passed list itself, and a null list makes getCount throw when the
        // grid asks for its size.
        hot_office_list.setAdapter(new HotOfficeList(getContext(),departments));
    }

    public void setOfficeOnclick(AdapterView.OnItemClickListener onItemClickListener){
        hot_office_list.setOnItemClickListener(onItemClickListener);
    }


    private class HotOfficeList extends BaseAdapter{
        List<HomeHotOfficeBean.DepartmentsBean> mDepartments;
        Context mContext;
        public HotOfficeList(Context context,List<HomeHotOfficeBean.DepartmentsBean> departments){
            mContext=context;
            mDepartments=departments;
        }
        @Override
        public int getCount() {
            // Caps the grid at 12 cells. With 15 departments only positions 0 to 11 are shown;
            // with 5, all 5 are.
            if(mDepartments.size()<=12){
                return mDepartments.size();
            }else{
                return 12;
            }
        }

        @Override
        public Object getItem(int position) {
            return mDepartments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A cell is inflated only when no recycled view is offered. attachToRoot is false so
            // that the grid adds the cell itself.
            if(convertView==null){
                convertView=LayoutInflater.from(mContext).inflate(R.layout.item_hot_office,parent,false);
            }
            TextView hot_office_name= CommonViewHolder.get(convertView,R.id.hot_office_name);
            hot_office_name.setText(mDepartments.get(position).getBtitle());
            ImageView hot_office_img=CommonViewHolder.get(convertView,R.id.hot_office_img);
            // Passes the department picture URL together with the test_default_office drawable id.
            AACom.displayFitImage(hot_office_img, mDepartments.get(position).getDpic(), R.drawable.test_default_office);

            return convertView;
        }
    }
}
