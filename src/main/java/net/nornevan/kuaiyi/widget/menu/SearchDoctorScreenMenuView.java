/*
 * Inflates a row of three text options and reports a tap on any of them to one listener. The
 * listener receives the option's current text and a fixed index of 0, 1 or 2. The text comes from
 * the layout, so the reported string is whatever the view shows at tap time. The click handlers
 * call the listener without a null check, so setOnSelectListener must run before the user can tap.
 */
package net.nornevan.kuaiyi.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

/**
 * 搜索菜单选择
 */
public class SearchDoctorScreenMenuView extends LinearLayout {

    private TextView mSelect_1;
    private TextView mSelect_2;
    private TextView mSelect_3;
    private OnSelectListener mOnSelectListener;

    public SearchDoctorScreenMenuView(Context context) {
        super(context);
        initView(context);
    }

    public SearchDoctorScreenMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchDoctorScreenMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each of the three constructors ends here, so inflation and wiring happen once however the
     * view is created.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_doctor_synthesize, this);
        mSelect_1 = (TextView) findViewById(R.id.select_1);
        mSelect_2 = (TextView) findViewById(R.id.select_2);
        mSelect_3 = (TextView) findViewById(R.id.select_3);
        mSelect_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //默认位置
                mOnSelectListener.getValue(mSelect_1.getText().toString(), 0);
            }
        });
        mSelect_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSelectListener.getValue(mSelect_2.getText().toString(), 1);
            }
        });
        mSelect_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSelectListener.getValue(mSelect_3.getText().toString(), 2);
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * postion is the fixed index of the tapped option, not a position in any list: select_2 always
     * reports 1.
     */
    public interface OnSelectListener {
        void getValue(String text, int postion);
    }
}
