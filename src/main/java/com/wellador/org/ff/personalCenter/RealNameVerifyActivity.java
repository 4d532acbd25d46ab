/*
 * Real-name verification screen, driven by the "status" intent extra. For statuses 0 and 1 it
 * shows the audit result; 1 also fetches the verified name and number. For status 2 or no status
 * it shows the entry form, and 2 also fetches the rejection reason. Submitting is a chain of
 * steps: picking an ID type through ItemSelectedSingleActivity sets type and idType, and photo
 * picks are cropped by ImageHelper and handed back through MyHandler into imgFile and
 * imgSecondFile. The commit button then validates and sends realNameVerify. The EventBus reply
 * carries an image code that starts realNamePhotoUpload, and a successful upload ends with
 * RESULT_OK.
 */
package com.wellador.org.ff.personalCenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellador.myxutls.bean.XImageUpload;
import com.wellador.myxutls.db.DataDirDao;
import com.wellador.myxutls.xutil.ImageHelper;
import com.wellador.myxutls.xutil.ImageUploadAccessInfo;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.WidgetHelper;
import com.wellador.myxutls.xutil.Zz;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.wellador.org.ff.personalCenter.bean.IdentityStatusInfo;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RealNameVerifyActivity extends TitleActivity {

    private static String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    @ViewInject(R.id.tv_truely_name)
    TextView tvTruelyName;
    @ViewInject(R.id.et_name)
    EditText etName;
    @ViewInject(R.id.tv_id_number_type)
    TextView tvIDCardType;
    @ViewInject(R.id.tv_identity_number)
    TextView tvIdentityNumber;
    @ViewInject(R.id.et_id_number)
    EditText etIdNum;
    @ViewInject(R.id.imgv_first_photo)
    ImageView imgvId;
    @ViewInject(R.id.imgv_second_photo)
    ImageView imgvSecond;
    @ViewInject(R.id.btn_commit)
    Button btnCommit;
    @ViewInject(R.id.ll_not_apply)
    LinearLayout llNotApply;
    @ViewInject(R.id.ll_apply_ok)
    LinearLayout llNotApplyOk;
    @ViewInject(R.id.ll_apply)
    LinearLayout llApply;
    @ViewInject(R.id.imgv_verify_result)
    ImageView imgvApply;
    @ViewInject(R.id.tv_verify_content)
    TextView tvApply;
    @ViewInject(R.id.tv_verify_status)
    TextView tvReason;

    /**
     * 0 未选择
     */
    int type = 0;
    /**
     * Prefix of the rejection text; findIdentityStatus appends the server's audit reason to it.
     */
    String reason = "[未通过!]";
    /**
     * Read from the intent in initView; -1 when the extra is absent, which showUI treats as the
     * form case.
     */
    int status;

    /**
     * 姓名
     */
    String name;

    /**
     * 证件号
     */
    String idNum;

    /**
     * 默认为二代
     */
    int idType;

    /**
     * Front or only ID photo, set by MyHandler after cropping; required for both type 1 and type
     * 2.
     */
    File imgFile;
    /**
     * Back photo, required only when type is 1; cleared by toggleSecondImg when type 2 is picked.
     */
    File imgSecondFile;
    /**
     * Receives the cropped image paths from ImageHelper, keyed by the same task id used to open
     * the picker.
     */
    private RealNameVerifyActivity.MyHandler handler = new RealNameVerifyActivity.MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true); // 开启 EventBus
        setContentView(R.layout.activity_real_name_verify);
        x.view().inject(this);
        initView();

        // Must run after initView, because status is only read there.
        showUI();
    }

    /**
     * 展示界面
     * 0 审核中
     * 1 审核完毕
     * 2 未通过
     */
    private void showUI() {

        switch (status) {
            case 0:
                llNotApply.setVisibility(View.GONE);
                llNotApplyOk.setVisibility(View.GONE);
                llApply.setVisibility(View.VISIBLE);

                imgvApply.setImageResource(R.mipmap.certificate_ing_icon);
                tvApply.setText("身份信息审核中....");

                break;
            case 1:
                llNotApply.setVisibility(View.GONE);
                llNotApplyOk.setVisibility(View.VISIBLE);
                llApply.setVisibility(View.VISIBLE);

                imgvApply.setImageResource(R.mipmap.certificate_ok_icon);
                tvApply.setText("身份信息审核完成");

                // The answer arrives in findIdentityInfo, which fills the name and ID number
                // views.
                RequestMethod.getInstance().findIdentityInfo();
                break;
            case 2:
                llNotApply.setVisibility(View.VISIBLE);
                llNotApplyOk.setVisibility(View.GONE);
                llApply.setVisibility(View.GONE);

                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText(reason);

                // The answer arrives in findIdentityStatus, which appends the audit reason to the
                // text set just above.
                RequestMethod.getInstance().findIdentityStatus();
                break;
            default:
                // Covers -1 (no extra) and any unknown status: only the entry form is shown.
                llNotApply.setVisibility(View.VISIBLE);
                llNotApplyOk.setVisibility(View.GONE);
                llApply.setVisibility(View.GONE);
                break;
        }

    }

    private void initView() {
        setTitle(getString(R.string.real_name_verify));
        btnCommit.setOnClickListener(this);
        status = getIntent().getIntExtra("status", -1);
    }


    @Subscribe
    public void findIdentityStatus(HttpEvents.IdentityStatusEvent<IdentityStatusInfo> event) {
        if (event.isValid()) {
            IdentityStatusInfo tempInfo = event.getData();

            // Only status 2 shows a reason. Each valid event appends to the field, so a second
            // event would add the reason again after the first.
            if (status == 2) {
                reason += StringUtil.getString(tempInfo.getAuditReason());
                tvReason.setText(reason);
            }

        }
    }

    @Subscribe
    public void onRealNameVerifyEvent(ApiEvents.RealNameVerifyEvent<ImageUploadAccessInfo> event) {

        if (event.isValid()) {
            if (event.getData() != null) {
                // Maps the chosen type to an upload type: 2 gives DRIVER, 1 gives ID, and anything
                // else stays 0.
                int imgType = 0;
                if (type == 2) {
                    imgType = Constant.IMG_UPLOAD_TYPE.DRIVER;
                } else if (type == 1) {
                    imgType = Constant.IMG_UPLOAD_TYPE.ID;
                }
                // Second submission step: the identity image code from the first reply is sent
                // together with both photo files. imgSecondFile is null for type 2.
                RequestMethod.getInstance().realNamePhotoUpload(event.getData().getIdentityImgCode(),
                        imgType, imgFile, imgSecondFile);
            }
        } else {
            // On success the loading dialog stays up until imageUpLoadEvent hides it.
            hideLoadingDialog();
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    @Subscribe
    public void imageUpLoadEvent(ApiEvents.ImageUpLoadEvent<XImageUpload> event) {
        // Hidden for both outcomes; only a valid upload shows the success toast, sets RESULT_OK
        // and closes the screen.
        hideLoadingDialog();
        if (event.isValid()) {
            Toast.makeText(this, R.string.real_name_verify_apply_submit_success, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }


    @Subscribe
    public void findIdentityInfo(HttpEvents.FindIdentityEvent<IdentityInfo> event) {
        if (event.isValid()) {
            IdentityInfo mInfo = event.getData();
            if (mInfo != null) {
                tvTruelyName.setText(mInfo.getName());
                tvIdentityNumber.setText(mInfo.getIdentity());
            }

        } else {
            hideLoadingDialog();
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    @Event(value = {R.id.ll_license_type, R.id.imgv_first_photo, R.id.imgv_second_photo})
    private void clickEvents(View view) {
        switch (view.getId()) {

            case R.id.ll_license_type:
                Bundle b = new Bundle();
                // The picker returns the chosen position as RESULTFLAG. onActivityResult looks it
                // up in the same getIdTypes list, so both must keep the same order.
                b.putStringArrayList("DATA", (ArrayList<String>) DataDirDao.getIntent().getIdTypes());
                b.putString("TITLE", getString(R.string.license_type));
                b.putString("DATANULLHINT", "");
                toNextActivity(ItemSelectedSingleActivity.class, b, Constant.TASK_IDS.PICK_LICENSE_TYPE);
                break;
            case R.id.imgv_first_photo:
                // Request code 1 leads through the permission proxy to permissionHas, which opens
                // the picker for the front photo.
                MPermissions.requestPermissions(this, 1, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

                break;
            case R.id.imgv_second_photo:
                // Request code 2 leads to permissionHass, which opens the picker for the back
                // photo.
                MPermissions.requestPermissions(this, 2, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

                break;

        }

    }

    @PermissionDenied(1)
    public void permissionNone() {
        // Builds a notice that the permission is turned off; its only button dismisses it.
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

    @PermissionGrant(1)
    public void permissionHas() {
        // PICK_PHOTOS routes the result into the first-photo branch of onActivityResult and then
        // MyHandler.
        UIUtil.pickPhoto(this, Constant.TASK_IDS.PICK_PHOTOS);
    }

    @PermissionDenied(2)
    public void permissionNones() {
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

    @PermissionGrant(2)
    public void permissionHass() {
        // PICK_ID_PHOTO_BACK routes the result into the back-photo branch.
        UIUtil.pickPhoto(this, Constant.TASK_IDS.PICK_ID_PHOTO_BACK);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                // infoIsValid also copies the trimmed name and number into the fields that are
                // sent on the next line.
                if (infoIsValid(true)) {
                    showLoadingDialog("资料上传中...");
                    RequestMethod.getInstance().realNameVerify(name, type, idNum, idType);
                }
                break;

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 资料是否完善
     */
    private boolean infoIsValid(boolean showError) {

        // Checks run in order and stop at the first failure, which shows its own message; only
        // passing all of them returns true.
        boolean isValid = false;

        // Read before any check, so these fields always hold the latest input even when validation
        // fails.
        name = etName.getText().toString().trim();
        idNum = etIdNum.getText().toString().trim();

        if (WidgetHelper.editTextIsEmpty(etName, "请填写名字")) {

        } else if (type == 0) {
            // type is still 0 until an ID type is picked in onActivityResult.
            tvIDCardType.setError("请选择证件类型");
        } else if (WidgetHelper.editTextIsEmpty(etIdNum, "请填写证件号")) {

        } else if ((idType == 0 && !Zz.zzIdentity(idNum)) || (idType == 1 && !Zz.zzGATidentity(idNum))) {
            // idType 0 is checked with zzIdentity and 1 with zzGATidentity; any other idType skips
            // the format check.
            etIdNum.setError("请输入正确的身份证号");
        } else if (
                (type == 2 && imgFile == null)
                        ||
                        (type == 1 && (imgFile == null || imgSecondFile == null))
                ) {

            // Type 2 needs only imgFile, while type 1 needs both photos. For example, type 2 with
            // imgFile set and imgSecondFile null passes.
            ToastUtils.showShort(this, "请选择证件照");
        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent, as when a picker returns nothing, is ignored for every request code.
        if (data != null) {
            List<String> paths;
            switch (requestCode) {
                case Constant.TASK_IDS.PICK_PHOTOS:
                    paths = data.getStringArrayListExtra("select_result");
                    // The task id is passed through so that MyHandler receives it as msg.what and
                    // knows which photo slot to fill.
                    ImageHelper.getInstance().imageCutAndSaveLocial(paths, Constant.TASK_IDS.PICK_PHOTOS, handler);
                    break;
                case Constant.TASK_IDS.PICK_ID_PHOTO_BACK:
                    paths = data.getStringArrayListExtra("select_result");
                    ImageHelper.getInstance().imageCutAndSaveLocial(paths, Constant.TASK_IDS.PICK_ID_PHOTO_BACK, handler);
                    break;
                case Constant.TASK_IDS.PICK_LICENSE_TYPE:
                    if (resultCode == RESULT_OK && data != null) {
                        // -1 means no position came back, so the current type and idType are kept.
                        int index = data.getIntExtra("RESULTFLAG", -1);
                        if (index == -1) return;
                        String typeContent = DataDirDao.getIntent().getIdTypes().get(index);
                        tvIDCardType.setText(typeContent);
                        // The pair holds {type, idType}; a null pair updates the label text but
                        // leaves both values unchanged.
                        int[] pair = DataDirDao.getIntent().getIdPair(typeContent);
                        if (pair != null) {
                            type = pair[0];
                            idType = pair[1];
                            // Switching to type 2 hides the back photo and drops any back photo
                            // picked earlier, so it is not validated or uploaded.
                            if (type == 2) {
                                toggleSecondImg(false);
                            } else if (type == 1) {
                                toggleSecondImg(true);
                            }
                        }

                    }
                    break;
            }

        }
    }

    /**
     * 切换第二张证件照的显示
     */
    private void toggleSecondImg(boolean isShow) {
        // INVISIBLE rather than GONE keeps the slot's layout space.
        imgvSecond.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        // Only a hide clears the file; showing again keeps any existing back photo.
        if (!isShow && imgSecondFile != null) {
            imgSecondFile = null;
            imgvSecond.setImageResource(R.mipmap.camera_icon);
        }

    }

    /**
     * Inner class so it can write the activity's photo fields directly; the weak reference is used
     * only as the toast context.
     */
    class MyHandler extends Handler {

        WeakReference<RealNameVerifyActivity> reference;

        public MyHandler(RealNameVerifyActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<String> paths = (List<String>) msg.obj;
            switch (msg.what) {
                case Constant.TASK_IDS.PICK_PHOTOS:
                    // Only the first path is used, even if the list holds more than one.
                    imgFile = new File(paths.get(0));
                    imgvId.setImageURI(Uri.parse(paths.get(0)));
                    break;
                case Constant.TASK_IDS.PICK_ID_PHOTO_BACK:
                    imgSecondFile = new File(paths.get(0));
                    imgvSecond.setImageURI(Uri.parse(paths.get(0)));
                    break;
                // Any other message code is treated as a failed crop.
                default:
                    ToastUtils.showShort(reference.get(), "图片压缩失败");
                    break;
            }

        }
    }
}
