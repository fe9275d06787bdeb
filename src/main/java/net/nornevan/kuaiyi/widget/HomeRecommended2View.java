/*
 * Shows one home page recommendation card: a pop title and image, a title, a subtitle, an
 * obvioustext line and a button label. Each setter writes one value into a view found after
 * item_home_smiple_recommended_2 is inflated. Every constructor runs initView, so the setters can
 * be called right after construction.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.utils.AACom;

public class HomeRecommended2View extends LinearLayout {

    private RelativeLayout mAd_body2;
    private TextView poptitle;
    private ImageView popimage;
    private TextView btnname;
    private TextView title;
    private TextView subtitle;
    private TextView obvioustext;

    public HomeRecommended2View(Context context) {
        super(context);
        initView(context);
    }
    public HomeRecommended2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public HomeRecommended2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.item_home_smiple_recommended_2,this);
        poptitle = (TextView) findViewById(R.id.poptitle);
        title = (TextView) findViewById(R.id.title);
        subtitle = (TextView) findViewById(R.id.subtitle);
        obvioustext = (TextView) findViewById(R.id.obvioustext);
        popimage = (ImageView) findViewById(R.id.popimage);
        btnname = (TextView) findViewById(R.id.btnname);
        // The click target is this ad_body2 container, not the btnname text.
        mAd_body2 = (RelativeLayout) findViewById(R.id.ad_body2);
    }
    public void setPoptitle(String poptitle) {
        this.poptitle.setText(poptitle);
    }

    public void setPopimage(String popimage) {
        // The image URL goes to AACom.displayFitImage instead of being set on the view directly.
        AACom.displayFitImage(this.popimage, popimage);
    }

    public void setBtnname(String btnname) {
        this.btnname.setText(btnname);
    }

    public void setBtnOnclik(View.OnClickListener onclik) {
        // The listener covers the whole ad_body2 container, so a tap anywhere in it fires, not
        // just a tap on the button text.
        mAd_body2.setOnClickListener(onclik);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle.setText(subtitle);
    }

    public void setObvioustext(String obvioustext) {
        this.obvioustext.setText(obvioustext);
    }
}
