/*
 * Renders one row of a hospital list: an image, name, review count, address, percentage and star
 * rating, an ad-or-followed badge, a row of tags and a grid of service entries. Each constructor
 * runs initView, which blocks focus to descendants, inflates the row layout and caches every
 * child. The setters then fill those children from caller data. Tags are built as new
 * HospitalMarkView children on each call, and the grid gets a fresh HospitalServerAdapter created
 * on the stored context.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.adapter.HospitalServerAdapter;
import net.nornevan.kuaiyi.utils.AACom;

public class HospitalListItemView extends LinearLayout {
    /*
    * 医院图片
    * */
    private ImageView hospital_img;
    /*
    * 广告图片
    * */
    private ImageView hospital_advertising;
    /*
    * 关注和已关注图片
    * */
    private ImageView hospital_subscribe;
    /*
    * 医院名称
    * */
    private TextView hospital_name;
    /*
    * 好评数
    * */
    private TextView hospital_good_num;
    /*
    * 医院地址
    * */
    private TextView hospital_address;
    /*
    * 好评率
    * */
    private TextView percentage;
    /*
    * 好评率星数
    * */
    private StarBar ratingBar;
    /*
    * 医院大分类标签
    * */
    private LinearLayout hospital_name_mark;
    /*
    * 医院小分类标签
    * */
    private GridView grid_view;

    /**
     * Saved in initView so later setters can build tag views and the grid adapter.
     */
    private Context mContext;


    public HospitalListItemView(Context context) {
        super(context);
        initView(context);
    }

    public HospitalListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HospitalListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        // Descendants never receive focus, so focus stays on this row rather than moving to
        // children such as the grid.
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_hospital_list_detail, this);
        // The hospital image is bound to id doctor_img and the name to hospital_name_layout, so
        // the ids do not match the field names.
        hospital_img = (ImageView) findViewById(R.id.doctor_img);
        hospital_advertising = (ImageView) findViewById(R.id.hospital_advertising);
        hospital_subscribe = (ImageView) findViewById(R.id.hospital_subscribe);
        hospital_name = (TextView) findViewById(R.id.hospital_name_layout);
        hospital_good_num = (TextView) findViewById(R.id.hospital_good_num);
        hospital_address = (TextView) findViewById(R.id.hospital_address);
        percentage = (TextView) findViewById(R.id.percentage);
        ratingBar = (StarBar) findViewById(R.id.ratingBar);
        // Integer marking is switched on once here, before any rating is set through setRatingBar.
        ratingBar.setIntegerMark(true);
        hospital_name_mark = (LinearLayout) findViewById(R.id.ll_hospital_name_mark);
        grid_view = (GridView) findViewById(R.id.grid_view);
    }

    //设置图片
    public void setHospital_img(String hospital_imgStr) {
        AACom.displayHospitalFitImage(hospital_img, hospital_imgStr);
    }


    public void setHospital_name(String name) {

        if (hospital_name != null) {
            hospital_name.setText(name);
        }

    }

    public void setHospital_good_num(int good_num) {

        if (hospital_good_num != null) {
            // Puts the count between a fixed prefix and suffix; for example, 42 gives "好评数：42人".
            hospital_good_num.setText("好评数：" + good_num + "人");
        }

    }

    /**
     * Expects a fraction string. It multiplies by 100 and the int cast truncates toward zero, so
     * "0.987" gives 98.7 and shows "98%". A string Float.parseFloat cannot read throws
     * NumberFormatException.
     */
    public void setPercentage(String hospital_percentage) {
        float valuePercent = Float.parseFloat(hospital_percentage) * 100;
        percentage.setText((int) valuePercent + "%");
    }

    public void setHospital_address(String address) {

        if (hospital_address != null) {
            hospital_address.setText(address);
        }

    }

    public void setRatingBar(int stars) {
        if (ratingBar != null) {
            ratingBar.setStarMark(stars);
        }

    }

    /**
     * Type 0 hides both badges, 1 shows only the followed badge and 2 shows only the ad badge.
     * Other values leave both badges as they were.
     */
    public void setHospital_advertising(int specialType) {
        switch (specialType) {
            case 0: //什么也不显示
                hospital_advertising.setVisibility(GONE);
                hospital_subscribe.setVisibility(GONE);
                break;
            case 1: //已关注
                hospital_subscribe.setVisibility(VISIBLE);
                hospital_advertising.setVisibility(GONE);
                break;
            case 2: //广告
                hospital_subscribe.setVisibility(GONE);
                hospital_advertising.setVisibility(VISIBLE);
                break;
        }



    }

    /**
     * Clears the old tags first, so repeated calls on a reused row replace the tags instead of
     * stacking them. Empty strings are skipped, so ["A", "", "B"] adds two tag views.
     */
    public void setHospital_name_mark(List<String> names) {
        hospital_name_mark.removeAllViews();
        for (int i = 0;i < names.size();i++){
            if (!names.get(i).isEmpty()){
                HospitalMarkView markView = new HospitalMarkView(mContext);
                markView.setName(names.get(i));
                hospital_name_mark.addView(markView);
            }
        }
    }


    /**
     * Each call installs a new adapter. The grid is made visible but set to be neither clickable
     * nor focusable.
     */
    public void setHospital_Buttom() {
        if (grid_view != null) {
            grid_view.setAdapter(new HospitalServerAdapter(mContext));
            grid_view.setClickable(false);
            grid_view.setVisibility(VISIBLE);
            grid_view.setFocusable(false);
        }

    }
}
