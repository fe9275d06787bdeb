/*
 * Shows a hospital filter panel with three grids (kind, public nature and services), filled by
 * setInitData from a HospitalMenuBean. Each grid opens with a "不限" entry at position 0 that means
 * no filter. Grid taps only record the choice in index fields, boolean flags and the mInts array.
 * Nothing is sent until the confirm button builds a parameter map from that state and passes it to
 * the SearchFiltrate. setOnSearchClickListener must be called before confirm is tapped, and until
 * setInitData has run the map stays empty.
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

public class HospitalListFiltrateView extends LinearLayout {
    private GridView mHospital_grade_list;
    private GridView mHospital_nature_list;
    private String grade_list_post [] = {"", "三甲", "三级", "二甲以上",};
    private String nature_list_post [] = {"", "1", "0"};
    private Context mContext;
    private HospitalMenuBean mMenuBean;
    private boolean phone;
    private boolean guahao;
    private boolean consult;
    private Button mConfirm;
    private List<String> grade_list;
    private List<String> nature_list;
    private List<String> server_list;
    private HospitalFiltrateAdapter mHospital_grade_adapter;
    private HospitalFiltrateAdapter mHospital_nature_adapter;
    private HospitalFiltrateAdapter mHospital_server_adapter;
    /**
     * -1 means no filter. The kind grid stores its raw grid position here, while the nature grid
     * stores its position minus one as an index into getPublics().
     */
    private int last_Hospital_grade = -1;
    private int last_Hospital_nature = -1;
    private int last_Hospital_server = -1;
    private LinearLayout hospital_filtrate_root;
    private GridView mHospital_server_list;
    private TextView hospital_server_title;
    private View hospital_server_line;
    private boolean isServerPhone = false;
    private boolean isServerSurgery = false;
    private boolean isServerGuahao = false;
    private boolean isServerTuwen = false;
    /**
     * Selection state handed to the service adapter: slot 0 is 110 while nothing is chosen and 0
     * otherwise, and slot i holds i while service i is on, else 0.
     */
    private int[] mInts;
    private SearchFiltrate mSearchFiltrate;

    public HospitalListFiltrateView(Context context) {
        super(context);
        initView(context);
    }

    public HospitalListFiltrateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HospitalListFiltrateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_hospital_filtrate, this);
        mHospital_grade_list = (GridView) findViewById(R.id.hospital_grade_list);
        mHospital_nature_list = (GridView) findViewById(R.id.hospital_nature_list);
        hospital_filtrate_root = (LinearLayout) findViewById(R.id.hospital_filtrate_root);
        hospital_server_line = findViewById(R.id.hospital_server_line);
        hospital_server_title = (TextView) findViewById(R.id.hospital_server_title);
        mHospital_server_list = (GridView) findViewById(R.id.hospital_server_list);
        mConfirm = (Button) findViewById(R.id.confirm);

        // Starts in the same state that tapping position 0 of the service grid restores.
        mInts = new int[]{110, 0, 0, 0, 0};

        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys are added only for active filters, so a panel with no choices sends an
                // empty map, and so does a null menu bean.
                Map<String, String> map = new HashMap<>();
                if (mMenuBean != null) {
                    if (last_Hospital_grade != -1) {
                        // The stored grid position is used unchanged as the index into getKinds().
                        map.put("kind", mMenuBean.getKinds().get(last_Hospital_grade));
                    }
                    if (last_Hospital_nature != -1) {
                        // Example: tapping nature position 2 stored 1, so the second PublicsBean's
                        // getPublicX value is sent as a string.
                        map.put("public", String.valueOf(mMenuBean.getPublics().get(last_Hospital_nature).getPublicX()));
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
                    // The flag of the second service entry is sent under the key "consult".
                    if (isServerTuwen) {
                        map.put("consult", "1");
                    }
                }
                mSearchFiltrate.onSearch(map);
            }
        });
    }

    /**
     * menuBean and its three lists must be non-null. A section whose list is empty gets no adapter
     * and no tap handler. The root is made visible on every call.
     */
    public void setInitData(HospitalMenuBean menuBean) {
        mMenuBean = menuBean;
        hospital_filtrate_root.setVisibility(VISIBLE);
        if (!menuBean.getKinds().isEmpty()) {
            // grade_list takes the list returned by getKinds() and inserts the "不限" entry at its
            // index 0, so the grid shows the kinds after that entry.
            grade_list = menuBean.getKinds();
            grade_list.add(0, "不限");
            mHospital_grade_adapter = new HospitalFiltrateAdapter(grade_list, mContext, false);
            mHospital_grade_list.setAdapter(mHospital_grade_adapter);

            mHospital_grade_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mHospital_grade_adapter.setSeclection(position);
                    // Position 0 is the "不限" entry and clears the kind filter.
                    if (position == 0) {
                        last_Hospital_grade = -1;
                    } else {
                        last_Hospital_grade = position;
                    }
                    LogUtil.i("筛选" + position);
                }
            });
        }

        if (!menuBean.getPublics().isEmpty()) {
            // This is a new list of titles, so the leading "不限" entry puts every title one place
            // after its PublicsBean; the tap handler below undoes that by subtracting one.
            nature_list = new ArrayList<>();
            for (HospitalMenuBean.PublicsBean publicsBean : menuBean.getPublics()) {
                nature_list.add(publicsBean.getPublicTitle());
            }
            nature_list.add(0, "不限");
            mHospital_nature_adapter = new HospitalFiltrateAdapter(nature_list, mContext, false);
            mHospital_nature_list.setAdapter(mHospital_nature_adapter);

            mHospital_nature_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mHospital_nature_adapter.setSeclection(position);
                    if (position == 0) {
                        last_Hospital_nature = -1;
                    } else {
                        last_Hospital_nature = position - 1;
                    }
                    LogUtil.i("筛选" + position);
                }
            });
        }

        // Only the emptiness of getServices() is checked. The grid shows four fixed labels, whose
        // order must match the switch cases below.
        if (!menuBean.getServices().isEmpty()) {
            hospital_server_line.setVisibility(VISIBLE);
            hospital_server_title.setVisibility(VISIBLE);
            // The line, the title and the grid become visible only when services exist.
            mHospital_server_list.setVisibility(VISIBLE);
            server_list = new ArrayList<>();
            server_list.add(0, "不限");
            server_list.add("预约挂号");
            server_list.add("图文咨询");
            server_list.add("电话咨询");
            server_list.add("手术直约");
            mHospital_server_adapter = new HospitalFiltrateAdapter(server_list, mContext, true);
            mHospital_server_list.setAdapter(mHospital_server_adapter);

            mHospital_server_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 clears every service, and positions 1 to 4 toggle the Guahao,
                    // Tuwen, Phone and Surgery flags. Example: tapping 1 then 3 gives {0,1,0,3,0},
                    // and tapping 1 again gives {0,0,0,3,0}. Slot 0 returns to 110 only through
                    // position 0.
                    switch (position) {
                        case 0:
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
                        case 1:
                            if (isServerGuahao) {
                                isServerGuahao = false;
                                mInts[1] = 0;
                            } else {
                                mInts[0] = 0;
                                mInts[1] = 1;
                                isServerGuahao = true;
                            }
                            break;
                        case 2:
                            if (isServerTuwen) {
                                isServerTuwen = false;
                                mInts[2] = 0;
                            } else {
                                mInts[0] = 0;
                                mInts[2] = 2;
                                isServerTuwen = true;
                            }
                            break;
                        case 3:
                            if (isServerPhone) {
                                isServerPhone = false;
                                mInts[3] = 0;
                            } else {
                                mInts[0] = 0;
                                mInts[3] = 3;
                                isServerPhone = true;
                            }
                            break;
                        case 4:
                            if (isServerSurgery) {
                                isServerSurgery = false;
                                mInts[4] = 0;
                            } else {
                                mInts[0] = 0;
                                mInts[4] = 4;
                                isServerSurgery = true;
                            }
                            break;
                    }
                    // The whole mInts array is handed over after each tap, not just the tapped
                    // position.
                    mHospital_server_adapter.setMultiple(mInts);
                }
            });
        }
    }

    /**
     * Must be set before confirm is tapped, because the confirm handler calls it without a null
     * check.
     */
    public void setOnSearchClickListener(SearchFiltrate searchFiltrate) {
        this.mSearchFiltrate = searchFiltrate;
    }

    /**
     * param holds only the active filters, each with a string value.
     */
    public interface SearchFiltrate {
        void onSearch(Map<String, String> param);
    }
}
