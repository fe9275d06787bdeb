/*
 * An empty-state view inflated from view_null that holds a title, an icon and three alternative
 * sections: de_null, not_wifi and not_search. Callers set the title and toggle the icon. They pick
 * a section with showNotWifi or showNotSearch, and each of those leaves only its own section
 * visible.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

public class NullView extends LinearLayout{

    private TextView mTitle;
    private ImageView mNull_img;
    private LinearLayout not_wifi;
    private LinearLayout not_search;
    private LinearLayout de_null;
    /**
     * Holds the last title passed to setTitle, kept alongside the text shown in mTitle.
     */
    private String mNotTitle;

    public NullView(Context context) {
        this(context,null);
    }

    public NullView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_null,this);
        mTitle = (TextView) findViewById(R.id.null_title);
        mNull_img = (ImageView) findViewById(R.id.null_img);//空状态的图标
        not_wifi = (LinearLayout) findViewById(R.id.not_wifi);
        not_search = (LinearLayout) findViewById(R.id.not_search);
        de_null = (LinearLayout) findViewById(R.id.de_null);
    }

    public void setTitle(String title){
        mNotTitle = title;
        mTitle.setText(mNotTitle);
    }

    public void showImg(boolean isShow) {
        if (isShow){
            mNull_img.setVisibility(View.VISIBLE);
        }else {
            mNull_img.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the other two sections before showing not_wifi, so exactly one of the three is visible
     * after the call.
     */
    public void showNotWifi() {

        de_null.setVisibility(View.GONE);
        not_search.setVisibility(View.GONE);
        not_wifi.setVisibility(View.VISIBLE);

    }

    /**
     * Same exclusive switch as showNotWifi, for not_search; the order of the three calls doesn't
     * matter because none of them reads visibility.
     */
    public void showNotSearch() {
        not_search.setVisibility(View.VISIBLE);
        de_null.setVisibility(View.GONE);
        not_wifi.setVisibility(View.GONE);
    }
}
