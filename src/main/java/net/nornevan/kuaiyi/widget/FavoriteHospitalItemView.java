/*
 * Fills a favorite-hospital row with an image, title, office and address. The views are found once
 * after item_favorite_hospital is inflated. Every setter except setHospital_Kind checks that its
 * view was found before writing.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.utils.AACom;

public class FavoriteHospitalItemView extends LinearLayout {
    private ImageView hospital_img;
    private TextView hospital_title;
    private TextView hospital_office;
    private TextView hospital_address;

    public FavoriteHospitalItemView(Context context) {
        super(context);
        initView(context);
    }

    public FavoriteHospitalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FavoriteHospitalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_favorite_hospital, this);
        // The image view is looked up under id doctor_img in this layout.
        hospital_img = (ImageView) findViewById(R.id.doctor_img);
        hospital_title = (TextView) findViewById(R.id.hospital_favorite_title);
        hospital_office = (TextView) findViewById(R.id.hospital_office);
        hospital_address = (TextView) findViewById(R.id.hospital_address);

    }

    public void setHospital_img(String url) {
        // When the view is missing, the image load is skipped; otherwise the URL goes to
        // AACom.displayHospitalFitImage.
        if (this.hospital_img != null) {
            AACom.displayHospitalFitImage(this.hospital_img, url);
        }
    }

    public void setHospital_title(String hospital_title) {
        // A null view, meaning the id was absent from the layout, makes this a no-op.
        if (this.hospital_title != null) {
            this.hospital_title.setText(hospital_title);
        }
    }

    public void setHospital_office(String hospital_office) {
        if (this.hospital_office != null) {
            this.hospital_office.setText(hospital_office);
        }
    }

    public void setHospital_address(String hospital_address) {
        if (this.hospital_address != null) {
            this.hospital_address.setText(hospital_address);
        }
    }

    public void setHospital_Kind(String hospital_Kind) {
        // Writes to the same view as setHospital_office, so whichever of the two runs last decides
        // the shown text.
        this.hospital_office.setText(hospital_Kind);
    }
}
