/*
 * Shows a loading message with a progress bar or, through setNoPBTitle, a white message without
 * the bar whose trailing dots are animated by a Handler. setNoPBTitle starts the loop described on
 * mHandler, and closeLoading clears it. Detaching the view from its window also clears it, so no
 * messages keep running for a view that is gone.
 */
package net.nornevan.kuaiyi.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.nornevan.kuaiyi.R;

public class LoadingToastView extends LinearLayout {

    private ProgressBar mProgressBar;

    private TextView loading_text;

    private CountDownTimer mTimer;

    /**
     * Message 1 animates the dots. Each tick turns the first space into a dot; once "..." is
     * present it resets to three spaces, and it re-posts itself every 500 ms. For example: "加载   "
     * → "加载.  " → "加载.. " → "加载..." → "加载   ". closeLoading stops the chain, and so does
     * taking the view off its window.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                String s = loading_text.getText().toString();
                if (s.contains("...")) {
                    s = s.replace("...", "   ");
                } else {

                    s = s.replaceFirst(" ", ".");
                }

                loading_text.setText(s);
                // Re-posting from inside the handler keeps the loop going; messages are queued
                // only here and in setNoPBTitle.
                mHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
    };


    public LoadingToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoadingToastView(Context context) {
        this(context, null);
    }

    public LoadingToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_loading_toast, this);
        loading_text = (TextView) findViewById(R.id.loading_text);
        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
    }

    public void setNoPBTitle(String title) {
        // The three trailing spaces are the slots the animation fills. Because replaceFirst and
        // replace act on the whole text, a title that itself contains a space or "..." also has
        // those characters changed.
        loading_text.setText(String.format("%s   ", title));
        mProgressBar.setVisibility(GONE);
        loading_text.setTextColor(Color.WHITE);
        // Clearing pending messages first means repeated calls never run two loops at once, which
        // would advance the dots twice per interval.
        closeLoading();
        mHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Sets the text only and neither stops nor starts the dot loop. If a loop is running, it keeps
     * rewriting whatever text it finds.
     */
    public void setTitle(String title) {
        loading_text.setText(title);
    }

    public void closeLoading() {
        // Passing null removes every pending message and callback on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closeLoading();
    }
}
