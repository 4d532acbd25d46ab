/*
 * Screen for filling in and submitting a repair bill, with all form values collected into
 * repairBillEntity. The form is pre-filled from a RepairRequest in the launching intent and from
 * the logged-in user, and the address, fault, plan and parts are filled from child screens through
 * onActivityResult. Photo picking and the address picker sit behind runtime permission requests,
 * whose results come back through MPermissions and the generated proxy. Submitting runs
 * infoIsValid, then sends the bill; the reply arrives on the event bus in onMakeRepairBillEvent,
 * which may start a photo upload whose reply arrives in localePhotoEvent before the screen closes
 * with SEND_REPAIR_BILL_SUCCESS. A TextWatcher on the three cost fields keeps the running total
 * label current.
 */
package com.wellador.org.ff.repair;

import android.Manifest.permission;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellador.myxutls.bean.XImageUpload;
import com.wellador.myxutls.xutil.ImageHelper;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.activity.ChoosePlaceActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonInputRow;
import com.wellador.org.ff.common.view.CommonNextRow;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.wellador.org.ff.personalCenter.matecVerify.Edit200WordsActivity;
import com.wellador.org.ff.repair.bean.RepairBillEntity;
import com.wellador.org.ff.repair.bean.RepairProjectEntity;
import com.wellador.org.ff.repair.bean.RepairRequest;
import com.wellador.org.ff.repair.bean.ReqRepairBillInfo;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 发布维修单
 */

public class MakeRepairBillActivity extends TitleActivity implements TextWatcher {
  @ViewInject(R.id.view_car_brand)
  CommonInputRow viewCarBrand;
  @ViewInject(R.id.view_car_plate_num)
  CommonInputRow viewCarPlateNum;
  @ViewInject(R.id.view_car_model)
  CommonInputRow viewCarModel;
  @ViewInject(R.id.view_car_vin)
  CommonInputRow viewCarVin;
  @ViewInject(R.id.view_car_engine_model)
  CommonInputRow viewCarEngineModel;

  @ViewInject(R.id.view_car_owner_name)
  CommonInputRow viewCarOwnerName;
  @ViewInject(R.id.view_car_owner_mobile)
  CommonInputRow viewCarOwnerMobile;

  @ViewInject(R.id.view_repair_org)
  CommonInputRow viewRepairOrg;
  @ViewInject(R.id.view_repair_matec)
  CommonInputRow viewRepairMatec;
  @ViewInject(R.id.view_contact_number)
  CommonInputRow viewContactNum;

  @ViewInject(R.id.view_repair_project)
  CommonNextRow viewRepairProject;
  @ViewInject(R.id.view_equipment)
  CommonNextRow viewEquipment;
  @ViewInject(R.id.view_appointment_address)
  CommonNextRow viewAppointmentAddress;
  @ViewInject(R.id.view_fault_code)
  CommonNextRow viewFaultCode;

  @ViewInject(R.id.view_travel_cost)
  CommonInputRow viewTravelCost;
  @ViewInject(R.id.view_working_time_cost)
  CommonInputRow viewWorkingTimeCost;
  @ViewInject(R.id.view_equipment_cost)
  CommonInputRow viewEquipmentCost;

  @ViewInject(R.id.imge1)
  ImageView imgv1;

  @ViewInject(R.id.imge2)
  ImageView imgv2;

  @ViewInject(R.id.imge3)
  ImageView imgv3;

  @ViewInject(R.id.tv_driver_leave_words)
  TextView tvDriverLeaveWords;

  @ViewInject(R.id.tv_repair_cost)
  TextView tvRepairCost;

  /**
   * Request codes for child screens and permissions; REQ_ADDRESS (1) and the literal 2 used for
   * photo permissions must match the cases in the permission proxy.
   */
  private final int REQ_ADDRESS = 1;
  private final int REQ_FAULT_MESSAGE = 2;
  private final int REQ_REPAIR_PLAN = 3;
  private final int REQUEST_IMAGE = 4;
  private final int REQ_USE_PART = 5;


  /**
   * Set from the launching intent in initData or replaced by onGetRepairRequestEvent; may stay
   * null, in which case the request fields are simply not pre-filled.
   */
  RepairRequest repairRequest;
  RepairProjectEntity repairProject;
  /**
   * Accumulates every value of the bill; it is the payload sent by makeRepairBill and the
   * Serializable returned to the caller on success.
   */
  RepairBillEntity repairBillEntity = new RepairBillEntity();

