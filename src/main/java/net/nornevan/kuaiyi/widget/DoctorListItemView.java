/*
 * Renders one doctor row. It shows the head image, name, title and specialty, a price and state
 * block, and a collapsible list of service rows. Those rows are DoctorStateListItem children of
 * doctor_num_list, and a schedule bean fills them in one of three ways.
 * setDoctor_num_list_Querying shows every service with a querying indicator, and
 * setDoctor_haoyuan_list_call then updates matching rows one result at a time by tag.
 * setDoctor_num_list and setDoctor_num_list_UserQuery rebuild the list with final messages.
 * setDoctor_state ends the querying phase, and row taps reach onClick, which reports the doctor
 * id.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.WebViewActivity;
import net.nornevan.kuaiyi.appinterface.OnDoctorListItemClick;
import net.nornevan.kuaiyi.bean.DoctorListBean;
import net.nornevan.kuaiyi.bean.ServiceCallBackBean;
import net.nornevan.kuaiyi.utils.AACom;

public class DoctorListItemView extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private ImageView doctor_head;
	private TextView doctor_name;
	private TextView doctor_qualifications;
	private ProgressBar progress_bar;
	private TextView query_ing;
	private LinearLayout query_num;
	private TextView doctor_price;
	private TextView doctor_state;
	private ImageView doctor_arrow;
	/**
	 * Tracks whether doctor_num_list is expanded. It starts true, and each arrow tap flips it
	 * together with the list's visibility and the arrow drawable.
	 */
	private boolean is_doctor_quest_list = true;
	private LinearLayout doctor_num_list;
	private LinearLayout doctor_quest_list;
	private LinearLayout doctor_info_layout;
	private TextView doctor_info;
	private String mDoctorId;
	private LinearLayout price_and_state;
	private DoctorListBean.ListsBean.ScheduleBean.SchedulesBean mDoctor_num_list_UserQuery;
	private QueryOnClickListener mQueryClick;
	private TextView doctor_service_provider_num;

	public DoctorListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private OnDoctorListItemClick mDoctorListItemClick;// item点击事件，跳转医生详细页。
	/**
	 * The listener receives mDoctorId from onClick whenever a row built by setDoctor_num_list or
	 * setDoctor_num_list_Querying is tapped. While it is unset, those taps do nothing.
	 */
	public void setDoctorListItemClick(OnDoctorListItemClick doctorListItemClick){
		this.mDoctorListItemClick = doctorListItemClick;
	}

	/**
	 * @param doctorId 设置医生ID。
	 */
	public void setDoctorId(String doctorId){
		// Needed when the view comes from the XML constructors, which leave the id null. onClick
		// forwards whatever value is here at tap time.
		this.mDoctorId = doctorId;
	}

	public DoctorListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Constructor for rows created in code. Unlike the XML constructors, it also takes the doctor
	 * id that onClick reports.
	 */
	public DoctorListItemView(Context context,String doctorId) {
		super(context);
		initView(context);
		mDoctorId = doctorId;
	}

	private void initView(Context context) {
		this.mContext = context;
		// Inflates with this as the root, so every findViewById below resolves inside the item
		// layout. The lookups must come after the inflate.
		LayoutInflater.from(context).inflate(R.layout.item_doctor_list, this);
		doctor_head = (ImageView) findViewById(R.id.doctor_head);
		doctor_name = (TextView) findViewById(R.id.doctor_name);
		doctor_qualifications = (TextView) findViewById(R.id.doctor_qualifications);
		progress_bar = (ProgressBar)findViewById(R.id.progress_bar);
		query_ing = (TextView)findViewById(R.id.query_ing);
		query_num = (LinearLayout) findViewById(R.id.query_num);
		doctor_price = (TextView) findViewById(R.id.doctor_price);
		doctor_state = (TextView) findViewById(R.id.doctor_state);
		price_and_state = (LinearLayout) findViewById(R.id.price_and_state);
		doctor_arrow = (ImageView) findViewById(R.id.doctor_arrow);
		doctor_num_list = (LinearLayout) findViewById(R.id.doctor_num_list);
		doctor_quest_list = (LinearLayout) findViewById(R.id.doctor_quest_list);
		doctor_info_layout = (LinearLayout) findViewById(R.id.doctor_info_layout);
		doctor_info = (TextView) findViewById(R.id.doctor_info);
		doctor_service_provider_num = (TextView) findViewById(R.id.doctor_service_provider_num);
		// From the expanded state, a tap hides doctor_num_list and shows arrow_down; from the
		// collapsed state, it shows the list and arrow_down_down. Only doctor_num_list changes;
		// doctor_quest_list keeps its visibility.
		doctor_arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (is_doctor_quest_list) {
					doctor_num_list.setVisibility(View.GONE);
					is_doctor_quest_list = false;
					doctor_arrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));
				} else {
					doctor_num_list.setVisibility(View.VISIBLE);
					is_doctor_quest_list = true;
					doctor_arrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down_down));
				}
			}
		});
	}

	/**
	 * @param doctor_head 医生头像链接。
	 */
	public void setDoctor_head(String doctor_head) {
		AACom.displayDoctorHeadImage(this.doctor_head, doctor_head);
	}

	/**
	 * @param doctor_name 医生姓名。
	 */
	public void setDoctor_name(String doctor_name) {
		this.doctor_name.setText(doctor_name);
	}

	/**
	 * @param doctor_qualifications 医生职称。
	 */
	public void setDoctor_qualifications(String doctor_qualifications) {
		this.doctor_qualifications.setText(doctor_qualifications);
	}


	public void setProgress_bar(ProgressBar progress_bar) {
		this.progress_bar = progress_bar;
	}


	/**
	 * @param isQuery 是显示查询动画还是显示正在查询。
	 *                true为显示查询动画，false为显示正在查询
	 */


	public void setQuery_num(boolean isQuery) {
		// setDoctor_state hides query_num through this method, while the two query list builders
		// set it visible directly.
		if(isQuery) {
			this.query_num.setVisibility(View.VISIBLE);
		}else {
			query_num.setVisibility(View.GONE);
		}
	}

	public void setDoctor_service_provider_num(int num){
        // Wraps the count in a red font tag for Html.fromHtml. For num 5 the text reads
        // 共查询5个服务商号源, with the 5 in red.
        String html = "共查询<font color=\"#FF0000\">"+num+"</font>个服务商号源";
        doctor_service_provider_num.setText(Html.fromHtml(html));
    }

	/**
	 * @param doctor_price 医生的号的价格。
	 */
	public void setDoctor_price(String doctor_price) {
		// Each call makes the price visible, so a hidden price reappears as soon as a value is
		// set.
		this.doctor_price.setVisibility(View.VISIBLE);
		this.doctor_price.setText(doctor_price);
	}

	/**
	 * @param hashTicket 是否有号。
	 */
	public void setDoctor_state(boolean hashTicket) {
		// Ends the querying phase: the indicator is hidden and the price and state block is shown
		// before the state text is chosen.
		setQuery_num(false);
		setPrice_and_state(true);
		if (hashTicket) {
			this.doctor_state.setVisibility(View.VISIBLE);
			// Enabled is true only for 有号. getDoctorState reads the text back, not this flag.
			this.doctor_state.setEnabled(true);
			this.doctor_state.setText("有号");
		} else {
			this.doctor_state.setVisibility(View.VISIBLE);
			this.doctor_state.setEnabled(false);
			this.doctor_state.setText("无号");
		}
	}
	public  boolean getDoctorState(){
		// Derives the state from the shown text. It is true only after setDoctor_state(true); 无号,
		// 预约 and empty text all give false.
		if(doctor_state.getText().toString().contains("有号")){
			return true;
		}else{
			return false;
		}
	}
	public void setPrice_and_state(boolean isShow) {
		if(isShow) {
			price_and_state.setVisibility(View.VISIBLE);
		}else{
			price_and_state.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示预约
	 *
	 */
	public void showAppointment() {
		// Unlike setDoctor_state, this leaves query_num and price_and_state untouched. A caller
		// that needs the block visible must also call setPrice_and_state(true).
		this.doctor_state.setVisibility(View.VISIBLE);
		this.doctor_state.setEnabled(true);
		this.doctor_state.setText("预约");

	}


	/**
	 * 查询的结果。
	 *
	 * @param doctor_num_list 查询的结果Bean。
	 */
	public void setDoctor_num_list(DoctorListBean.ListsBean.ScheduleBean.SchedulesBean doctor_num_list) {
		doctor_num_list_init(doctor_num_list);
	}
	/**
	 * Applies one service result to the list built earlier. Every non-null child is cast to
	 * DoctorStateListItem, so the list must hold only such rows. Matching uses contains on the tag
	 * text, not equality: a result for service a1 updates rows tagged a1 and a12 alike. Matched
	 * rows get the schedule message and lose their querying indicator. Untagged rows, such as
	 * those from setDoctor_num_list_UserQuery, are never matched.
	 */
	public void setDoctor_haoyuan_list_call(ServiceCallBackBean callBackBean){
		for(int i = 0;i < doctor_num_list.getChildCount();i++){
			if (doctor_num_list.getChildAt(i)==null){
				continue;
			}
			DoctorStateListItem listItem= (DoctorStateListItem) doctor_num_list.getChildAt(i);
			if(listItem.getTag()!=null&&listItem.getTag().toString().contains(callBackBean.getService())){
				listItem.setInfo(callBackBean.getSche().getSchedule().getMsg());
				listItem.setQuerying(false);
			}
		}
	}
	private void doctor_num_list_init(DoctorListBean.ListsBean.ScheduleBean.SchedulesBean
											  doctor_num_list){
		// Existing rows are dropped first, so repeated calls rebuild the list rather than append
		// to it.
		this.doctor_num_list.removeAllViews();
		if(doctor_num_list.getY()!=null) {
			// Entries from getY are added before those from getN, and a null collection is
			// skipped. Each row gets the message, the service tag that setDoctor_haoyuan_list_call
			// matches on, and this view as its click listener.
			for (DoctorListBean.ListsBean.ScheduleBean.SchedulesBean.YBean yBean : doctor_num_list.getY()) {
				DoctorStateListItem doctorStateListItem = new DoctorStateListItem(mContext);
				doctorStateListItem.setQudao_name(yBean.getService_title());
				doctorStateListItem.setInfo(yBean.getMsg());
				doctorStateListItem.setQudao_img(yBean.getService_img());
				doctorStateListItem.setTag(yBean.getService());
				doctorStateListItem.setOnClickListener(this);
				this.doctor_num_list.addView(doctorStateListItem);
			}
		}
		if (doctor_num_list.getN() != null) {
			for (DoctorListBean.ListsBean.ScheduleBean.SchedulesBean.NBean nBean : doctor_num_list.getN()) {
				DoctorStateListItem doctorStateListItem = new DoctorStateListItem(mContext);
				doctorStateListItem.setQudao_name(nBean.getService_title());
				doctorStateListItem.setInfo(nBean.getMsg());
				doctorStateListItem.setQudao_img(nBean.getService_img());

				doctorStateListItem.setTag(nBean.getService());
				doctorStateListItem.setOnClickListener(this);
				this.doctor_num_list.addView(doctorStateListItem);

			}
		}

	}


	/**
	 * 查询中。在查询动画结束后显示查询中。
	 *
	 * @param doctor_num_list 所有渠道的渠道名称。
	 */
	public void setDoctor_num_list_Querying(DoctorListBean.ListsBean.ScheduleBean.SchedulesBean doctor_num_list)
			  {
		// Opens the list area, hides price and state, and shows query_num before rebuilding. The
		// row is then in its querying layout whatever it showed before.
		doctor_quest_list.setVisibility(View.VISIBLE);
		setPrice_and_state(false);
		this.doctor_num_list.removeAllViews();
		query_num.setVisibility(View.VISIBLE);
		if(doctor_num_list.getY()!=null) {
			for (DoctorListBean.ListsBean.ScheduleBean.SchedulesBean.YBean yBean : doctor_num_list.getY()) {
				DoctorStateListItem doctorStateListItem = new DoctorStateListItem(mContext);
				doctorStateListItem.setQudao_name(yBean.getService_title());
				// Rows start with their indicator on and no message. setDoctor_haoyuan_list_call
				// clears the indicator per service when that service's result is applied.
				doctorStateListItem.setQuerying(true);
				doctorStateListItem.setTag(yBean.getService());
				doctorStateListItem.setQudao_img(yBean.getService_img());
				doctorStateListItem.setOnClickListener(this);
				this.doctor_num_list.addView(doctorStateListItem);
			}
		}
		if (doctor_num_list.getN() != null) {
			for (DoctorListBean.ListsBean.ScheduleBean.SchedulesBean.NBean nBean : doctor_num_list.getN()) {
				DoctorStateListItem doctorStateListItem = new DoctorStateListItem(mContext);
				doctorStateListItem.setQudao_name(nBean.getService_title());
				doctorStateListItem.setQuerying(true);
				doctorStateListItem.setTag(nBean.getService());
				doctorStateListItem.setQudao_img(nBean.getService_img());
				doctorStateListItem.setOnClickListener(this);
				this.doctor_num_list.addView(doctorStateListItem);
			}
		}
	}



	/**
	 * 点击查询后，在查询时其他渠道显示查询到的结果。
	 *
	 * @param doctor_num_list 查询结果。
	 */
	public void setDoctor_num_list_UserQuery(DoctorListBean.ListsBean.ScheduleBean.SchedulesBean
											  doctor_num_list) {
		// Rebuilds from getN only, so getY entries are not shown. These rows are not tagged and
		// this view is not their listener, so setDoctor_haoyuan_list_call cannot update them and
		// taps never reach onClick.
		this.doctor_num_list.removeAllViews();
		query_num.setVisibility(View.VISIBLE);
		if (doctor_num_list.getN() != null) {
			for (final DoctorListBean.ListsBean.ScheduleBean.SchedulesBean.NBean nBean : doctor_num_list.getN()) {
				DoctorStateListItem doctorStateListItem = new DoctorStateListItem(mContext);
				doctorStateListItem.setQudao_name(nBean.getService_title());
				doctorStateListItem.setQuerying(false);
				doctorStateListItem.setQudao_img(nBean.getService_img());

				// When the redirect value contains 0, the row shows 手动查询 and opens WebViewActivity
				// with the redirect URL and isClick set to true. Other rows get no click listener.
				if(nBean.getRedirect().contains("0")){//跳转手动查询
					doctorStateListItem.setRight_text("手动查询");
					// Held in a final local so the anonymous listener can capture it.
					final String url = nBean.getRedirectUrl();
					doctorStateListItem.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, WebViewActivity.class);
							intent.putExtra("url", url);
							intent.putExtra("isClick", true);
							mContext.startActivity(intent);
						}
					});
				}
				this.doctor_num_list.addView(doctorStateListItem);
			}
		}
	}

	public void setDoctor_info(String doctor_info) {
		// An empty string leaves the layout's text and visibility as they were, and null throws
		// from isEmpty. The text gets the 擅长: prefix, so 儿科 shows as 擅长:儿科.
		if (!doctor_info.isEmpty()) {
			this.doctor_info.setText("擅长:" + doctor_info);
			this.doctor_info_layout.setVisibility(View.VISIBLE);
		}
	}

	public void setQueryOnClickListener(QueryOnClickListener queryClick){
		this.mQueryClick = queryClick;
	}

	public interface QueryOnClickListener {
		void start();
		void close();
	}

	/**
	 * 是否要显示查询列表。
	 *
	 * @param isShow true表示显示，false表示不现实。
	 */
	public void isShowDoctor_quest_list(boolean isShow) {
		// Sets only doctor_quest_list visibility; the arrow's expanded flag and doctor_num_list
		// are not changed.
		if (isShow) {
			doctor_quest_list.setVisibility(View.VISIBLE);
		} else {
			doctor_quest_list.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Shared by every row built in doctor_num_list_init and setDoctor_num_list_Querying. The
		// tapped row is ignored and only the doctor id is reported; it is null if an XML-built
		// view never had setDoctorId called.
		if (mDoctorListItemClick != null) {
			mDoctorListItemClick.onClick(mDoctorId);
		}
	}

}
