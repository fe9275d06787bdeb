package net.nornevan.kuaiyi.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups a mobile number as it is typed, 3-4-4 with spaces: "13800138000" shows as
 * "138 0013 8000". Subclasses that override afterTextChanged call super to keep the grouping.
 */
public class PhoneTextWatcher implements TextWatcher {

    private final EditText mEditText;

    public PhoneTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(s.toString())) {
            // Replacing the text calls the watchers again with the grouped number.
            s.replace(0, s.length(), formatted);
            mEditText.setSelection(mEditText.getText().length());
        }
    }
}
