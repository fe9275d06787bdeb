/*
 * Filter panel for doctor search that turns grid taps into a map of query parameters. setInitData
 * builds grids for hospital kind, doctor title, hospital ownership and service type from a
 * HospitalMenuBean, and each grid tap records the choice in fields. The confirm button reads those
 * fields and passes the resulting map to the SearchFiltrate listener. The kind, title and service
 * grids are filled only when the matching bean list is non-empty. Titles and services use fixed
 * labels, and of the bean's lists only kinds supplies the grid's values. Until setInitData has
 * run, mMenuBean is null and confirm sends an empty map.
 */
package net.nornevan.kuaiyi.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.adapter.HospitalFiltrateAdapter;
import net.nornevan.kuaiyi.bean.HospitalMenuBean;

import org.xutils.common.util.LogUtil;

/**
 * 筛选内容
 */
public class SearchDoctorSortMenuView extends LinearLayout {
    private LinearLayout hospital_filtrate_root;//自选选择整体容器
    private GridView mHospital_grade_list;//等级
    private HospitalFiltrateAdapter mHospital_grade_adapter;
    private List<String> grade_list;
    private String[] grade_list_post = {"", "三甲", "三级", "二甲以上"};

    private HospitalFiltrateAdapter mHospital_nature_adapter;
    private GridView mHospital_nature_list;
    private List<String> nature_list;
    private String[] nature_list_post = {"", "1", "0"};

    private Context mContext;


    private View hospital_server_line;
    private TextView hospital_server_title;
    private GridView mDoctor_server_list;//服务类型
    private List<String> server_list;
    private HospitalFiltrateAdapter mHospital_server_adapter;
    private boolean phone;//是否支持电话
    /**
     * Null until setInitData runs; while it is null, the confirm handler adds no keys.
     */
    private HospitalMenuBean mMenuBean;
    private Button mConfirm;

    private HospitalFiltrateAdapter mHospitalPropertyAdapter;
    private GridView hospital_property_list;
    private List<String> mHospitalProperty;
    /**
     * String form of the tapped ownership position, or null until one is tapped. It is sent as
     * public whenever it is non-null.
     */
    private String mMpublic;

    /**
     * Indexed in the confirm handler by last_Hospital_nature, the grid position, so 不限 at 0 is "".
     */
    private String[] doctor_grade = {"","4", "1", "3", "7"};
    private String[] hospital_property = {"不限", "私立", "公立"};



    private SearchFiltrate mSearchFiltrate;//筛选确认响应
    /**
     * Selection state passed to the service adapter's setMultiple. Slot 0 is 110 while 不限 is in
     * effect and becomes 0 once any service is picked. Slot n (1 to 4) holds n while service n is
     * on and 0 otherwise. For example, picking 预约挂号 and then 电话咨询 gives {0, 1, 0, 3, 0}.
     */
    private int[] mInts;

    private boolean guahao;//是否支持预约挂号
    /**
     * Each flag mirrors one service slot of mInts and decides whether the confirm handler sends
     * that service's key as "1".
     */
    private boolean isServerPhone = false;
    private boolean isServerSurgery = false;
    private boolean isServerGuahao = false;
    private boolean isServerTuwen = false;
    private boolean consult;//是否支持图文

    /**
     * Grid positions of the last kind and title taps. The value -1 means 不限 or no tap, and the
     * matching key is then left out of the query.
     */
    private int last_Hospital_grade = -1;
    private int last_Hospital_nature = -1;
    private int last_doctor_server = -1;

    public SearchDoctorSortMenuView(Context context) {
        super(context);
        initView(context);
    }

