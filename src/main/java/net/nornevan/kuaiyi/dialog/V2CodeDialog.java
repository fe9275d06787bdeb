/*
 * Shows a modal image-code prompt: the caller passes a Base64 image string and a Verification
 * callback, the image is decoded into the dialog's view, and typing into the code widget reports
 * the entered code once its length reaches 4, then closes the dialog. exchangeImg swaps in a new
 * image on the already shown view, so showPasswordSetDailog must have run first to bind that view.
 */
package net.nornevan.kuaiyi.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.utils.Base64ToBitmap;
import net.nornevan.kuaiyi.widget.VerificationCodeView;

public class V2CodeDialog {
    private Activity mContext;
    public android.support.v7.app.AlertDialog mDialog;
    private AlertDialog.Builder mBuilder;
    private ImageView mVerification_code_img;
    private TextView mNext_text;
    private VerificationCodeView mCode;
    private ImageView mClose_dialog;
    /**
     * Creating the dialog once here lets repeated show calls reuse the same AlertDialog, with each
     * call replacing its content view.
     */
    public V2CodeDialog(Activity context) {
        this.mContext = context;
        mContext.setFinishOnTouchOutside(false);
        mBuilder = new AlertDialog.Builder(mContext);
        mDialog = mBuilder.create();
    }

    public void showPasswordSetDailog(String msg, final Verification nextbtn_listener,
                                      View.OnClickListener cancelbtn_listener ) {
        View dialogView = View.inflate(mContext, R.layout.v2_code_dialog, null);
        mVerification_code_img = dialogView.findViewById(R.id.verification_code_img);
        mNext_text = dialogView.findViewById(R.id.next_text);
        mCode = dialogView.findViewById(R.id.code);
        mClose_dialog = dialogView.findViewById(R.id.close_dialog);
        mCode.setCodeEnd(new VerificationCodeView.CodeEnd() {
            @Override
            public void end(int editContentLength) {
               // Only an exact length of 4 submits, e.g. right after the fourth character; the
               // callback receives the content before the dialog is dismissed.
               if(editContentLength == 4){
                   nextbtn_listener.Callback(mCode.getContent());
                    mDialog.dismiss();
               }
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
        // Zero spacing on all four sides lets the inflated layout fill the dialog without the
        // default padding.
        mDialog.setView(dialogView,0,0,0,0);
        mDialog.show();
        mCode.showSoftInputFromWindow();
    }
    public void exchangeImg(String msg){
        mVerification_code_img.setImageBitmap(Base64ToBitmap.getBitMap(msg));
    }
    public interface Verification {
        void Callback(String code);
    }
}