  private static String[] permissions = {
      permission.CAMERA, permission.READ_EXTERNAL_STORAGE};
  /**
   * selectList holds the picker's chosen paths and is passed back to the picker as the current
   * selection; cutList holds the processed paths shown on screen; fileList holds the files
   * uploaded after the bill is created, rebuilt by showPic.
   */
  private List<String> selectList = new ArrayList<>();
  private List<String> cutList = new ArrayList<>();
  private List<File> fileList = new ArrayList<File>();

  /**
   * Receives the processed image list from ImageHelper; what 112 is the code passed to
   * imageCutAndSaveLocial, and any other what is treated as a processing failure and only shows a
   * toast.
   */
  private Handler handler=new Handler(){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 112:
          cutList.clear();
          // The received list object replaces cutList, so showPic reads exactly what was
          // delivered.
          cutList = (List<String>)msg.obj;
          showPic();
          break;
        default:
          ToastUtils.showShort(MakeRepairBillActivity.this,"图片压缩失败");
          break;
      }
    }
  };

  /**
   * Views must be injected before initView and updateView touch them, and initData must run before
   * the ids are copied from repairRequest.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState, true);
    setContentView(R.layout.activity_make_repair_bill);
    x.view().inject(this);
    initData();
    // 为维修组装数据填充内容。
    if (repairRequest != null) {
      repairBillEntity.setRepairId(repairRequest.getRepairId());
      repairBillEntity.setTruckId(repairRequest.getTruckId());
      repairBillEntity.setBrandCode(repairRequest.getBrandCode());
    }
    initView();
    updateView();
  }


  /**
   * Refreshes the request data from the network; unlike onCreate it copies only truckId and
   * brandCode, leaving repairId as first set.
   */
  @Subscribe
  public void onGetRepairRequestEvent(HttpEvents.GetRepairRequestEvent<RepairRequest> event) {
    if (event.isValid()) {
      repairRequest = event.getData();
      repairBillEntity.setTruckId(repairRequest.getTruckId());
      repairBillEntity.setBrandCode(repairRequest.getBrandCode());
      updateRepairRequestUI();
    }
  }


  private void updateView() {
    updateRepairRequestUI();
    updateMatecInfoUI();
    updateRepairProjectUI();
  }

  private void updateRepairProjectUI() {
    if (repairProject != null) {
      viewRepairProject.setContentText(repairProject.getPlan());
    }
  }

  /**
   * Pre-fills the technician name and contact number from the logged-in user's profile; both stay
   * empty when not logged in or when no user info is loaded.
   */
  private void updateMatecInfoUI() {
    if (App.getInstance().isUserLogined()) {
      if (App.getInstance().getUserInfo() != null) {
        viewRepairMatec.setEditContent(App.getInstance().getUserInfo().getName());
        viewContactNum.setEditContent(App.getInstance().getUserInfo().getMobile());
      }
    }
  }

  private void updateRepairRequestUI() {
    if (repairRequest != null) {
      viewCarBrand.setEditContent(repairRequest.getBrandName());
      viewCarModel.setEditContent(repairRequest.getTruckModel());
      viewCarVin.setEditContent(repairRequest.getVin());
      viewCarOwnerName.setEditContent(repairRequest.getName());
      viewCarOwnerMobile.setEditContent(repairRequest.getMobile());
      viewAppointmentAddress.setContentText(repairRequest.getAddress());
      tvDriverLeaveWords.setText(repairRequest.getMsg());
      viewCarPlateNum.setEditContent(repairRequest.getPlateNo());
    }
  }

  /**
   * Decimal number input on the three cost fields, and one watcher shared by all three so editing
   * any of them recomputes the total in afterTextChanged.
   */
  private void initView() {
    setTitle(getString(R.string.make_repair_bill));

    viewTravelCost.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
    viewWorkingTimeCost.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
    viewEquipmentCost.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

    viewTravelCost.addEditTextWatcher(this);
    viewEquipmentCost.addEditTextWatcher(this);
    viewWorkingTimeCost.addEditTextWatcher(this);
  }


  @Event(value = {R.id.btn_confirm, R.id.view_appointment_address, R.id.imge1
          , R.id.imge2, R.id.imge3, R.id.view_fault_code, R.id.view_repair_project, R.id.view_equipment},
      type = View.OnClickListener.class)
  private void clickEvents(View view) {
    // Confirm sends the bill only when validation passes; the loading dialog is hidden again in
    // onMakeRepairBillEvent. The address and photo rows first request permissions, and the child
    // screens open from the grant callbacks.
    switch (view.getId()) {
      case R.id.btn_confirm:
        if (infoIsValid(true)) {
          showLoadingDialog(null);
          RequestMethod.getInstance().makeRepairBill(repairBillEntity);
        }
        break;
      case R.id.view_appointment_address:
        MPermissions.requestPermissions(this, REQ_ADDRESS, permission.ACCESS_FINE_LOCATION);
        break;
      case R.id.imge1:
      case R.id.imge2:
      case R.id.imge3:
        MPermissions.requestPermissions(this, 2, permissions);
        break;
      case R.id.view_fault_code: {
        // Opens the fault editor with the current fault text; its result returns under
        // REQ_FAULT_MESSAGE with the key FAULTMESSAGE.
        Bundle b = new Bundle();
        b.putString("MESSAGE", StringUtil.getString(repairBillEntity.getFault()));
        toNextActivity(IntpuFaultMsgActivity.class, b, REQ_FAULT_MESSAGE);
        break;
      }
      case R.id.view_repair_project: {
        // Reuses the generic text editor for the repair plan with a 500-character limit; the
        // edited text returns under the key data.
        Bundle b = new Bundle();
        b.putString("message", StringUtil.getString(repairBillEntity.getPlan()));
        b.putString("title", "维修方案");
        b.putString("hint", "请填写维修方案");
        b.putInt("maxLength", 500);
        toNextActivity(Edit200WordsActivity.class, b, REQ_REPAIR_PLAN);
        break;
      }
      case R.id.view_equipment: {
        Bundle b = new Bundle();
        b.putString("message", StringUtil.getString(repairBillEntity.getPart()));
        b.putString("title", "使用备件");
        b.putString("hint", "请填写维修中提供的备件");
        b.putInt("maxLength", 500);
        toNextActivity(Edit200WordsActivity.class, b, REQ_USE_PART);
        break;
      }
      default:
        break;
    }
  }

  /**
   * Builds the notice used when a permission is denied, telling the user to enable it in settings;
   * its single button dismisses it.
   */
  private void dialog() {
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

  @PermissionDenied(2)
  public void permissionNone2() {
    dialog();
  }

  /**
   * Opens the picker allowing up to three images, preselecting the previous choice; its result
   * arrives in onActivityResult under REQUEST_IMAGE.
   */
  @PermissionGrant(2)
  public void permissionHas2() {
    UIUtil.pickPhoto(this, REQUEST_IMAGE, 3, (ArrayList<String>) selectList);
  }


  @PermissionDenied(REQ_ADDRESS)
  public void permissionNone() {
    dialog();
  }

  /**
   * Location permission granted, so the place chooser opens; the chosen place returns under
   * REQ_ADDRESS.
   */
  @PermissionGrant(REQ_ADDRESS)
  public void permissionHas() {
    toNextActivity(ChoosePlaceActivity.class, REQ_ADDRESS);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Each case applies a result only when it is RESULT_OK with non-null data, except
    // REQUEST_IMAGE, which checks only for data.
    switch (requestCode) {
      case REQ_ADDRESS:
        if (resultCode == RESULT_OK && data != null) {
          String tempAddress = data.getStringExtra("address");
          // Missing coordinates default to 0 for both longitude and latitude.
          double templongitude = data.getDoubleExtra("longitude", 0d);
          double templatitude = data.getDoubleExtra("latitude", 0d);
          repairBillEntity.setAddress(tempAddress);
          repairBillEntity.setLongitude(templongitude);
          repairBillEntity.setLatitude(templatitude);
          viewAppointmentAddress.setContentText(tempAddress);
        }
        break;
      case REQ_FAULT_MESSAGE:
        if (resultCode == RESULT_OK && data != null) {
          String tempFaultMsg = data.getStringExtra("FAULTMESSAGE");
          viewFaultCode.setContentText(tempFaultMsg);
          repairBillEntity.setFault(tempFaultMsg);
        }
        break;
      case REQ_REPAIR_PLAN:
        if (resultCode == RESULT_OK && data != null) {
          String tempRepairPlan = data.getStringExtra("data");
          viewRepairProject.setContentText(tempRepairPlan);
          repairBillEntity.setPlan(tempRepairPlan);
        }
        break;
      case REQUEST_IMAGE:
        if (data != null) {
          // The picker's selection replaces selectList; only a non-empty selection is sent for
          // processing, and the processed paths come back to handler as message 112.
          selectList = data.getStringArrayListExtra("select_result");
          if(selectList !=null&& selectList.size() >0){
            ImageHelper.getInstance().imageCutAndSaveLocial(selectList,112,handler);
          }
        }
            break;
      case REQ_USE_PART:
        if (resultCode == RESULT_OK && data != null) {
          String tempPart = data.getStringExtra("data");
          viewEquipment.setContentText(tempPart);
          repairBillEntity.setPart(tempPart);
        }
        break;
      default:
        break;
    }
  }

  @Subscribe
  public void onMakeRepairBillEvent(HttpEvents.MakeRepairBillEvent<ReqRepairBillInfo> event) {
    hideLoadingDialog();
    if (event.isValid()) {
      ReqRepairBillInfo mInf = event.getData();
      if(mInf !=null && !StringUtil.isNull(mInf.getPlanImgCode())){
        showLoadingDialog("上传现场照片....");
        RequestMethod.getInstance()
                .localePhoto(mInf.getPlanImgCode(), fileList);
      }else {
        Bundle data = new Bundle();
        data.putSerializable(RepairBillEntity.TAG, repairBillEntity);
        back2LastActivity(Constant.SEND_REPAIR_BILL_SUCCESS, data);
      }

    } else {
      ToastUtils.showShort(this, event.getMsg());
    }
  }

  @Subscribe
  public void localePhotoEvent(ApiEvents.ImageUpLoadEvent<XImageUpload> event) {
    hideLoadingDialog();
    if (!event.isValid()) {
      ToastUtils.showShort(this, event.getMsg());
    }
    Bundle data = new Bundle();
    data.putSerializable(RepairBillEntity.TAG, repairBillEntity);
    back2LastActivity(Constant.SEND_REPAIR_BILL_SUCCESS, data);
  }

  /**
   * Checks the required fields in a fixed order (brand, plate, owner name, owner mobile, repair
   * org, technician, contact, travel cost, working time cost) and stops at the first blank one,
   * showing its toast only when showError is true. Each field that passes is written into
   * repairBillEntity on the way, so a failed check still leaves the earlier fields updated. Model,
   * VIN, engine, plan, parts, address and equipment cost are optional.
   */
  private boolean infoIsValid(boolean showError) {
    String carBrand = viewCarBrand.getEditContent();
    boolean isValid = false;
    if (StringUtil.isBlank(carBrand)) {
      if (showError) {
        ToastUtils.showShort(this, getString(R.string.please_input_car_brand));
      }
    } else {
      repairBillEntity.setBrandName(carBrand);

      String carPlate = viewCarPlateNum.getEditContent();
      if (StringUtil.isBlank(carPlate)) {
        if (showError) {
          ToastUtils.showShort(this, getString(R.string.please_input_car_plate_num));
        }
      } else {
        repairBillEntity.setPlateNo(carPlate);

        String carModel = viewCarModel.getEditContent();
        repairBillEntity.setTruckModel(carModel);

        String vin = viewCarVin.getEditContent();
        repairBillEntity.setVin(vin);

        String engineModel = viewCarEngineModel.getEditContent();
        repairBillEntity.setEngineNo(engineModel);

        String ownerName = viewCarOwnerName.getEditContent();
        if (StringUtil.isBlank(ownerName)) {
          if (showError) {
            ToastUtils.showShort(this, getString(R.string.please_input_car_owner_name));
          }
        } else {
          repairBillEntity.setRequestName(ownerName);

          String ownerMobile = viewCarOwnerMobile.getEditContent();
          if (StringUtil.isBlank(ownerMobile)) {
            if (showError) {
              ToastUtils.showShort(this, getString(R.string.please_input_car_owner_mobile));
            }
          } else {
            repairBillEntity.setRequestMobile(ownerMobile);

            String repairOrgName = viewRepairOrg.getEditContent();
            if (StringUtil.isBlank(repairOrgName)) {
              if (showError) {
                ToastUtils.showShort(this, getString(R.string.please_input_repair_org));
              }
            } else {
              repairBillEntity.setCompany(repairOrgName);

              String repairMatec = viewRepairMatec.getEditContent();
              if (StringUtil.isBlank(repairMatec)) {
                if (showError) {
                  ToastUtils.showShort(this, getString(R.string.please_input_repair_matec));
                }
              } else {
                repairBillEntity.setResponseName(repairMatec);

                String repairContact = viewContactNum.getEditContent();
                if (StringUtil.isBlank(repairContact)) {
                  if (showError) {
                    ToastUtils.showShort(this, getString(R.string.please_input_contact_number));
                  }
                } else {
                  repairBillEntity.setResponseMobile(repairContact);
                  // Plan, parts and address are re-read from the displayed row text, overwriting
                  // the values stored by onActivityResult; the coordinates are left as the place
                  // chooser set them.
                  String repairProject = viewRepairProject.getContentText();
                  repairBillEntity.setPlan(repairProject);
                  String repairEquipment = viewEquipment.getContentText();
                  repairBillEntity.setPart(repairEquipment);
                  String address = viewAppointmentAddress.getContentText();
                  repairBillEntity.setAddress(address);

                  String tcs = viewTravelCost.getEditContent();
                  if (StringUtil.isBlank(tcs)) {
                    if (showError) {
                      ToastUtils.showShort(this, getString(R.string.please_input_travel_cost));
                    }
                  } else {
                    // Double.valueOf throws NumberFormatException on text it cannot parse; the
                    // decimal input type from initView limits what can be typed.
                    double travelCost = Double.valueOf(tcs);
                    repairBillEntity.setTravelCost(travelCost);

                    String wts = viewWorkingTimeCost.getEditContent();
                    if (StringUtil.isBlank(wts)) {
                      if (showError) {
                        ToastUtils.showShort(this, getString(R.string.please_input_working_time_cost));
                      }
                    } else {
                      double workingTimeCost = Double.valueOf(wts);
                      repairBillEntity.setWorkCost(workingTimeCost);

                      String eps = viewEquipmentCost.getEditContent();
                      // A blank equipment cost leaves partCost at whatever value it already had.
                      if (!StringUtil.isBlank(eps)) {
                        double equipmentCost = Double.valueOf(eps);
                        repairBillEntity.setPartCost(equipmentCost);
                      }
                      isValid = true;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return isValid;
  }

  /**
   * Reads the request passed under RepairRequest.TAG; it stays null when the extra is absent.
   */
  private void initData() {
    if (getIntent() != null) {
      repairRequest = (RepairRequest) getIntent().getSerializableExtra(RepairRequest.TAG);
    }
  }


  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // s is whichever cost field changed. A leading dot clears the field, and anything beyond two
    // digits after the first dot is cut, e.g. "12.345": the dot is at 2, so the text from 5 onward
    // is deleted, giving "12.34". Editing s fires this method again, and that second pass finds
    // nothing to trim.
    String content = s.toString();
    if (content.startsWith(".")) {
      s.clear();
    } else if (content.contains(".")) {
      if (content.substring(content.indexOf(".") + 1).length() > 2) {
        s.delete(content.indexOf(".") + 3, s.length());
      }
    }


    String eps = viewEquipmentCost.getEditContent();
    String wts = viewWorkingTimeCost.getEditContent();
    String tcs = viewTravelCost.getEditContent();

    // Blank fields count as zero. BigDecimal.valueOf goes through Double.toString, so travel
    // "10.5" plus working time "20" (20.0) gives the label "总计 ￥30.5".
    BigDecimal equipmentCost = BigDecimal.ZERO;
    if (!StringUtil.isBlank(eps)) {
      equipmentCost  = BigDecimal.valueOf(Double.valueOf(eps));
    }
    BigDecimal workingTimeCost = BigDecimal.ZERO;
    if (!StringUtil.isBlank(wts)) {
      workingTimeCost = BigDecimal.valueOf(Double.valueOf(wts));
    }
    BigDecimal travelCost = BigDecimal.ZERO;
    if (!StringUtil.isBlank(tcs)) {
      travelCost = BigDecimal.valueOf(Double.valueOf(tcs));

    }

    BigDecimal total = workingTimeCost.add(equipmentCost).add(travelCost);

    tvRepairCost.setText("总计 ￥" + total.toString());
  }
  /**
   * Fills up to three image views from cutList in order and builds fileList from the same paths,
   * so the uploaded files match the visible thumbnails. Paths beyond the third are ignored, and
   * unused slots become INVISIBLE so they keep their layout space.
   */
  private void showPic() {
    fileList.clear();
    List<ImageView> imgvList = getImageList();
    ImageOptions options = XImageLoader.getInstance().initOptions(0, R.mipmap.the_default_photo_icon, R.mipmap.the_default_photo_icon, true, false);
    for (int i = 0; i < 3; i++) {
      if (cutList.size() > i) {
        File file = new File(cutList.get(i));
       fileList.add(file);
        XImageLoader.getInstance().SDImage(imgvList.get(i),cutList.get(i), options);
        imgvList.get(i).setVisibility(View.VISIBLE);
      } else {
        imgvList.get(i).setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * List order must match the slot index used in showPic: imgv1 is slot 0.
   */
  private List<ImageView> getImageList(){
    List<ImageView> list = new ArrayList<>();
    list.add(imgv1);
    list.add(imgv2);
    list.add(imgv3);
    return list;
  }
}
