/*
 * Lets the user pick a connection method and a vehicle, then continue to the Wi-Fi diagnosis
 * screen. Each row opens a picker activity with its own request code: 1 for the method list and 2
 * for SelectCarActivity. onActivityResult stores the result in connectionFlag or in
 * diagnoseCarInfo. The right-hand title button moves on only when connectionFlag holds 0, the
 * Wi-Fi choice.
 */
package com.wellador.org.ff.toolbox.cardiagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.view.CommonNextRow;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_car_connection)
public class CarConnectionActivity extends TitleActivity{
    @ViewInject(R.id.row_connection_way)
    CommonNextRow connectionWayRow;
    @ViewInject(R.id.row_connection_car)
    CommonNextRow connectionCarRow;

    MyCarInfo diagnoseCarInfo;
    /**
     * -1 means no method has been chosen yet, and 0 is the index of the Wi-Fi entry in
     * getConnectionsList.
     */
    int connectionFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle("车辆链接");
        setRight("确定");
    }

    @Event({R.id.row_connection_way, R.id.row_connection_car})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.row_connection_car:
                // Request code 2 sends the returned car to the case 2 branch of onActivityResult.
                toNextActivity(SelectCarActivity.class,2);
                break;

            case R.id.row_connection_way:
                Bundle b = new Bundle();
                // The picker gets the labels under the key DATA, and the index it returns in
                // RESULTFLAG follows the order of this list.
                b.putStringArrayList("DATA",getConnectionsList());
                b.putString("TITLE","链接方式选择");
                toNextActivity(ItemSelectedSingleActivity.class,b,1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightClicked() {
        if (connectionFlag == 0){
            Bundle b = new Bundle();
            b.putString("wifiName","OMADJ");
            b.putString("wifiPsd","omkj@2015");
            toNextActivity(WifiDiagnoseActivity.class,b);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1:
                    // Picking the second entry returns 1, and a result without the extra reads as
                    // -1. Both go to the else branch, which shows the 4G label and the toast.
                    connectionFlag = data.getExtras().getInt("RESULTFLAG",-1);
                    if (connectionFlag == 0){
                        connectionWayRow.setContentText("Wifi");
                    }else{
                        connectionWayRow.setContentText("4G");
                        ToastUtils.showLong(this,"4G 功能尚未开放！");
                    }
                    break;

                case 2:
                    diagnoseCarInfo = (MyCarInfo)data.getSerializableExtra("carInfo");
                    break;

                default: break;
            }
        }
    }

    /**
     * The order fixes what the returned index means: position 0 is Wi-Fi and position 1 is 4G.
     */
    private ArrayList<String> getConnectionsList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Wifi 链接");
        list.add("4G 链接");
        return list;
    }
}
