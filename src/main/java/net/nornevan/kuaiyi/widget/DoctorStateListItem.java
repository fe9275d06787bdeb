/*
 * One service row inside a doctor's list, showing a service name, a message, an icon, an optional
 * right-hand label and a querying indicator. DoctorListItemView creates these rows and tags them
 * with a service key. It then toggles the indicator with setQuerying as results arrive.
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
import net.nornevan.kuaiyi.utils.AACom;

public class DoctorStateListItem extends LinearLayout {
	private Context mContext;
	private TextView qudao_name;
	private TextView info;
	private TextView right_text;
	private ImageView qudao_img;
	private LinearLayout query_num;

	public DoctorStateListItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public DoctorStateListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DoctorStateListItem(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// The row is clickable but not focusable, so taps reach the listener set by the parent
		// view without the row taking focus.
		setFocusable(false);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.item_doctor_state_list, this);
		setClickable(true);
		qudao_name = (TextView) findViewById(R.id.qudao_name);
		info = (TextView) findViewById(R.id.info);
		right_text = (TextView) findViewById(R.id.right_text);
		qudao_img = (ImageView) findViewById(R.id.qudao_img);
		query_num = (LinearLayout) findViewById(R.id.query_num);
	}

	/**
	 * @param qudao_name 渠道名称。
	 */
	public void setQudao_name(String qudao_name) {
		this.qudao_name.setText(qudao_name);
	}

	/**
	 * @param info 渠道显示的信息。
	 */
	public void setInfo(String info) {
		this.info.setText(info);
	}

	/**
	 * @param qudao_img 渠道的图标链接。
	 */
	public void setQudao_img(String qudao_img) {
		// An empty URL skips the load and keeps whatever icon was there before; null throws from
		// isEmpty.
		if (!qudao_img.isEmpty()) AACom.displayFitImage(this.qudao_img, qudao_img);
	}

	/**
	 * @param isQuery 是显示查询动画还是显示有号或者没号。
	 *                true为显示查询动画，false为显示有号或者没号
	 */
	public void setQuerying(boolean isQuery) {
		// Only the indicator's visibility changes here; the message text is left as it was.
		if(isQuery) {
			this.query_num.setVisibility(View.VISIBLE);
		}else {
			query_num.setVisibility(View.GONE);
		}
	}

	/**
	 * @param text 设置右边的文字（比如查询。）
	 */
	public void setRight_text(String text) {
		// Nothing in this class hides the label again once it is shown.
		this.right_text.setVisibility(View.VISIBLE);
		this.right_text.setText(text);
	}

	
}
