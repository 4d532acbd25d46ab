/*
 * Third step of adding a car. It reads a CarBaseInfo from the "carInfo" extra and fills the rows
 * from it. The user can pick a brand through CarSelectActivity, or a head photo after a camera and
 * storage permission request, which is then cropped into carHead. Submitting validates the data
 * and sends addCar. The AddCarEvent handler then either uploads carHead using the image code the
 * server returned, or finishes with RESULT_OK. If an upload starts, ImageUpLoadEvent finishes the
 * screen once it succeeds. mCarBaseInfo and carHead are shared by the click handler,
 * onActivityResult and both event handlers. A head upload happens only if a photo was picked and
 * cropped before the add response arrives.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.wellador.myxutls.bean.XImageUpload;
import com.wellador.myxutls.db.BrandSeriesDao;
import com.wellador.myxutls.db.DataDirDao;
import com.wellador.myxutls.xutil.AppResourceUtil;
import com.wellador.myxutls.xutil.ImageHelper;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.WidgetHelper;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.activity.CarSelectActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonHeadRow;
import com.wellador.org.ff.common.view.CommonInputRow;
import com.wellador.org.ff.common.view.CommonNextRow;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.wellador.org.ff.toolbox.mycar.bean.CarBaseInfo;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Documentation：
 * 添加汽车step3
 */
@ContentView(R.layout.activity_add_car_step_3)
public class AddCarStep3Activity extends TitleActivity {
    /**
     * Request codes shared with onActivityResult. REQUEST_PHOTO_PERMISSION is the permission request
     * code for the head image.
     */
    private static final int REQUEST_CAR_BRAND = 2;
    /**
     * Must stay 1, because the permission proxy switches on the literal 1 and not on this
     * constant.
     */
    private static final int REQUEST_PHOTO_PERMISSION = 1;
    /**
     * Request code for UIUtil.pickPhoto; the chosen paths come back in onActivityResult under
     * "select_result".
     */
    private static final int REQUEST_IMAGE = 3;
    private static String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    @ViewInject(R.id.row_head)
    CommonHeadRow rowHead;
    @ViewInject(R.id.row_next_car_brand)
    CommonNextRow rowNextBrand;
    @ViewInject(R.id.row_input_car_model)
    CommonInputRow rowInputModel;
    @ViewInject(R.id.row_next_car_type)
    CommonNextRow rowNextType;
    @ViewInject(R.id.row_input_car_plantNum)
    CommonInputRow rowInputPlantNum;
    @ViewInject(R.id.btn_next_step)
    Button btnNext;
    @ViewInject(R.id.tv_ex_must)
    TextView tvMust;

    /**
     * The car being added, passed in from the previous step. The brand code chosen here and the
     * typed model are written into it before it is sent to addCar.
     */
    private CarBaseInfo mCarBaseInfo;
    /**
     * Crop target taken from App.getHeadFile. It stays null until an image is picked, and being
     * non-null is what makes addCarEvent upload a head image.
     */
    private File carHead;
    /*
     *-----------------------------------------   ACTIVITY 生命周期  -----------------------------------------
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,true);
        // Must run before initView, since the @ViewInject fields are null until injection.
        x.view().inject(this);
        // Intent data is read before initView because initView dereferences mCarBaseInfo.
        initIntentData();
        initView();
    }

    /*
     * 取Intent的值
     * */
    private void initIntentData() {
        // The caller must supply a Serializable CarBaseInfo under "carInfo"; getExtras() returns
        // null when the intent has no extras at all.
        mCarBaseInfo = (CarBaseInfo)getIntent().getExtras().getSerializable("carInfo");
    }

    /*
     * 初始化控件
     * */
    private void initView() {
        setTitle(getResources().getString(R.string.add_car));
        String mustHit = tvMust.getText().toString();
        WidgetHelper.setTextViewColor(tvMust, mustHit, AppResourceUtil.getColor(this,R.color.warn_red), 13, 14);
        // A head image is shown only when the car already has an image URL; otherwise the row
        // keeps its layout default.
        if (!StringUtil.isNull(mCarBaseInfo.getImgUrl())) {
            rowHead.setNetHeadIcon(mCarBaseInfo.getImgUrl());
        }
        // The stored type code is turned into its display name through DataDirDao.
        rowNextType.setContentText(DataDirDao.getIntent().getCarType(mCarBaseInfo.getType()), false);
        rowInputPlantNum.setEditContent(mCarBaseInfo.getPlateNumber(), false);
        // When isFlag() is true, brand and model are prefilled from the existing info. The same
        // flag lets dataIsQualified skip the brand check.
        if (mCarBaseInfo.isFlag()) {
            rowNextBrand.setContentText(mCarBaseInfo.getBrandName(), false);
        }
        if (mCarBaseInfo.isFlag()) {
            rowInputModel.setEditContent(mCarBaseInfo.getModel(), false);
        }

    }


