/*
 * A footer-style view that inflates view_no_more into itself and exposes two controls: the label
 * text and whether the more_root container is shown. Both setters rely on the views found in
 * initView, so they work once any constructor has run.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

public class NoMoreView extends LinearLayout{

    private TextView all_doctor_over;
    private LinearLayout more_root;

    public NoMoreView(Context context) {
        this(context,null);
    }

    public NoMoreView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NoMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this as root, so the layout's views become children of this LinearLayout and
     * findViewById can find them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_no_more,this);
        all_doctor_over = (TextView) findViewById(R.id.all_doctor_over);
        more_root = (LinearLayout) findViewById(R.id.more_root);
    }

    public void setTitle(String title){
        all_doctor_over.setText(title);
    }

    public void show(boolean isShow) {
        if (isShow){
            more_root.setVisibility(View.VISIBLE);
        }else {
            more_root.setVisibility(View.GONE);
        }
    }
}
