/*
 * Presents the message-dialog layout used by MsgDialog as a view embedded in another layout rather
 * than as its own window. Constructors chain to the three-argument one, which inflates the layout,
 * caches the title, message, both buttons and the close icon, and hides the close icon. The
 * setters then write the title, the message, and each button's label and click listener.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

public class LoginShowView extends LinearLayout {

    private TextView mDialog_title, mDialog_msg;

    private Button mDialog_left_btn, mDialog_right_btn;

    private ImageView mDialog_clear;

    public LoginShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LoginShowView(Context context) {
        this(context, null);
    }

    public LoginShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_msg_dialog, this);
        mDialog_title = (TextView) findViewById(R.id.dialog_title);
        mDialog_msg = (TextView) findViewById(R.id.dialog_msg);
        mDialog_left_btn = (Button) findViewById(R.id.dialog_left_btn);
        mDialog_right_btn = (Button) findViewById(R.id.dialog_right_btn);
        mDialog_clear = (ImageView)findViewById(R.id.dialog_clear);
        // The close icon is hidden at construction, and nothing here shows it again or gives it a
        // listener.
        mDialog_clear.setVisibility(GONE);
    }

    public void setDialog_title(String title) {
        mDialog_title.setText(title);
    }
    public void setDialog_msg(String msg) {
        mDialog_msg.setText(msg);
    }
    /**
     * Text and listener are set together. Passing a null listener clears any listener set earlier
     * on that button.
     */
    public void setDialog_left_btn(String msg ,OnClickListener onClickListener) {
        mDialog_left_btn.setText(msg);
        mDialog_left_btn.setOnClickListener(onClickListener);
    }
    public void setDialog_right_btn(String msg ,OnClickListener onClickListener) {
        mDialog_right_btn.setText(msg);
        mDialog_right_btn.setOnClickListener(onClickListener);
    }

}
