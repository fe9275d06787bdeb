/*
 * Builds one service tile with an image, a name, a description with a highlighted keyword, a
 * button label and a background chosen from three selector drawables. Constructors chain to the
 * three-argument one, which inflates the layout and caches the children. The setters then write
 * into those cached views, and most of them check the view for null first.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.utils.AACom;

public class HomeServerItemView extends LinearLayout{

    private ImageView home_server_img;

    private TextView server_name, server_info, server_title;

    private LinearLayout mHome_servers_item_layout;

    public HomeServerItemView(Context context) {
        this(context, null);
    }

    public HomeServerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeServerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_home_smiple_servers, this);
        home_server_img = (ImageView) findViewById(R.id.home_server_img);
        server_name = (TextView) findViewById(R.id.server_name);
        server_info = (TextView) findViewById(R.id.server_info);
        // server_title is bound to the view with id server_btn, so setButtonText writes the button
        // label through it.
        server_title = (TextView) findViewById(R.id.server_btn);
        mHome_servers_item_layout = (LinearLayout) findViewById(R.id.home_servers_item_layout);
        // Style 1 is applied at inflation, so a tile has the default selector background even if
        // setItem_ll is never called.
        mHome_servers_item_layout.setBackground(getResources().getDrawable(R.drawable.selector_home_servers));
    }

    /*
     * 图片
     * */
    public void setHome_server_img(String url) {
        AACom.displayFitImage(home_server_img, url);
    }

    /**
     * Shows a drawable already in memory instead of loading a URL. FIT_XY with adjusted bounds
     * stretches it to fill the image view.
     */
    public void setHome_server_img_local(Drawable drawable) {
        home_server_img.setImageDrawable(drawable);
        home_server_img.setScaleType(ImageView.ScaleType.FIT_XY);
        home_server_img.setAdjustViewBounds(true);

    }

    /*
     * 服务名称
     * */
    public void setServer_name(String server_nameStr) {

        if (server_name != null) {
            server_name.setText(server_nameStr);
        }

    }

    /**
     * Wraps every occurrence of keyword in a red font tag and renders the result as HTML. For
     * example, info "Fast delivery" with keyword "Fast" becomes "<font
     * color=\"#ff0000\">Fast</font> delivery", so only "Fast" shows red. String.replace matches
     * literally, and the whole info text is parsed as HTML, so any markup already in it is
     * interpreted too.
     */
    public void setServer_info(String server_infoStr, String keyword) {
        if (server_info != null) {
            String content = server_infoStr.replace(keyword, "<font color=\"#ff0000\">" + keyword + "</font>");
            server_info.setText(Html.fromHtml(content));
        }
    }

    /**
     * The listener is attached to the whole tile layout, not to the button text view.
     */
    public void setServer_title(OnClickListener onClickListener) {
        if (mHome_servers_item_layout != null) {
            mHome_servers_item_layout.setOnClickListener(onClickListener);
        }
    }


    /**
     * Values 1, 2 and 3 pick the matching selector drawable. Any other value leaves the current
     * background unchanged.
     */
    public void setItem_ll(int item_ll) {
        if (mHome_servers_item_layout != null){
            switch (item_ll) {
                case 1:
                    mHome_servers_item_layout.setBackground(getResources().getDrawable(R.drawable.selector_home_servers));
                    break;
                case 2:
                    mHome_servers_item_layout.setBackground(getResources().getDrawable(R.drawable.selector_home_servers2));
                    break;
                case 3:
                    mHome_servers_item_layout.setBackground(getResources().getDrawable(R.drawable.selector_home_servers3));
                    break;
            }
        }


    }


    public void setButtonText(String text) {
        if (server_title != null){
            server_title.setText(text);
        }

    }
}
