/*
 * Shows a modal image-code prompt with a text field and a confirm button: the Base64 image string
 * is decoded into the image view, pressing the button passes the field's text to the caller's
 * Verification callback and closes the dialog, and the close icon only dismisses it. The secondary
 * text link is wired to the caller's listener, and exchangeImg replaces the image in place, which
 * requires showPasswordSetDailog to have run first so the image view is bound.
 */
package net.nornevan.kuaiyi.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.utils.Base64ToBitmap;

public class VerificationCodeDialog {
    private Activity mContext;
    public android.support.v7.app.AlertDialog mDialog;
    private AlertDialog.Builder mBuilder;
    private ImageView mVerification_code_img;
    private TextView mNext_text;
    private EditText mVerification_code_input;
    private Button mNext_btn;
    private ImageView mClose_dialog;
    public VerificationCodeDialog(Activity context) {
        this.mContext = context;
        mContext.setFinishOnTouchOutside(false);
        mBuilder = new AlertDialog.Builder(mContext);
        mDialog = mBuilder.create();
    }

    public void showPasswordSetDailog(String msg, final Verification nextbtn_listener,
                               View.OnClickListener cancelbtn_listener ) {
        // Each call inflates a fresh layout and rebinds the view fields, so exchangeImg targets
        // the content of the most recent call.
        View dialogView = View.inflate(mContext, R.layout.verification_code_dialog, null);
        mVerification_code_img = dialogView.findViewById(R.id.verification_code_img);
        mNext_text = dialogView.findViewById(R.id.next_text);
        mVerification_code_input = dialogView.findViewById(R.id.verification_code_input);
        mNext_btn = dialogView.findViewById(R.id.next_btn);
        mClose_dialog = dialogView.findViewById(R.id.close_dialog);
        mNext_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field text is passed with no length or empty check, so an empty string
                // reaches the callback when nothing was typed.
                nextbtn_listener.Callback(mVerification_code_input.getText().toString());
                mDialog.dismiss();
            }
        });
        mNext_text.setOnClickListener(cancelbtn_listener);
        mVerification_code_img.setImageBitmap(Base64ToBitmap.getBitMap(msg));
        mClose_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.setView(dialogView,0,0,0,0);
        mDialog.show();
    }
    public void exchangeImg(String msg){
        mVerification_code_img.setImageBitmap(Base64ToBitmap.getBitMap(msg));
    }
    public interface Verification {
        void Callback(String code);
    }
}
