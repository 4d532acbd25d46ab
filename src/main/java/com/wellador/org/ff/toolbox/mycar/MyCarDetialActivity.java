/*
 * Shows one vehicle's details and lets the user act on them. The car passed in the "carInfo" extra
 * is used only for its id: a detail request is sent, and the event-bus handler replaces carInfo
 * with the server copy, derives isCDT from its serial number and fills the views. Row taps open
 * the fault-code, maintenance and CDT screens, or fetch the group list and open a single-choice
 * picker. The picker's result sends an add or remove affiliation request, and the handlers for
 * those reload the details. The groups field is shared between the group-list handler and
 * onActivityResult, which indexes it by the picked position.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.myxutls.db.DataDirDao;
import com.wellador.myxutls.xutil.AppResourceUtil;
import com.wellador.myxutls.xutil.DataUtils;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.activity.FaultCodeActivity;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonNextRightRow;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.wellador.org.ff.group.bean.SimpleGroup;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_car_detial)
public class MyCarDetialActivity extends TitleActivity {
    @ViewInject(R.id.tv_item_car_name)
    TextView tvCarName;
    @ViewInject(R.id.tv_item_car_plateNum)
    TextView tvCarPlateNum;
    @ViewInject(R.id.tv_item_car_vin)
    TextView tvCarVin;
    @ViewInject(R.id.tv_is_used)
    TextView tvIsUsed;
    @ViewInject(R.id.imgv_item_my_car)
    ImageView imgvCarHead;

    @ViewInject(R.id.row_about_CDT)
    CommonNextRightRow rowAboutCdt;
    @ViewInject(R.id.row_next_car_model)
    CommonNextRightRow rowCarModel;
    @ViewInject(R.id.row_next_car_engine)
    CommonNextRightRow rowCarEngine;
    @ViewInject(R.id.row_next_car_type)
    CommonNextRightRow rowCarType ;
    @ViewInject(R.id.row_next_car_own)
    CommonNextRightRow rowCarOwn;
    @ViewInject(R.id.row_next_car_fault)
    CommonNextRightRow rowCarFault;
    @ViewInject(R.id.row_next_car_maintain )
    CommonNextRightRow rowCarMaintian;
    @ViewInject(R.id.row_next_car_maintian_keep )
    CommonNextRightRow rowCarMaintianKeep;

    private String carId;

    /**
     * Stays false until the first detail response arrives; showUI reads it to choose the CDT row's
     * text and colour.
     */
    private  boolean isCDT =false;

    private static final int CDR_REQ = 1;
    private static final int  ANCHORED_REQ =2;

    private MyCarInfo carInfo;

    ImageOptions option;

    /**
     * Holds the last group list received, and onActivityResult indexes it by the picker's
     * position. It must therefore stay in the same order as the names handed to the picker.
     */
    List<SimpleGroup> groups= new ArrayList<SimpleGroup>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // Binds the ViewInject fields and the Event click handler. It has to run before initView,
        // which already uses the rows.
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
    	setTitle("车辆详情");
        rowCarMaintian.setContentTextColor(AppResourceUtil.getColor(this, R.color.warn_red));
        rowCarFault.setContentTextColor(AppResourceUtil.getColor(this, R.color.warn_red));
        // The fault and maintenance counts stay hidden until showUI decides, from the real counts,
        // whether to show them.
        rowCarFault.setContentTextVisible(View.GONE);
        rowCarMaintian.setContentTextVisible(View.GONE);

    }

    private void initData() {
        // The image options are built before the request goes out, because showUI needs them when
        // the response arrives.
        option = XImageLoader.getInstance().initOptions(
                DensityUtil.dip2px(3), R.mipmap.the_default_photo_icon,
                R.mipmap.the_default_photo_icon, true, false);


        // The caller must supply a "carInfo" extra, as MyCarListActivity does. Without any extras,
        // getExtras() returns null and this line throws.
        carInfo= (MyCarInfo) getIntent().getExtras().getSerializable("carInfo");
        intiSerciceData();
    }


    private void intiSerciceData() {
        // When carInfo is null, no request is sent and the views keep their layout defaults.
        if(!DataUtils.isNull(carInfo)) {
            showLoadingDialog("加载车辆详情");
            RequestMethod.getInstance().getMyCarDetial(carInfo.getId());
        }
    }

    private void showUI(){
        XImageLoader.getInstance().netImage(imgvCarHead, carInfo.getImgUrl(), option);
        tvCarName.setText(StringUtil.getString(carInfo.getBrandName()));
        tvCarPlateNum.setText(StringUtil.getString(carInfo.getPlateNumber()));
        tvCarVin.setText(StringUtil.getString(carInfo.getVin()));
    	// An empty password shows the not-used label, and any value shows the in-use label.
    	if(StringUtil.isNull(carInfo.getPassword())){
        	tvIsUsed.setText(R.string.not_used);
        }else{
        	tvIsUsed.setText(R.string.useing);
        }
        rowCarModel.setContentText(StringUtil.getString(carInfo.getModel()));
        rowCarEngine.setContentText(StringUtil.getString(carInfo.getEngineNumber()));
        // The numeric type code is turned into a display name through the data dictionary.
        rowCarType.setContentText(DataDirDao.getIntent().getCarType(carInfo.getType()));
        rowCarOwn.setContentText(StringUtil.getString(carInfo.getOrganizationName()));
        // For example, a faultCount of 3 shows "3条故障码". A count of 0 hides the text, although it
        // is still set.
        rowCarFault.setContentTextVisible(carInfo.getFaultCount() > 0 ? View.VISIBLE: View.GONE);
        rowCarFault.setContentText(carInfo.getFaultCount() + "条故障码") ;
        rowCarMaintian.setContentTextVisible(carInfo.getMaintainCount()<= 0 ? View.GONE: View.VISIBLE);
        rowCarMaintian.setContentText(carInfo.getMaintainCount() + "个保养项" );
        // A bound CDT shows its serial number in grey; otherwise the row shows the binding prompt
        // in red.
        rowAboutCdt.setContentText( isCDT ? carInfo.getSerialNumber(): "绑定CDT");
        rowAboutCdt.setContentTextColor(isCDT ? AppResourceUtil.getColor(this, R.color.normal_gery)
                : AppResourceUtil.getColor(this, R.color.warn_red));
    }

    @Subscribe
    public void getCarDetial(ApiEvents.GetMyCarDetialEvent<MyCarInfo> event){
        // The loading dialog is hidden on both branches, so a failed request does not leave it on
        // screen.
        hideLoadingDialog();
        if(event.isValid()) {
            MyCarInfo mInfo = event.getData();
            if(!DataUtils.isNull(mInfo)){
                // Only a non-null payload replaces carInfo; a valid but empty response leaves the
                // current views unchanged.
                carInfo = mInfo;
                // This must run before showUI, because showUI reads isCDT.
                setIsCdt();
                showUI();}
        }else{
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Event({R.id.row_next_car_own,R.id.row_next_car_fault, R.id.row_next_car_maintain, R.id.row_about_CDT,
            R.id.row_next_car_diagnose,R.id.row_next_car_check})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.row_next_car_own:// 所属组织
                showLoadingDialog(null);
                // The picker is not opened here; onGetGroupsEvent opens it once the groups arrive.
                RequestMethod.getInstance().getGroups();
                break;
            case  R.id.row_next_car_fault:
                // b is declared in the switch's scope, so the later cases reuse the variable and
                // only create new bundles.
                Bundle b = new Bundle();
                b.putString( "CARBRAND", carInfo.getBrandName()) ;
                b.putString("CARID", carInfo.getId());
                toNextActivity(FaultCodeActivity.class, b);
                break;
            case R.id.row_next_car_maintain: //保养提醒
                b = new Bundle();
                b.putString("TRUCKID", carInfo.getId()) ;
                b.putString("TRUCKBRAND", carInfo.getBrandName());
                toNextActivity(MaintianMessageListActivity.class,b);
                break;

            case R.id.row_about_CDT:
            	// Both branches use CDR_REQ, so an OK result from either the CDT screen or the
            	// binding screen re-fetches the details.
            	if(isCDT){
	                b = new Bundle();
	                b.putString("CDTid", carInfo.getSerialNumber());
                    b.putString("carId", carInfo.getId());
	                toNextActivity(CDTActivity.class, b,CDR_REQ);
            	}else{
	                b = new Bundle();
	                b.putSerializable("car_info", carInfo);
	                toNextActivity(BoundCDTActivity.class, b,CDR_REQ);
            	}
                break;

            case R.id.row_next_car_diagnose:
            case R.id.row_next_car_check:
                pleaseBy();
                break;

            default:
                break;

        }
    }


    @Subscribe
    public void onGetGroupsEvent(HttpEvents.GetGroupsEvent<List<SimpleGroup>> event){
        hideLoadingDialog();
        // The bundle is built on both branches, so the picker opens even when loading failed and
        // shows the failure hint instead of data.
        Bundle b = new Bundle();
        b.putString("TITLE", "挂靠");
        b.putString("SPECIALDATA", "个人");
        if (event.isValid()) {
            // On failure this assignment is skipped, and groups keeps whatever list it held
            // before.
            groups = event.getData();
            List<String> codeList = new ArrayList<>();
            if (groups != null) {
                for (SimpleGroup simpleGroup : groups) {
                    codeList.add(simpleGroup.getName());
                }
            }
            // The cast holds because codeList is created as an ArrayList just above.
            b.putStringArrayList("DATA", (ArrayList<String>) codeList);
            // The no-groups hint appears only for a null list. An empty list gets an empty hint.
            b.putString("DATANULLHINT", groups == null ? "你还没有群组织": "");
        }else{
            b.putString("DATANULLHINT", "数据加载失败");
        }
        toNextActivity(ItemSelectedSingleActivity.class, b, ANCHORED_REQ);
    }

    private void setIsCdt(){
        // isCDT is true whenever the serial number is non-empty.
        isCDT = !StringUtil.isNull(carInfo.getSerialNumber());
    }


    @Subscribe
    public void addTruckOrg(HttpEvents.AddTruckOrgEvent event){
        hideLoadingDialog();
        if(event.isValid()){
            // On success the details are requested again, so the organization row picks up the new
            // affiliation.
            intiSerciceData();
            ToastUtils.showShort(this, "挂靠成功");
        }else{
            ToastUtils.showShort(this, "挂靠失败");
        }
    }

    @Subscribe
    public void removeTruckOrg(HttpEvents.RemoveTrukOrgEvent event){
        if(event.isValid()){
            intiSerciceData();
            ToastUtils.showShort(this, "已取消挂靠");
        }else{
            ToastUtils.showShort(this, "操作失败");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act; cancelled screens change nothing here.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case CDR_REQ:
                    RequestMethod.getInstance().getMyCarDetial(carInfo.getId());
                    break;
                case ANCHORED_REQ:
                    if(data != null){
                        // A missing extra gives -2, which falls through to the failure toast. For
                        // example, position 0 sends groups.get(0).getCode().
                        int position = data.getIntExtra("RESULTFLAG", -2);
                        if(position > -1){
                            String code = groups.get(position).getCode();
                            showLoadingDialog(null);
                            RequestMethod.getInstance().addTruckOrg(carInfo.getId(), code);
                        }else if(position == -1){
                            // A result of -1 removes the current affiliation instead of adding
                            // one.
                            RequestMethod.getInstance().removeTruckOrg(carInfo.getId());
                        }else{
                            ToastUtils.showShort(this , "挂靠失败！" );
                        }
                    }
                    break;
            }
        }
    }



    /**
     * Kept in a field so the button listener can reach the dialog and dismiss it.
     */
    NormalDialogOne normalDialogOne;
    private void pleaseBy(){
        normalDialogOne = new NormalDialogOne(this);
        normalDialogOne.setTitle(R.string.hint);
        normalDialogOne.setMessage("请安装CDT即可享受一键诊断，出车例检功能");
        normalDialogOne.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalDialogOne.dismiss();
            }
        });
    }
}
