/*
 * Shows a repair plan passed in as a serializable RepairProjectEntity under
 * RepairProjectEntity.TAG, with no server call and no editing. onCreate binds the views, reads the
 * extra and fills the rows once.
 */
package com.wellador.org.ff.repair;

import android.os.Bundle;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.view.CommonNormalGrayRow;
import com.wellador.org.ff.repair.bean.RepairProjectEntity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RepairProjectActivity extends TitleActivity {

    @ViewInject(R.id.view_travel_cost)
    CommonNormalGrayRow viewTravelCost;
    @ViewInject(R.id.view_working_time_cost)
    CommonNormalGrayRow viewWorkingTimeCost;
    @ViewInject(R.id.view_arriving_time)
    CommonNormalGrayRow viewArrivingTime;
    @ViewInject(R.id.view_support_eq)
    CommonNormalGrayRow viewSupportEq;
    @ViewInject(R.id.tv_repair_project)
    TextView tvRepairProject;

    RepairProjectEntity repairProject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_project);
        x.view().inject(this);
        initData();
        initView();
        updateUI();
    }

    /**
     * Without the extra nothing is filled and the layout defaults stay. Costs become text by
     * concatenation, so they appear exactly in the value's own string form. The equipment flag
     * becomes "可提供" or "不可提供".
     */
    private void updateUI() {
        if (repairProject != null) {
            viewTravelCost.setContentText("" + repairProject.getTravellingCost());
            viewWorkingTimeCost.setContentText("" + repairProject.getWorkingTimeCost());
            viewArrivingTime.setContentText(repairProject.getArrivingTime());
            viewSupportEq.setContentText(repairProject.isSupportEquipment() ? "可提供" : "不可提供");
            tvRepairProject.setText(repairProject.getPlan());
        }
    }

    private void initView() {
        setTitle(getString(R.string.repair_project));
    }

    private void initData() {
        if (getIntent() != null) {
            repairProject = (RepairProjectEntity) getIntent().getSerializableExtra(RepairProjectEntity.TAG);
        }
    }
}
