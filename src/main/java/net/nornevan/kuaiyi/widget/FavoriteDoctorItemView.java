/*
 * Fills a favorite-doctor row with name, grade, hospital and address text. The views are looked up
 * once after item_favorite_doctor is inflated. Each text setter writes to its view only when that
 * lookup found it.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

public class FavoriteDoctorItemView extends LinearLayout {
    private ImageView doctor_head_img;
    private TextView doctor_name;
    private TextView doctor_grade;
    private TextView hospital_name;
    private TextView hospital_address;

    public FavoriteDoctorItemView(Context context) {
        super(context);
        initView(context);
    }

    public FavoriteDoctorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FavoriteDoctorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_favorite_doctor, this);
        doctor_head_img = (ImageView) findViewById(R.id.doctor_img);
        // The name and hospital fields use ids hospital_favorite_title and hospital_office.
        // FavoriteHospitalItemView looks up the same ids in its own layout.
        doctor_name = (TextView) findViewById(R.id.hospital_favorite_title);
        doctor_grade = (TextView) findViewById(R.id.doctor_grade);
        hospital_name = (TextView) findViewById(R.id.hospital_office);
        hospital_address = (TextView) findViewById(R.id.hospital_address);

    }

    public void setDoctor_head_img(String doctor_head_img) {
    }


    public void setDoctor_name(String doctor_name) {
        // findViewById returns null when an id is missing from the inflated layout. In that case
        // each setter does nothing instead of throwing.
        if (this.doctor_name != null) {
            this.doctor_name.setText(doctor_name);
        }
    }

    public void setDoctor_grade(String doctor_grade) {
        if (this.doctor_grade != null) {
            this.doctor_grade.setText(doctor_grade);
        }
    }

    public void setHospital_name(String hospital_name) {
        if (this.hospital_name != null) {
            this.hospital_name.setText(hospital_name);
        }
    }

    public void setHospital_address(String hospital_address) {
        if (this.hospital_address != null) {
            this.hospital_address.setText(hospital_address);
        }
    }
}
