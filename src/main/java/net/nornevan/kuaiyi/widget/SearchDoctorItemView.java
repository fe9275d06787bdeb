/*
 * A doctor search-result row inflated from view_search_doctor_item. Setters fill the avatar, name,
 * grade, satisfaction, vote count, profile, tags and ad mark, and image loading and highlighted
 * text go through AACom. The visit address list is the only stateful part: isOpenList records
 * whether every address is shown or just the first, and the click handler installed by
 * setDoctor_address_list flips it. setType hides or shows whole sections. Because setType and
 * setDoctor_address_list both set list_doctor_add's visibility, whichever is called last wins.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.utils.AACom;

public class SearchDoctorItemView extends LinearLayout{
    private ImageView doctor_head_img;
    private TextView doctor_name;
    private TextView doctor_grade;
    private TextView doctor_address_list;
    private TextView doctor_satisfaction;
    private TextView doctor_good;
    private TextView doctor_info;
    private ItemBottomFlagView doctor_flag;
    private ImageView doctor_ad_mark;
    private ImageView mArrow_address;
    private TextView doctor_address_num;
    private LinearLayout list_doctor_add;
    /**
     * Expanded or collapsed state of the address list; as a field of the view it survives later
     * calls to setDoctor_address_list, so the next list is shown in the same state.
     */
    private boolean isOpenList = false;

    public SearchDoctorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SearchDoctorItemView(Context context) {
        this(context,null);
    }

    public SearchDoctorItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_doctor_item,this);
        doctor_head_img = (ImageView) findViewById(R.id.doctor_head_img);//医生头像
        doctor_name = (TextView) findViewById(R.id.doctor_name);//医生名字
        doctor_grade = (TextView) findViewById(R.id.doctor_grade);//医生等级
        list_doctor_add = (LinearLayout) findViewById(R.id.list_doctor_add);
        doctor_satisfaction = (TextView) findViewById(R.id.doctor_satisfaction);//医生满意度
        doctor_good = (TextView) findViewById(R.id.doctor_good);//医生好评
        doctor_info = (TextView) findViewById(R.id.doctor_info);//医生简介
        doctor_address_list = (TextView) findViewById(R.id.doctor_address_list);//地点列表
        doctor_address_num = (TextView) findViewById(R.id.doctor_address_num);//其他地点数量
        doctor_flag = (ItemBottomFlagView) findViewById(R.id.doctor_flag);//标签
        doctor_ad_mark = (ImageView) findViewById(R.id.doctor_ad_mark);//广告标识
        mArrow_address = (ImageView) findViewById(R.id.arrow_address);//箭头
    }

    public void setDoctor_head_img(String url) {
        AACom.displayCircleImage(doctor_head_img,url);
    }

    public void setDoctor_name(String name) {
        doctor_name.setText(name);
    }

    public void setDoctor_grade(String grade) {
        doctor_grade.setText(grade);
    }

    /**
     * With one address, the toggle row is INVISIBLE, keeping its space, and only that address is
     * shown. With more, e.g. three, the row reads 其他2个出诊点 and the text shows the first address,
     * or, when expanded, all three joined by line breaks with none after the last.
     */
    public void setDoctor_address_list(final List<String> address_list, final AddressOnClick onClick) {
        if (address_list.size() == 1) {
            list_doctor_add.setVisibility(View.INVISIBLE);
            doctor_address_list.setText(address_list.get(0));
        } else {
            list_doctor_add.setVisibility(View.VISIBLE);
            doctor_address_num.setText("其他" + (address_list.size() - 1) + "个出诊点");
            if (isOpenList) {
                String s = "";
                for (int i = 0; i < address_list.size(); i++) {
                    if (i < address_list.size() - 1) {
                        s += address_list.get(i) + "\n";
                    } else {
                        s += address_list.get(i);
                    }

                }
                doctor_address_list.setText(s);
            } else {
                doctor_address_list.setText(address_list.get(0));
            }
            // A new listener replaces the previous one on each call and captures this call's list,
            // so toggling always uses the latest addresses.
            list_doctor_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapsing restores the first address and the up arrow; expanding rebuilds
                    // the joined text the same way as above. The callback runs after the text has
                    // changed in either direction.
                    if (isOpenList) {
                        mArrow_address.setImageResource(R.drawable.arrow_up);
                        isOpenList = false;
                        doctor_address_list.setText(address_list.get(0));
                    } else {
                        isOpenList = true;
                        mArrow_address.setImageResource(R.drawable.arrow_down_down);
                        String s = "";
                        for (int i = 0; i < address_list.size(); i++) {
                            if (i < address_list.size() - 1) {
                                s += address_list.get(i) + "\n";
                            } else {
                                s += address_list.get(i);
                            }

                        }
                        doctor_address_list.setText(s);

                    }
                    if (onClick != null){
                        onClick.click();
                    }
                }
            });
        }
    }

    public void setDoctor_satisfaction(int satisfaction) {
        // E.g. 95 becomes the text 患友满意度：95% with "95" passed as the part to highlight.
        doctor_satisfaction.setText(AACom.getRedHtml("患友满意度：" + satisfaction + "%",satisfaction + ""));
    }

    /**
     * isDisease true adds a bold "该疾病" prefix; the text is HTML, so tags in goodNum are parsed
     * too.
     */
    public void setDoctor_good(String goodNum,boolean isDisease) {
        if (isDisease){
            doctor_good.setText(AACom.getRedHtml("<b>该疾病</b>总好评票数：" + goodNum,goodNum));
        }else {
            doctor_good.setText(AACom.getRedHtml("总好评票数：" + goodNum,goodNum));
        }

    }

    public void setDoctor_info (String doctor_inf){
        // trim drops leading and trailing whitespace from the profile before display.
        doctor_info.setText(doctor_inf.trim());
    }

    public void setDoctor_flag(List<String> doctor_flags) {
        // Tag rendering is done by ItemBottomFlagView.initFlag with the list as given.
        doctor_flag.initFlag(doctor_flags);
    }

    public void setDoctor_ad_mark(boolean isVisibility) {
        if (isVisibility){
            doctor_ad_mark.setVisibility(View.VISIBLE);
        }else {
            doctor_ad_mark.setVisibility(View.GONE);
        }
    }

    //设置style,0 或 1
    public void setType(int type) {
        // 0 hides the profile, tags and address row; 1 shows tags and the address row but leaves
        // the profile's visibility unchanged; any other value changes nothing.
        switch (type) {
            case 0:
                doctor_info.setVisibility(View.GONE);
                doctor_flag.setVisibility(View.GONE);
                list_doctor_add.setVisibility(View.GONE);
                break;
            case 1:
                doctor_flag.setVisibility(View.VISIBLE);
                list_doctor_add.setVisibility(View.VISIBLE);
                break;
        }

    }

    public interface AddressOnClick {
        void click();
    }
}
