/*
 * A hospital search-result row inflated from view_search_hospital_item with two alternative
 * layouts, hospital_style1 and hospital_style2. setStyle picks one of them. Most setters write the
 * same value into the matching views of both layouts, so the data is right whichever is shown.
 * Text with a red number is built as HTML and rendered with Html.fromHtml. Some views are written
 * by more than one setter, so call order decides the final text.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.utils.AACom;

public class SearchHospitalItemView extends LinearLayout{
    private ImageView hospital_img;
    private TextView hospital_name;
    private TextView good_doctor;
    private TextView hospital_good_num;
    private TextView hospital_satisfaction;
    private ItemBottomFlagView hospital_state;
    private TextView hospital_style2_name;
    private TextView hospital_address;
    private TextView hospital_address2;
    private TextView good_num;
    private TextView kind1,kind2;
    private TextView hospital_attribute;
    private TextView hospital_authentication;
    private TextView hospital_deposit;
    private RelativeLayout hospital_style1,hospital_style2;

    public SearchHospitalItemView(Context context) {
        this(context,null);
    }

    public SearchHospitalItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SearchHospitalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_hospital_item,this);
        hospital_style1 = (RelativeLayout) findViewById(R.id.hospital_style1);//样式1
        hospital_style2 = (RelativeLayout) findViewById(R.id.hospital_style2);//样式2
        hospital_attribute = (TextView) findViewById(R.id.hospital_attribute); //医院属性
        hospital_authentication = (TextView) findViewById(R.id.hospital_authentication); //是否签约
        hospital_deposit = (TextView) findViewById(R.id.hospital_deposit); //是否包邮
        hospital_satisfaction = (TextView) findViewById(R.id.hospital_satisfaction); //患友满意度
        hospital_img = (ImageView) findViewById(R.id.doctor_img);//医院头像
        hospital_name = (TextView) findViewById(R.id.hospital_name);//医院名字
        good_doctor = (TextView) findViewById(R.id.good_doctor);//医院好评体验
        hospital_good_num = (TextView) findViewById(R.id.hospital_good_num);//医院好评数量
        good_num = (TextView) findViewById(R.id.good_num);//好评数量
        hospital_state = (ItemBottomFlagView) findViewById(R.id.hospital_state);//标签
        hospital_style2_name= (TextView) findViewById(R.id.hospital_style2_name);//样式二名字
        hospital_address= (TextView) findViewById(R.id.hospital_address);//地址
        hospital_address2= (TextView) findViewById(R.id.hospital_address2);//地址2
        kind1 = (TextView) findViewById(R.id.kind1);
        kind2 = (TextView) findViewById(R.id.kind2);
    }

    public void setStyle(int type) {
        // 0 shows style 1 and hides the tag row; 1 shows style 2 with the tag row; other values
        // leave all three as they were.
        switch (type){
            case 0:
                hospital_style1.setVisibility(View.VISIBLE);
                hospital_style2.setVisibility(View.GONE);
                hospital_state.setVisibility(View.GONE);
                break;
            case 1:
                hospital_style1.setVisibility(View.GONE);
                hospital_style2.setVisibility(View.VISIBLE);
                hospital_state.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setHospital_img(String url) {
        // A null or empty url returns before loading, so the image view keeps whatever it showed
        // before.
        if (url == null || TextUtils.isEmpty(url)){
            return;
        }
        AACom.displayFitImage(hospital_img,url);
    }

    public void setHospital_name(String name) {
        // Both name views get the same text, one per style; each is skipped if the layout lacks
        // it.
        if (hospital_name != null)
            hospital_name.setText(name);
        if (hospital_style2_name != null)
        hospital_style2_name.setText(name);

    }

    /**
     * satisfaction is placed inside the HTML unescaped, so markup in it is parsed.
     */
    public void setGood_doctor(String satisfaction) {
        String html = "患友满意度：<font color=\"#ff0000\">"+satisfaction+"</font>" ;
        good_doctor.setText(Html.fromHtml(html));
    }

    /**
     * type chooses the bold prefix: 1 总, 2 该疾病, 3 该科室, anything else none. E.g. type 2 with 37
     * renders 该疾病 in bold, then 好评票数： and a red 37, written to both count views.
     */
    public void setHospital_good_num(int type,int goodNum) {
        String html;
        switch (type){
            case 1:
                html = "<b>总</b>" + "好评票数：<font color=\"#ff0000\">"+goodNum+"</font>" ;
                break;
            case 2:
                html = "<b>该疾病</b>" + "好评票数：<font color=\"#ff0000\">"+goodNum+"</font>" ;
                break;
            case 3:
                html = "<b>该科室</b>" + "好评票数：<font color=\"#ff0000\">"+goodNum+"</font>" ;
                break;
            default:
                html = "<b></b>" + "好评票数：<font color=\"#ff0000\">"+goodNum+"</font>" ;
        }
        hospital_good_num.setText(Html.fromHtml(html));
        good_num.setText(Html.fromHtml(html));
    }

    public void setHospital_satisfaction(String fraction) {
        // fraction is a 0–1 ratio; multiplying by 100 and casting truncates, e.g. "0.987" gives
        // 98. Text that isn't a float makes parseFloat throw NumberFormatException.
        int satisfaction = (int) (Float.parseFloat(fraction) * 100);
        String html= "患友满意度：<font color=\"#ff0000\">"+satisfaction+"%</font>";
        hospital_satisfaction.setText(Html.fromHtml(html));
        // Also overwrites good_doctor, so this method and setGood_doctor replace each other's
        // text; the later call decides what good_doctor shows.
        good_doctor.setText(Html.fromHtml(html));
    }

    public void setHospital_state(List<String> flags) {
        hospital_state.initFlag(flags);
    }

    /**
     * Same address into both styles' address views.
     */
    public void sethospital_address(String address){
        hospital_address.setText(address);
        hospital_address2.setText(address);
    }

    /**
     * Builds the combined text from the non-empty parts: "A" and "B" give "A B", only "A" gives "A
     * " with a trailing space, only "B" gives "B", and neither gives an empty string. kind1 and
     * kind2 are only ever made visible here, so an empty attribute leaves its view's visibility as
     * it was.
     */
    public void sethospital_attribute(String attribute1,String attribute2) {
        String attribute = "";
        if (attribute1 != null && !attribute1.isEmpty()){
            kind1.setVisibility(View.VISIBLE);
            kind1.setText(attribute1);
            attribute += attribute1 + " ";
        }
        if (attribute2 != null && !attribute2.isEmpty()){
            kind2.setVisibility(View.VISIBLE);
            kind2.setText(attribute2);
            attribute += attribute2;
        }
        hospital_attribute.setText(attribute);
    }

    /**
     * Shown when true, removed from layout with GONE when false; setHospital_deposit follows the
     * same pattern.
     */
    public void setHospital_authentication(boolean authentication) {
        if (authentication){
            hospital_authentication.setVisibility(View.VISIBLE);
        }else {
            hospital_authentication.setVisibility(View.GONE);
        }
    }

    public void setHospital_deposit(boolean deposit) {
        if (deposit){
            hospital_deposit.setVisibility(View.VISIBLE);
        }else {
            hospital_deposit.setVisibility(View.GONE);
        }
    }


}
