/*
 * Builds a dialog window from the message-dialog layout, with a title, a message, left and right
 * buttons and a close icon that dismisses the dialog. Each constructor stores the context and runs
 * initView, which inflates the layout, caches the children, wires the close icon and sets the
 * content view, so the setters work before show is called. Callers fill in the text, attach button
 * listeners and use IsClose to choose whether the close icon appears and whether the dialog stays
 * cancelable.
 */
package net.nornevan.kuaiyi.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

public class MsgDialog extends Dialog {

    private Context mContext;

    private TextView mDialog_title, mDialog_msg;

    private Button mDialog_left_btn, mDialog_right_btn;

    private ImageView mDialog_clear;


    public MsgDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MsgDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    protected MsgDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout_ attributes from XML are not applied.
        // setContentView below gives the view its place in the window.
        View mView = inflater.inflate(R.layout.view_msg_dialog, null);

        mDialog_title = (TextView) mView.findViewById(R.id.dialog_title);
        mDialog_msg = (TextView) mView.findViewById(R.id.dialog_msg);
        mDialog_left_btn = (Button) mView.findViewById(R.id.dialog_left_btn);
        mDialog_right_btn = (Button) mView.findViewById(R.id.dialog_right_btn);
        mDialog_clear = (ImageView)mView.findViewById(R.id.dialog_clear);
        // The close icon always dismisses the dialog; IsClose decides whether it is visible.
        mDialog_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the cached message view itself, so callers can change it in ways the setters do not
     * offer.
     */
    public TextView getmDialog_msg() {
        return mDialog_msg;
    }

    public void setDialog_title(String title) {
        mDialog_title.setText(title);
    }

    public void setDialog_msg(String msg) {
        mDialog_msg.setText(msg);
    }

    /**
     * Makes the message text tappable on its own, separately from the two buttons.
     */
    public void setMsgClick(View.OnClickListener clickListener){
        mDialog_msg.setClickable(true);
        mDialog_msg.setOnClickListener(clickListener);
    }

    /**
     * This overload keeps spans in a CharSequence, such as styled text. A plain String argument
     * resolves to the more specific String overload above.
     */
    public void setDialog_msg(CharSequence msg) {
        mDialog_msg.setText(msg);
    }

    public void setDialog_left_btn(String msg, View.OnClickListener onClickListener) {
        mDialog_left_btn.setText(msg);
        mDialog_left_btn.setOnClickListener(onClickListener);
    }

    /**
     * True shows the close icon and leaves cancelability as it was. False hides the icon and makes
     * the dialog non-cancelable, so the back key no longer dismisses it, and a later call with
     * true does not restore cancelability.
     */
    public void IsClose(boolean isCloseButt) {
        if (isCloseButt){
            mDialog_clear.setVisibility(View.VISIBLE);
        }else {
            setCancelable(false);
            mDialog_clear.setVisibility(View.GONE);
        }
    }

    /**
     * With a null listener, the right button falls back to dismissing the dialog, so after this
     * call it always has some action.
     */
    public void setDialog_right_btn(String msg, View.OnClickListener onClickListener) {
        mDialog_right_btn.setText(msg);
        if (onClickListener != null) {
            mDialog_right_btn.setOnClickListener(onClickListener);
        } else {
            mDialog_right_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setLeftBtnNot() {
        // Disables only the left button; its text and listener stay as they were.
        mDialog_left_btn.setEnabled(false);
    }

    public void setLeftWhite() {
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.selector_v2_dialog_button);
        // View.setBackground needs API 16 (JELLY_BEAN), so on older versions both the background
        // and the black text color are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mDialog_left_btn.setBackground(drawable);
            mDialog_left_btn.setTextColor(Color.BLACK);

        }
    }
}
