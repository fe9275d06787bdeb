/*
 * Binds the voice layout and injects one button through xUtils. It implements
 * View.OnClickListener, but both onClick and the annotated setClick switch on the view id with no
 * cases, so no click changes anything. The lifecycle hooks have empty bodies.
 */
package net.nornevan.kuaiyi.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import net.nornevan.kuaiyi.R;
import net.nornevan.kuaiyi.activity.BaseFragmentActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_voice)
public class VoiceSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    @ViewInject(R.id.voice_btn)
    private Button voice_btn;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reqData();
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void reqData() {

    }

    /**
     * The annotation lists no view ids, so xUtils routes no clicks here.
     */
    @Event(
            {}
    )
    private void setClick(View v){
        switch (v.getId()){

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
