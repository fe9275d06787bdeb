/*
 * Builds a search bar from an inflated layout holding a text box, a clear icon and a cancel label,
 * and reports the box's text through two small callback interfaces. After initText is called, each
 * edit passes through afterTextChanged. That step strips special characters, trims, cuts the text
 * to mMaxLenth characters, writes it back into the box and hands the result to the OnText
 * listener. After setOnEditor is called, pressing the keyboard's search action forwards the
 * current text to the OnEditor listener. Neither callback fires until its setter has run, since
 * the listeners are only registered there.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.nornevan.kuaiyi.R;

public class SearchTittleBar extends LinearLayout {

    private EditText search_box;
    private ImageView search_clear;
    private TextView search_cancel;


    String digits = "/\\:*?<>|\"\n\t";

    private OnText mOnText;

    public SearchTittleBar(Context context) {
        this(context, null);
    }

    public SearchTittleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTittleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Runs from the constructor chain, so all three child views are looked up before any public
     * method uses them. Clicking the clear icon empties the box, which also fires the text watcher
     * if initText has installed one.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_search_title_bar, this);
        search_box = (EditText) findViewById(R.id.search_box);
        search_cancel = (TextView) findViewById(R.id.search_cancel);
        search_clear=(ImageView) findViewById(R.id.search_clear);
        search_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                search_box.setText("");
            }
        });
    }

    /**
     * Upper bound on the characters kept in the box after filtering; longer text is truncated to
     * this length in afterTextChanged.
     */
    int mMaxLenth = 20;

    /**
     * Stores the listener and adds a watcher. Calling this twice adds a second watcher, and both
     * then run on each edit.
     */
    public void initText(OnText onText) {
        mOnText = onText;
        search_box.addTextChangedListener(new TextWatcher() {

            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs before the length check, so only kept characters are counted. For
                // example, 25 typed characters with 3 removed leave 22, which are then cut to the
                // first 20.
                String filtered = stringFilter(s.toString());
                if (filtered.length() > mMaxLenth) {
                    String cut = filtered.substring(0, mMaxLenth);
                    if (!cut.isEmpty()) {
                        // The watcher removes itself around setText so the write-back does not
                        // re-enter afterTextChanged and loop. The caret is then moved to the end
                        // of the new text.
                        search_box.removeTextChangedListener(this);
                        search_box.setText(cut);
                        search_box.setSelection(cut.length());
                        search_box.addTextChangedListener(this);
                    }
                } else {
                    // The text is written back even when nothing was removed, which also moves the
                    // caret to the end.
                    search_box.removeTextChangedListener(this);
                    search_box.setText(filtered);
                    search_box.setSelection(filtered.length());
                    search_box.addTextChangedListener(this);
                }

                // s still holds the text as typed; the box holds it filtered and cut.
                if (search_box.getText().toString().length()>=1){
                    search_clear.setVisibility(VISIBLE);

                }else {
                    search_clear.setVisibility(GONE);
                }

                // The listener receives the filtered and cut text rather than the raw input.
                mOnText.text(search_box.getText().toString());

            }
        });
    }

    public EditText getSearch_box() {
        return search_box;
    }

    public interface OnText {
        void text(String s);
    }

    public void setBoxOnclick(OnClickListener onClickListener) {
        search_box.setOnClickListener(onClickListener);

    }

    private OnEditor mEditor;

    /**
     * Only the search action is forwarded to the listener. Returning false reports the action as
     * not consumed.
     */
    public void setOnEditor(OnEditor onEditor) {
        mEditor = onEditor;
        if (search_box != null) {
            search_box.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mEditor.editor(search_box.getText().toString());
                    }
                    return false;
                }
            });
        }

    }

    public interface OnEditor {
        void editor(String s);
    }

    public void setSearch_cancel(OnClickListener onClickListener) {
        if (search_cancel != null) {
            search_cancel.setOnClickListener(onClickListener);
        }

    }

    public void setSearch_box(String s) {
        search_box.setText(s);
    }

    /**
     * Deletes each character in the bracketed set, then trims leading and trailing whitespace. The
     * set covers slash, colon, asterisk, the plain and full-width question marks, symbols such as
     * @ # $ % & ^, the bracket pair, the exclamation mark, angle brackets, pipe, quote, newline
     * and tab. For example, "a/b? " loses "/" and "?" to give "ab ", and trim returns "ab".
     */
    public String stringFilter(String text)
            throws PatternSyntaxException {
        String regEx = "[/\\:*?？@#￥$%&^【】！<>|\"\n\t]";
        // 清除掉所有特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        return m.replaceAll("").trim();
    }


    /**
     * The box is made focusable, including in touch mode, before focus is requested, because
     * requestFocus does nothing on a view that cannot take focus.
     */
    public void setOnFocus() {

        search_box.setFocusable(true);
        search_box.setFocusableInTouchMode(true);
        search_box.requestFocus();
        search_box.findFocus();

    }

}
