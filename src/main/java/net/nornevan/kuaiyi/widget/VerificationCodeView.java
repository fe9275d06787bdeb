/*
 * Spreads the text of one EditText over four TextViews, one character each, and reports the typed
 * length to an optional listener after every edit. The constructor inflates the layout, finds the
 * field and the four boxes, and adds a watcher. Its afterTextChanged rewrites each box and then
 * calls the listener. getContent reads the field's text, and showSoftInputFromWindow focuses the
 * field and asks the input method to show the keyboard.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

/**
 * Four code boxes over one hidden EditText (at most 4 characters). Each box shows one typed
 * character, and CodeEnd.end gets the typed length after every change, so 4 means complete.
 */
public class VerificationCodeView extends LinearLayout {

    private EditText mEdit;
    private TextView[] mBoxes;
    private CodeEnd mCodeEnd;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_verification_code, this);
        mEdit = (EditText) findViewById(R.id.code_edit);
        mBoxes = new TextView[]{(TextView) findViewById(R.id.code_box1), (TextView) findViewById(R.id.code_box2),
                (TextView) findViewById(R.id.code_box3), (TextView) findViewById(R.id.code_box4)};
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every box is rewritten on each change, so a deleted character also clears its
                // box: with text "12", boxes 3 and 4 are set to empty strings. Characters past the
                // fourth have no box.
                for (int i = 0; i < mBoxes.length; i++) {
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // The listener may be set late or never, and edits made before setCodeEnd are not
                // reported.
                if (mCodeEnd != null) {
                    mCodeEnd.end(s.length());
                }
            }
        });
    }

    public String getContent() {
        return mEdit.getText().toString();
    }

    public void setCodeEnd(CodeEnd codeEnd) {
        mCodeEnd = codeEnd;
    }

    /**
     * Focuses the hidden field and opens the soft keyboard on it.
     */
    public void showSoftInputFromWindow() {
        // The focusable flags are set before requestFocus because a view that cannot take focus
        // ignores the request.
        mEdit.setFocusable(true);
        mEdit.setFocusableInTouchMode(true);
        mEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null. Focus still moves then, but no keyboard is asked for.
        if (imm != null) {
            imm.showSoftInput(mEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public interface CodeEnd {
        void end(int editContentLength);
    }
}