    public SearchDoctorSortMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchDoctorSortMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_search_doctor_filtrate, this);
        mHospital_grade_list = (GridView) findViewById(R.id.hospital_grade_list);
        mHospital_nature_list = (GridView) findViewById(R.id.hospital_nature_list);
        hospital_filtrate_root = (LinearLayout) findViewById(R.id.hospital_filtrate_root);

        hospital_server_line = findViewById(R.id.hospital_server_line);
        hospital_server_title = (TextView) findViewById(R.id.hospital_server_title);
        mDoctor_server_list = (GridView) findViewById(R.id.hospital_server_list);
        hospital_property_list = (GridView) findViewById(R.id.hospital_property_list);
        mConfirm = (Button) findViewById(R.id.confirm);
        // Field initializers leave mInts null on construction, so this seeds it with the 不限 state
        // before any log line or tap reads it.
        if (mInts == null) {
            mInts = new int[]{110, 0, 0, 0, 0};
        }
        LogUtil.i("菜单初始化基础"+mInts[1]);
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh map is built on each tap, so keys never carry over from earlier taps;
                // each key is added only when its selection is set.
                Map<String, String> map = new HashMap<>();
                if (mMenuBean != null) {
                    if (last_Hospital_grade != -1) {
                        // Reads the bean's kinds list at the stored grid position. The grid was
                        // built from the list that getKinds returned after 不限 was inserted at
                        // index 0.
                        map.put("kind", mMenuBean.getKinds().get(last_Hospital_grade));
                    }
                    if (last_Hospital_nature != -1) {
                        map.put("dtid", doctor_grade[last_Hospital_nature]);
                    }
                    if(mMpublic != null){
                        map.put("public", mMpublic);
                    }
                    if (isServerPhone) {
                        map.put("phone", "1");
                    }
                    if (isServerGuahao) {
                        map.put("guahao", "1");
                    }
                    if (isServerSurgery) {
                        map.put("surgery", "1");
                    }
                    if (isServerTuwen){
                        map.put("consult", "1");
                    }
                }
                // Called whether or not anything was chosen; with no selections the map is empty.
                mSearchFiltrate.onSearch(map);
            }
        });
    }

    /**
     * Each call rebuilds the adapters and listeners but leaves the selection fields and mInts
     * untouched, so earlier choices still feed the next confirm.
     */
    public void setInitData(HospitalMenuBean menuBean) {
        LogUtil.i("菜单初始化数据"+mInts[1]);
        mMenuBean = menuBean;
        //数据-初始化
        hospital_filtrate_root.setVisibility(VISIBLE);
        // The add call inserts 不限 into the list the bean returned, not into a copy made here.
        if (!menuBean.getKinds().isEmpty()) {
            List<String> kinds = menuBean.getKinds();
            kinds.add(0, "不限");
            mHospital_grade_adapter = new HospitalFiltrateAdapter(kinds, mContext, false);
            mHospital_grade_list.setAdapter(mHospital_grade_adapter);
            mHospital_grade_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mHospital_grade_adapter.setSeclection(position);
                    // Position 0 is 不限 and is stored as -1, so confirm leaves kind out.
                    if(position == 0){
                        last_Hospital_grade = -1;
                    } else {
                        last_Hospital_grade = position;
                    }
                    LogUtil.i("筛选" + position);
                }
            });
        }
        //性质数据
        mHospitalProperty = new ArrayList<>();
        mHospitalProperty.add("不限");
        mHospitalProperty.add("私立");
        mHospitalProperty.add("公立");
        mHospitalPropertyAdapter = new HospitalFiltrateAdapter(mHospitalProperty, mContext, false);
        hospital_property_list.setAdapter(mHospitalPropertyAdapter);
        hospital_property_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mHospitalPropertyAdapter.setSeclection(position);
                // The tapped position itself becomes the value, so 私立 at 1 gives "1" and 不限 at 0
                // gives "0". Unlike in the other grids, 不限 here does not remove the key.
                mMpublic = String.valueOf(position);
            }
        });

        // The bean's publics list only decides whether the title grid is filled; its labels are
        // fixed and do not depend on the list's contents.
        if (!menuBean.getPublics().isEmpty()) {
            nature_list = new ArrayList<>();
            nature_list.add("主任医师");
            nature_list.add("副主任医师");
            nature_list.add("主治医师");
            nature_list.add("住院医师");
            // Inserting 不限 at index 0 last shifts the four titles to positions 1 to 4, which lines
            // them up with doctor_grade.
            nature_list.add(0, "不限");
            mHospital_nature_adapter = new HospitalFiltrateAdapter(nature_list, mContext, false);
            mHospital_nature_list.setAdapter(mHospital_nature_adapter);
            mHospital_nature_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mHospital_nature_adapter.setSeclection(position);
                    if(position == 0){
                        last_Hospital_nature = -1;
                    } else {
                        // The position indexes doctor_grade as is, so 主任医师 at 1 sends "4".
                        last_Hospital_nature = position;
                    }
                    LogUtil.i("筛选" + position);
                }
            });
        }

        // The service row's divider, title and grid are made visible only here, so with no
        // services they keep the visibility set in the layout.
        if (!menuBean.getServices().isEmpty()) {
            hospital_server_line.setVisibility(VISIBLE);
            hospital_server_title.setVisibility(VISIBLE);
            mDoctor_server_list.setVisibility(VISIBLE);
            server_list = new ArrayList<>();
            server_list.add(0, "不限");
            server_list.add("预约挂号");
            server_list.add("图文咨询");
            server_list.add("电话咨询");
            server_list.add("手术直约");

            // Built with true where the other grids pass false. This grid's display is then driven
            // by setMultiple rather than setSeclection.
            mHospital_server_adapter = new HospitalFiltrateAdapter(server_list, mContext, true);
            LogUtil.i("菜单初始化适配器"+mInts[1]);
            mDoctor_server_list.setAdapter(mHospital_server_adapter);
            mDoctor_server_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                     // Positions 1 to 4 each toggle one service; position 0 clears all four and
                     // restores mInts to its seeded 不限 state.
                     switch (position) {
                         case 0://不限
                             mInts[0] = 110;
                             mInts[1] = 0;
                             mInts[2] = 0;
                             mInts[3] = 0;
                             mInts[4] = 0;
                             isServerPhone = false;
                             isServerSurgery = false;
                             isServerGuahao = false;
                             isServerTuwen = false;
                             break;
                         case 1://预约挂号
                             // Turning a service on also zeroes slot 0, so 不限 no longer shows as
                             // chosen. Turning it off leaves slot 0 at 0 even when no service
                             // remains on.
                             if (isServerGuahao) {
                                 isServerGuahao = false;
                                 mInts[1] = 0;
                             } else {
                                 isServerGuahao = true;
                                 mInts[1] = 1;
                                 mInts[0] = 0;
                             }
                             break;
                         case 2://图文
                             if (isServerTuwen) {
                                 isServerTuwen = false;
                                 mInts[2] = 0;
                             } else {
                                 isServerTuwen = true;
                                 mInts[2] = 2;
                                 mInts[0] = 0;
                             }
                             break;
                         case 3://电话
                             if (isServerPhone) {
                                 isServerPhone = false;
                                 mInts[3] = 0;
                             } else {
                                 isServerPhone = true;
                                 mInts[3] = 3;
                                 mInts[0] = 0;
                             }
                             break;
                         case 4://手术
                             if (isServerSurgery) {
                                 isServerSurgery = false;
                                 mInts[4] = 0;
                             } else {
                                 isServerSurgery = true;
                                 mInts[4] = 4;
                                 mInts[0] = 0;
                             }
                             break;
                     }
                    LogUtil.i("菜单初始化点击事件"+mInts[1]);
                    // Hands the updated array to the adapter after every tap, including taps on
                    // 不限.
                    mHospital_server_adapter.setMultiple(mInts);
                }
            });
        }
    }

    /**
     * Must be set before confirm can be tapped, because the handler calls this listener without a
     * null check.
     */
    public void setOnSearchClickListener(SearchFiltrate searchClickListener) {
        mSearchFiltrate = searchClickListener;
    }

    public interface SearchFiltrate {
        void onSearch(Map<String, String> map);
    }

}