    /*
     *-----------------------------------------   控件点击事件  -----------------------------------------
     */
    @Event({R.id.btn_next_step, R.id.row_head, R.id.row_next_car_brand})
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                // Validation also copies the typed model into mCarBaseInfo. The loading dialog
                // opened here is hidden again in addCarEvent.
                if (dataIsQualified()) {
                    showLoadingDialog("车辆添加中....");
                    RequestMethod.getInstance().addCar(mCarBaseInfo);
                }
                break;
            case R.id.row_head:
                // The result comes back through the permission proxy as permissionHas or
                // permissionNone, both keyed to request code 1.
                MPermissions.requestPermissions(AddCarStep3Activity.this, REQUEST_PHOTO_PERMISSION, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.row_next_car_brand:
                Bundle b2 = new Bundle();
                b2.putInt("LOOPTIMES", 2);// 车辆品牌
                // The chosen brand returns under "RESULTCODE" with REQUEST_CAR_BRAND in
                // onActivityResult.
                toNextActivity(CarSelectActivity.class, b2, REQUEST_CAR_BRAND);
                break;
        }
    }

    @PermissionDenied(REQUEST_PHOTO_PERMISSION)
    public void permissionNone(){//无此权限时
        // Called through the proxy when the camera or storage permission is refused.
        dialog();
    }
    @PermissionGrant(REQUEST_PHOTO_PERMISSION)
    public void permissionHas(){//拥有此权限时
        // Opens the photo picker; the selection returns with REQUEST_IMAGE.
        UIUtil.pickPhoto(AddCarStep3Activity.this, REQUEST_IMAGE);
    }

    /**
     * 权限弹框提示
     * */

    private void dialog(){
        // The dialog's single button only dismisses it.
        final NormalDialogOne dialogOne = new NormalDialogOne(this);
        dialogOne.setTitle("提示");
        dialogOne.setMessage("您当前的权限被禁止请到后台开启");
        dialogOne.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOne.dismiss();
            }
        });
    }


    /*
     *-----------------------------------------   Event 接受事件 方法  -----------------------------------------
     */

    @Subscribe
    public void addCarEvent(HttpEvents.AddCarEvent<XImageUpload> event) {
        // Response to addCar. If the server returned an image code and a cropped head file exists,
        // the head is uploaded with type 2 and the screen waits for imageUpLoadEvent. Otherwise it
        // finishes with RESULT_OK at once.
        hideLoadingDialog();
        if (event.isValid()) {
            XImageUpload mUploaderCode = event.getData();
            if (mUploaderCode != null && mUploaderCode.getImgCode() != null && carHead != null) {
                RequestMethod.getInstance().carHeadUpLoad(mUploaderCode.getImgCode(), 2, "", "", carHead);
            } else {
                hideLoadingDialog();
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // On failure the screen stays open with the server message so the user can submit
            // again.
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void imageUpLoadEvent(ApiEvents.ImageUpLoadEvent<XImageUpload> event) {
        // Response to the head upload started in addCarEvent.
        hideLoadingDialog();
        if (event.isValid()) {
            XImageUpload mUploaderCode = event.getData();
            // The screen finishes with RESULT_OK only when the upload reports a non-null image
            // URL; a valid event without one leaves it open.
            if (mUploaderCode != null && mUploaderCode.getImgUrl() != null) {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     *-----------------------------------------   ACTIVITY RESULT   -----------------------------------------
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, crop or brand selection returns without RESULT_OK and changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAR_BRAND://返回选择的车辆品牌，更新品牌项
                    // Storing the brand code lets dataIsQualified pass. BrandSeriesDao turns the
                    // code into the full name shown in the row.
                    String code = data.getStringExtra("RESULTCODE");
                    mCarBaseInfo.setBrandCode(code);
                    rowNextBrand.setContentText(BrandSeriesDao.getIntent().getCarFullName(code));
                    break;
                case REQUEST_IMAGE:
                    List<String> path = data.getStringArrayListExtra("select_result");
                    // Only the first selected path is used; a null or empty list leaves carHead as
                    // it was.
                    if (path != null && path.size() > 0) {
                        Uri uri = Uri.fromFile(new File(path.get(0)));
                        // The crop writes into the App.getHeadFile file at size 400. The
                        // REQUEST_CROP branch later reads the same file back.
                        carHead = App.getHeadFile();
                        ImageHelper.getInstance();
                        ImageHelper.startPhotoZoom(this, uri, carHead, 400);
                    }
                    break;
                case ImageHelper.REQUEST_CROP://SD卡显示裁剪的图片
                    // Shows the cropped file held in carHead, which the REQUEST_IMAGE branch set
                    // before starting the crop.
                    rowHead.setSDHeadIcon(Uri.fromFile(carHead));
                    break;
            }
        }

    }


    /*
     *-----------------------------------------   PRIVATE METHOD  -----------------------------------------
     */
    private boolean dataIsQualified() {
        // A brand is required only when isFlag() is false. For example, brandCode "" with isFlag()
        // true still passes, while null or "" with isFlag() false shows a toast and returns false.
        if((mCarBaseInfo.getBrandCode() == null) || mCarBaseInfo.getBrandCode().equals("")){
            if(!mCarBaseInfo.isFlag()){
                Toast.makeText(AddCarStep3Activity.this, "请选择车辆品牌", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The model is copied from the input at submit time, so later edits before the next tap
        // are also picked up.
        mCarBaseInfo.setModel(rowInputModel.getEditContent());
        return true;
    }
}
