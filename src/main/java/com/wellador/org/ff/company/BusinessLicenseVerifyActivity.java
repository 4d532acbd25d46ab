/*
 * Screen where a company enters its unified social credit code and picks a business-license photo,
 * then returns both to the caller as an activity result. It is pre-filled from the launching
 * intent, preferring a local image path over a network one, and becomes read-only when the intent
 * reports an existing license. Tapping the photo requests camera and storage permission under code
 * 1. On grant a photo picker opens, and its result is passed to ImageHelper with the handler. The
 * handler then receives a list of paths and keeps the first as imgFile. Submitting checks the code
 * and that a photo was picked in this session.
 */
package com.wellador.org.ff.company;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellador.myxutls.xutil.ImageHelper;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 营业执照审核界面
 * 
 */

public class BusinessLicenseVerifyActivity extends TitleActivity {
	private static final String BUSINESS_LICENSE_IMG_NULL = "请上传营业执照照片";
    private static final String UNION_SOCIETY_CREDIT_NUM_EDITTEXT_ERROR = "请输入统一社会信用代码";

    /**
     * True only when the haveLicence extra is 1. A missing extra defaults to 2, which keeps the
     * form editable.
     */
    private boolean isHaveLicense = false;
    
    /**
     * Set only by the handler after a pick. A pre-filled licensePic or licensePicUri does not set
     * it, so submitting still requires choosing a photo.
     */
    File imgFile;
	
	@ViewInject(R.id.et_license_number)
	EditText licenseNumberEt;

	@ViewInject(R.id.imgv_license_photo)
	ImageView licensePhotoImgv;
	
	@ViewInject(R.id.btn_submit)
	Button submitBtn;
	
    /**
     * num starts from the intent and is overwritten with the trimmed field text on each
     * validation. licensePicUri is loaded through SDImage and licensePic through netImage.
     */
    String num,licensePic,licensePicUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_business_license_verify);
		
		// Injection must run before initView, which reads the @ViewInject fields.
		x.view().inject(this);
		
		// initData must run first, because initView fills the form from num, licensePic and
		// licensePicUri.
		initData();
		initView();
	}

    private void initData(){
        if (getIntent() != null && getIntent().getExtras() != null) {
            num = getIntent().getExtras().getString("LicenseNum");
            licensePic = getIntent().getExtras().getString("LicensePic");
            licensePicUri = getIntent().getExtras().getString("LicensePicUri");
            int value = getIntent().getIntExtra("haveLicence",2);
            isHaveLicense = value == 1 ? true : false;
        }
    }
	
	private void initView(){
		setTitle(getString(R.string.business_license));
        licenseNumberEt.setText(StringUtil.getString(num));
        // When both are present, the local URI wins and the network image is not loaded.
        if(!StringUtil.isNull(licensePicUri)){
            XImageLoader.getInstance().SDImage(licensePhotoImgv,StringUtil.getString(licensePicUri),null);
        }else if(!StringUtil.isNull(licensePic)){
            XImageLoader.getInstance().netImage(licensePhotoImgv,StringUtil.getString(licensePic),null);
        }

        // The submit button is hidden and both inputs are disabled, so clickEvents no longer fires
        // for them.
        if(isHaveLicense){
        	submitBtn.setVisibility(View.GONE);
        	licenseNumberEt.setEnabled(false);
        	licensePhotoImgv.setEnabled(false);
		}
	}

	@Event({ R.id.imgv_license_photo, R.id.btn_submit })
	private void clickEvents(View view) {
		switch (view.getId()) {
		case R.id.imgv_license_photo:
			// Request code 1 must match the @PermissionGrant(1) and @PermissionDenied(1) methods
			// and the proxy's switch.
			MPermissions.requestPermissions(this, 1, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
			break;
		case R.id.btn_submit:
			// On success, num holds the trimmed code and imgFile is non-null, so both result
			// extras, licenseNum and licenseImgPath, get values.
			if (infoIsValid(true)) {
				Intent it = new Intent();
				Bundle data = new Bundle();
				data.putString("licenseNum", num);
				data.putString("licenseImgPath", imgFile.getAbsolutePath());
				it.putExtras(data);
				setResult(Activity.RESULT_OK, it);
				finish();
			}

			break;

		default:
			break;
		}
	}
	
	@PermissionDenied(1)
	public void permissionNone(){
		// The dialog shows itself on construction, and the button listener must dismiss it
		// explicitly.
		NormalDialogOne dialogOne = new NormalDialogOne(this);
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
	public void permissionHas(){
		// The picker's answer returns through onActivityResult under the same PICK_PHOTOS code.
		UIUtil.pickPhoto(this, Constant.TASK_IDS.PICK_PHOTOS);
	}
	
	private boolean infoIsValid(boolean showError) {
		num = getLicenseNumber();

		// The check runs on text that getLicenseNumber has already trimmed, so whitespace-only
		// input fails.
		if (StringUtil.isBlank(num)) {
			UIUtil.showEditTextError(licenseNumberEt, UNION_SOCIETY_CREDIT_NUM_EDITTEXT_ERROR);
			return false;
		}
		if (imgFile == null) {
			ToastUtils.showShort(this, BUSINESS_LICENSE_IMG_NULL);
			return false;
		}

		return true;
	}
	
	/**
	 * Created with no Looper argument, the handler binds to the thread that builds the activity,
	 * where touching licensePhotoImgv is allowed.
	 */
	private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only the first path is used, so msg.obj must be a non-empty List<String>. Any
                // other what code is reported as an image compression failure.
                case Constant.TASK_IDS.PICK_PHOTOS:
                    @SuppressWarnings("unchecked")
                    List<String> list = (List<String>) msg.obj;
                    imgFile = new File(list.get(0));
                    licensePhotoImgv.setImageURI(Uri.parse(list.get(0)));

                    break;

                default:
                    ToastUtils.showShort(BusinessLicenseVerifyActivity.this, "图片压缩失败");
                    break;
            }
        }
    };

	
	
	
	private String getLicenseNumber() {
		return licenseNumberEt.getText().toString().trim();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Constant.TASK_IDS.PICK_PHOTOS:
			// Results without extras are skipped, and the resultCode is not checked.
			if (data != null && data.getExtras() != null) {
                List<String> paths = data
                        .getStringArrayListExtra("select_result");
                // The handler passed here is the one whose PICK_PHOTOS case stores the file and
                // shows the image.
                ImageHelper.getInstance().imageCutAndSaveLocial(paths,Constant.TASK_IDS.PICK_PHOTOS,handler);
			}
			break;
		}
	}

}
