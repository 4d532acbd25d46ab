/*
 * First step of adding a car. It collects a plate number and a car type code, checks the plate
 * locally, then sends verifyPlantNumber. The event handler passes the returned CarBaseInfo to
 * next(), which opens AddCarStep3Activity directly or first warns when the server reports the car
 * already exists. When the add flow returns OK, this screen also returns OK and finishes, which
 * lets the car list reload. The type lookup by position relies on the names list and the types
 * list sharing one order.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.wellador.myxutls.db.DataDirDao;
import com.wellador.myxutls.db.bean.DataDirInfo;
import com.wellador.myxutls.xutil.Zz;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonInputRow;
import com.wellador.org.ff.common.view.CommonNextRow;
import com.wellador.org.ff.common.view.NormalDialogTwo;
import com.wellador.org.ff.toolbox.mycar.bean.CarBaseInfo;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_car_step_2_vin)
public class VerifyPlateNumberActivity extends TitleActivity {
    @ViewInject(R.id.row_input_car_plantNum)
    CommonInputRow rowCarPlantNum;
    @ViewInject(R.id.row_next_car_type)
    CommonNextRow rowCarType;
    @ViewInject(R.id.btn_next_step)
    Button btnNext;

    private String plateNumber;
    private CarBaseInfo mInfo;

    public static final int CAR_TYPE_REQ =1;
    public static final int ADD_CAR_REQ= 2;

    /**
     * This code is sent unless the user picks a different type, and it is paired with the label
     * set in initView.
     */
    private String type="2";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,true);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle(this.getResources().getString(R.string.add_car));
        rowCarType.setContentText("道路");
    }


    @Event({R.id.btn_next_step,R.id.row_next_car_type})
    private void onClickEvent(View v){
        switch (v.getId()) {
            case R.id.row_next_car_type:
                Bundle b = new Bundle();
                // The cast requires the dictionary to return an ArrayList. The picker's returned
                // position indexes this same order.
                b.putStringArrayList("DATA", (ArrayList<String>) DataDirDao.getIntent().getAllCarTypeName());
                b.putString("TITLE", "车辆类型");
                toNextActivity(ItemSelectedSingleActivity.class,b, CAR_TYPE_REQ);
                break;
            case R.id.btn_next_step:
                // verifyPlantNum also stores plateNumber, and the request is only sent when it
                // returns true.
                if(verifyPlantNum()){
                    RequestMethod.getInstance().verifyPlantNumber(type,plateNumber);
                }
                break;
            default:
                break;
        }
    }

    private boolean verifyPlantNum(){
        boolean result = false;
        // The empty-case message is passed to isEmpty, and plateNumber is only read when the row
        // has content.
        if (!rowCarPlantNum.isEmpty("请填写车牌号")) {
            plateNumber = rowCarPlantNum.getEditContent();
            // A plate that fails the pattern check sets an error on the row and leaves result
            // false.
            if(!Zz.zzPlateNumber(plateNumber)){
                rowCarPlantNum.setError("请输入正确车牌");
            }else{
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case CAR_TYPE_REQ:
                    // A missing extra defaults to 0, which picks the first type. The position
                    // indexes getAllCarType, which must share its order with getAllCarTypeName.
                    int  position = data.getIntExtra("RESULTFLAG", 0);
                    List<DataDirInfo> list = DataDirDao.getIntent().getAllCarType();
                    type = list.get(position).getCode();
                    rowCarType.setContentText(list.get(position).getName());
                    break;
                case ADD_CAR_REQ:
                    // Passing RESULT_OK up is what makes MyCarListActivity refresh after a car is
                    // added.
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                default:
                	break;
            }
        }
    }


    @Subscribe
    public void verifyPlateNumberEvent(HttpEvents.VerifyPlantNumberEvent<CarBaseInfo> event ){
        if(event.isValid()){
            CarBaseInfo tempInfo = event.getData();
            // A valid response with no data does nothing and shows no message.
            if(tempInfo!= null){
                mInfo = tempInfo;
                next();
            }
        }else{
            ToastUtils.showShort(this,event.getMsg());
        }
    }

    private void next() {
        // For an unknown car, the chosen type string is parsed into the object (for example "2"
        // becomes 2) and the entered plate is attached.
        if (mInfo.isFlag() == false) { // 查询不到该车辆信息
            Bundle b = new Bundle();
            mInfo.setType(Integer.parseInt(type));
            mInfo.setPlateNumber(plateNumber);
            b.putSerializable("carInfo", mInfo);
            toNextActivity(AddCarStep3Activity.class, b, ADD_CAR_REQ);
        } else { // 查询到该车辆信息
            // For a known car, continuing passes the server's object as returned, without
            // overwriting its type or plate.
            dialogTwo = new NormalDialogTwo(this);
            dialogTwo.setTitle("警告");
            dialogTwo.setMessage(R.string.truck_has_existence);
            dialogTwo.setCanceledOnTouchOutside(true);
            dialogTwo.setSureBtn("继续添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putSerializable("carInfo", mInfo);
                    dialogTwo.dismiss();
                    toNextActivity(AddCarStep3Activity.class, b,ADD_CAR_REQ);
                }
            });
            dialogTwo.setCancelBtn("取消添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTwo.dismiss();
                }
            });
        }
    }

    /**
     * Kept in a field so both button listeners can dismiss the dialog.
     */
    NormalDialogTwo dialogTwo;

}
