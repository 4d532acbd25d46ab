/*
 * Shows a module menu whose title comes from the launching intent. Two of its rows open further
 * screens: the fault-code list and the actual-value tabs. The control-message row is bound as a
 * view but is not listed in @Event, so tapping it does nothing on this screen.
 */
package com.wellador.org.ff.toolbox.cardiagnose;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.activity.FaultCodeActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_module)
public class ModelActivity extends TitleActivity {
    @ViewInject(R.id.ll_fault_code)
    LinearLayout llFaultCode;
    @ViewInject(R.id.ll_actualy_value)
    LinearLayout llActualValue;
    @ViewInject(R.id.ll_control_message)
    LinearLayout llControlMessage;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);
        x.view().inject(this);
        // The intent data has to be read first, because initView sets the title from the field
        // that initIntentData fills.
        initIntentData();
        initView();
    }

    private void initIntentData() {
        // The launching intent must carry extras. If the title key is missing, getString returns
        // null and the screen is titled with null.
        title = getIntent().getExtras().getString("title");
    }

    private void initView() {
        setTitle(title);
    }

    /**
     * Only these two ids get the click handler, so any row not listed here stays inert.
     */
    @Event({R.id.ll_fault_code, R.id.ll_actualy_value})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_fault_code:
                toNextActivity(FaultCodeActivity.class);
                break;

            case R.id.ll_actualy_value:
                toNextActivity(ActualValueActivity.class);
                break;

            default: break;
        }
    }
}
