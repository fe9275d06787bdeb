/*
 * Builds a recommendation card from a layout resource and exposes setters that push text, a
 * background image and a click handler into its child views. Each constructor inflates the layout
 * into this view and caches the children in initView, so the setters can be called right after
 * construction.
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

public class HomeRecommendedView extends LinearLayout {

    private TextView poptitle, ad_title, ad_subtitle, ad_btnname;

    private ImageView mRecommended_bg_img;

    private RelativeLayout mAd_body;

    public HomeRecommendedView(Context context) {
        super(context);
        initView(context);
    }

    public HomeRecommendedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeRecommendedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's views as children, which is why
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.item_home_smiple_recommended, this);
        poptitle = (TextView) findViewById(R.id.poptitle);
        ad_title = (TextView) findViewById(R.id.ad_title);
        ad_subtitle = (TextView) findViewById(R.id.ad_subtitle);
        ad_btnname = (TextView) findViewById(R.id.ad_btnname);
        mRecommended_bg_img = (ImageView) findViewById(R.id.recommended_bg_img);
        mAd_body = (RelativeLayout) findViewById(R.id.ad_body);
    }

    public void setPoptitle(String poptitleStr) {
        poptitle.setText(poptitleStr);
    }

    public void setAd_title(String ad_titleStr) {
        ad_title.setText(ad_titleStr);
    }

    public void setAd_subtitle(String ad_subtitleStr) {
        ad_subtitle.setText(ad_subtitleStr);
    }

    /**
     * Only a non-empty string makes the label visible and sets it. An empty string leaves both the
     * text and the visibility as they were, so the label keeps whatever visibility the layout or
     * an earlier call gave it.
     */
    public void setAd_btnname(String ad_btnnameStr) {
        if (!ad_btnnameStr.isEmpty()) {
            ad_btnname.setVisibility(View.VISIBLE);
            ad_btnname.setText(ad_btnnameStr);
        }
    }

    /**
     * The listener goes on the whole ad body, not on the button label, so a tap anywhere on that
     * body fires it.
     */
    public void setAd_btnnameOnclik(OnClickListener onClickListener) {
        mAd_body.setOnClickListener(onClickListener);
    }


    /**
     * Loading is handed to AACom.displayFitImage with the URL as given.
     */
    public void setBg(String url) {
        AACom.displayFitImage(mRecommended_bg_img, url);
    }
}
