/*
 * Displays one service entry with an image, a title and a description. All three are supplied at
 * once through setItem after the constructor chain has inflated the layout.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.utils.AACom;

public class DoctorServerItemView extends LinearLayout {
    private ImageView service_img;
    private TextView service_title;
    private TextView info;

    public DoctorServerItemView(Context context) {
        // Both shorter constructors delegate down with null attributes and style 0, so initView
        // runs once per instance.
        this(context, null);
    }

    public DoctorServerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoctorServerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_doctor_service, this);
        service_img = (ImageView) findViewById(R.id.service_img);
        service_title = (TextView) findViewById(R.id.service_title);
        info = (TextView) findViewById(R.id.info);
    }


    /**
     * @param img 设置服务的图片。
     * @param title 设置服务的标题。
     * @param info 设置服务的介绍。
     */
    public void setItem(String img, String title, String info) {
        AACom.displayFitImage(service_img, img);
        service_title.setText(title);
        // this.info is needed because the parameter info shadows the field.
        this.info.setText(info);
    }

}
