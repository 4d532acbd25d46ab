/*
 * Lets the user create a new shop or edit an existing one. onCreate takes the shop passed as the
 * "company" extra, or restores a saved draft when none is given, then fills the form from it.
 * Picker screens for address, main and side business, licence and photos return through
 * onActivityResult, which writes the choices straight into mShop; typed fields reach mShop only
 * through updateCompanyInfo. Submitting validates, then sends a create or edit request; after a
 * successful create, three images are uploaded with codes from the reply, and the screen closes
 * once all three uploads succeed. The title bar's left button saves the form as a draft.
 */
package com.wellador.org.ff.company;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellador.myxutls.bean.XImageUpload;
import com.wellador.myxutls.db.BrandTopDao;
import com.wellador.myxutls.db.bean.BrandTop;
import com.wellador.myxutls.xutil.CreateShopImageUploadAccessInfo;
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
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.activity.SelectMoreActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.wellador.org.ff.common.view.NormalDialogTwo;
import com.wellador.org.ff.company.bean.Shop;
import com.wellador.org.ff.company.bean.Shopkeeper;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Summary  : 编辑公司信息.
 */
public class CompanyInfoEditActivity extends TitleActivity {

    @ViewInject(R.id.tv_verify_status)//审核状态
    TextView    companyVerifyStatusTv;
    @ViewInject(R.id.btn_add_shopfront_image)//+门店照片
    Button                  addShopfrontImageBtn;
    @ViewInject(R.id.tv_add_shopfront_image_tip)
    TextView                addShopfrontImageTv; //门店图片添加的提示
    @ViewInject(R.id.et_shop_name)              //门店名称（公司名称）
    EditText                companyNameEt;
    @ViewInject(R.id.et_shop_phone)             //门店电话
    EditText                companyPhoneEt;
    @ViewInject(R.id.tv_address) //公司地址
            TextView        tvShopAddress;
    @ViewInject(R.id.ll_main_services) //主营业务
            LinearLayout    llMainService;
    @ViewInject(R.id.tv_main_services) //主营业务
            TextView        mainServicesTv;
    @ViewInject(R.id.ll_sideline_services)//兼营业务
            LinearLayout    llSidelineSercices;
    @ViewInject(R.id.tv_side_services)  //兼营业务可多选最多三个
            TextView        sideServicesTv;
    @ViewInject(R.id.ibtn_shopkeeper_add_avatar) //门店主头像
            ImageButton     shopkeeperAddAvatarBtn;
    @ViewInject(R.id.et_shopkeeper_name) //门店主姓名
            EditText        shopkeeperNameEt;
    @ViewInject(R.id.et_shopkeeper_mobile) //门店主电话
            EditText        shopkeeperMobileEt;
    @ViewInject(R.id.et_simple_desc) //公司简述
            EditText        simpleDescEt;
    @ViewInject(R.id.tv_simple_desc_input_count) //公司简述输入数量
            TextView        simpleDescInputCountTv;
    @ViewInject(R.id.btn_apply_to_verify) //申请按钮
            Button          applyToVerify;
    @ViewInject(R.id.imgv_shopfront_image) //门店照片imgV
            ImageView       shopfrontImgv;
    @ViewInject(R.id.et_fax)
    EditText faxEt;

    /**
     * Shows the licence number; it is made visible only when a number is known.
     */
    @ViewInject(R.id.tv_license_verify_tip)
    TextView licenseVerifyStatusTv;
    /**
     * Licence number returned by the licence screen. It is copied into mShop only when it is
     * non-empty.
     */
    private String licenseCode;

    /**
     * Shop being edited. Picker results are stored in it directly, and typed fields only by
     * updateCompanyInfo. updateUI replaces it with an empty Shop when neither the intent nor the
     * draft supplied one, so later code can use it without a null check.
     */
    Shop mShop;

    File   shopfrontImgFile;
    File   shopKeeperAvatarImgFile;  //门店主Avatar
    /**
     * Local licence photo from the licence screen. It is stored on mShop only together with a
     * non-empty licence number.
     */
    File   licenseImgFile; //营业执照照片的本地路径
    /**
     * Codes of the chosen main and side businesses, kept alongside the same codes on mShop; they
     * are read only by getMainServices and getSidelineServices.
     */
    String businessPrimary = "", businessSecond = "";
    /**
     * Target file for the cropped avatar. It is set before the crop starts and read back when
     * REQUEST_CROP returns, so it must not change in between.
     */
    private File   carHead;
    /**
     * Each flag is set by the success event of its own upload task, and all three must be true
     * before the screen finishes. They are only ever set to true, so repeated events for one task
     * change nothing.
     */
    boolean uploadShopfrontImgSuccess, uploadLicenseImgSuccess, uploadShopkeeperAvatarImgSuccess;

    /**
     * Stays true when the intent has no extras. It becomes false only when a shop is passed in,
     * which also adds the delete action.
     */
    boolean          isCreateShop    = true;//是否为创建店铺（false）：编辑店铺信息
    /**
     * Request code for ChoosePlaceActivity; it must differ from every other request code handled
     * in onActivityResult.
     */
    private final int CHOOSE_ADDRESS = 109;

    /**
     * The order matters. Views must be injected before initView and updateUI touch them, and
     * initData must run before updateUI so that mShop is already chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_edit_company);
        x.view().inject(this);
        initData();
        initView();
        updateUI();
        // Puts the cursor at the end of any prefilled shopkeeper name.
        shopkeeperNameEt.setSelection(shopkeeperNameEt.getText().length());
    }

    /**
     * With no shop, creates an empty one so that later setters have a target, and leaves the form
     * blank. Otherwise it copies every stored field into its view.
     */
    private void updateUI() {
        if (mShop == null) {
            mShop = new Shop();
        } else {
            shopkeeperNameEt.setText(mShop.getBossName());
            shopkeeperMobileEt.setText(mShop.getBossMobile());
            companyNameEt.setText(mShop.getShopName());
            companyPhoneEt.setText(mShop.getTel());
            faxEt.setText(mShop.getFax());
            tvShopAddress.setText(mShop.getAddress());
            mainServicesTv.setText(mShop.getPrimaryBusinessName());
            sideServicesTv.setText(mShop.getSecondBusinessName());
            simpleDescEt.setText(mShop.getSummary());
            // The counter is shown against a fixed 200; for example, a 35-character summary shows
            // "35/200".
            simpleDescInputCountTv.setText(simpleDescEt.getText().length() + "/200");
            // INVISIBLE hides the label but keeps its space in the layout when the shop has no
            // licence number.
            licenseVerifyStatusTv.setVisibility(mShop.getLicence() != null ? View.VISIBLE : View.INVISIBLE);
            licenseVerifyStatusTv.setText(mShop.getLicence());
            // The add-photo button and tip are replaced by the image only when a shopfront URL
            // exists; otherwise the add prompt stays.
            if (!StringUtil.isBlank(mShop.getShopImgUrl())) {
                hideAddImageTipShowImg();
                XImageLoader.getInstance().netImage(shopfrontImgv, mShop.getShopImgUrl(), null);
            }
            XImageLoader.getInstance().netImage(shopkeeperAddAvatarBtn, mShop.getBossImgUrl(), new XImageLoader().initOptions(0, R.mipmap.single_head_portrait_for_list, R.mipmap.single_head_portrait_for_list, true, false));
        }
    }


    /**
     * When extras are present, a "company" Serializable means editing and its absence means
     * creating. With no extras at all, isCreateShop keeps its default true. In create mode mShop
     * becomes whatever the stored draft returns; if that is null, updateUI creates an empty shop.
     */
    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mShop = (Shop) getIntent().getExtras().getSerializable("company");
            isCreateShop = mShop == null;//创建新的店铺
        }
        if (isCreateShop) {
            mShop = App.getInstance().restoreCompanyDraft();//编辑新店铺获取草稿
        } else {//编辑已有店铺时设置右侧删除按钮
            // Only an existing shop gets the delete action in the title bar.
            setRight(getString(R.string.delete));
        }
    }

    private void initView() {
        setTitle(getString(R.string.shop_edit));
        simpleDescEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts after every edit. The colour turns to warn_red only while the length is
                // strictly greater than Constant.COMPANY_DESC_MAX_LENGTH; a length equal to the
                // limit keeps the hint colour. The text itself is not cut here.
                simpleDescInputCountTv.setText(s.length() + "/200");
                simpleDescInputCountTv.setTextColor(s.length() > Constant.COMPANY_DESC_MAX_LENGTH ? getResources().getColor(R.color.warn_red) : getResources().getColor(R.color.text_hint));
            }
        });
    }

    /**
     * Asks for confirmation first. Only the confirm button sends deleteShop with the shop id, and
     * its result arrives in onDeleteShopEvent.
     */
    @Override
    public void onRightClicked() {//添加删除公司点击事件
        final NormalDialogTwo dialog = new NormalDialogTwo(this, "删除店铺", "操作不可返回！");
        dialog.setSureBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The loading dialog opened here is closed by onDeleteShopEvent.
                showLoadingDialog(null);
                RequestMethod.getInstance().deleteShop(mShop.getId());
            }
        });
        dialog.setCancelBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Subscribe
    public void onDeleteShopEvent(HttpEvents.DeleteShopEvent event) {
        // The loading dialog is closed whatever the outcome. On success the caller gets
        // Constant.DELETE_SHOP_SUCCESS and the screen closes; on failure the screen stays open
        // with no message.
        hideLoadingDialog();
        if (event.isValid()) {
            ToastUtils.showShort(this, "删除店铺成功");
            back2LastActivity(Constant.DELETE_SHOP_SUCCESS, null);
        }
    }

    /**
     * Photo and address taps only request permissions. The result comes back through the
     * permission proxy to the permissionHas or permissionNone method with the same code, and the
     * picker is opened there. Codes 1 to 3 here must match those annotations.
     */
    @Event({
            R.id.btn_add_shopfront_image, //添加门店照片
            R.id.imgv_shopfront_image, //添加门店照片（有图片）
            R.id.ibtn_shopkeeper_add_avatar,//添加门店主头像
            R.id.ll_address,//公司地址
            R.id.ll_main_services,//主营业务
            R.id.ll_sideline_services,//兼营业务
            R.id.ll_business_license,//营业执照
            R.id.btn_apply_to_verify//立即申请
    })
    private void clickEvents(View view) {
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.btn_add_shopfront_image:
            case R.id.imgv_shopfront_image:
                // Code 2 leads to the shopfront photo picker.
                MPermissions.requestPermissions(this, 2, "android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE");
                break;
            case R.id.ibtn_shopkeeper_add_avatar:
                // Code 3 leads to the shopkeeper avatar picker.
                MPermissions.requestPermissions(this, 3, "android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE");
                break;
            case R.id.ll_address://公司地址
                MPermissions.requestPermissions(this, 1, "android.permission.ACCESS_FINE_LOCATION");
                break;
            case R.id.ll_main_services://地区主营业务
                // Request codes 1 and 2 here are activity result codes, handled in the first two
                // cases of onActivityResult, and are separate from the permission codes above.
                mainService("主营业务", 1);
                break;
            case R.id.ll_sideline_services: //地区兼营业务
                sidelineService("兼营业务", 2);
                break;
            case R.id.ll_business_license: //营业执照
                // Passes the current licence data so the licence screen opens prefilled. The local
                // photo path is added only when mShop holds a licence file.
                if (null != mShop) {
                    b.putString("LicenseNum", mShop.getLicence());
                    b.putString("LicensePic", mShop.getLicenceImgUrl());
                    b.putInt("haveLicence", mShop.getHaveLicence());
                    if (mShop.getLicenseImgFile() != null) {
                        b.putString("LicensePicUri", mShop.getLicenseImgFile().getAbsolutePath());
                    }
                    toNextActivity(BusinessLicenseVerifyActivity.class, b, Constant.TASK_IDS.PICK_BUSINESS_LICENSE);
                } else {
                    toNextActivity(BusinessLicenseVerifyActivity.class, Constant.TASK_IDS.PICK_BUSINESS_LICENSE);
                }
                break;
            case R.id.btn_apply_to_verify: //立即申请
                // Validation reads the views. updateCompanyInfo must then run before the request
                // so that mShop carries the typed values.
                if (infoIsValid(true)) {//信息判空验证
                    showLoadingDialog(null);
                    updateCompanyInfo();
                    if (isCreateShop) {
                        RequestMethod.getInstance().createShop(mShop);
                    } else {
                        RequestMethod.getInstance().editShop(mShop);
                    }
                }
                break;
        }
    }

    /**
     * Shared by all three denial callbacks. It only tells the user to enable the permission in
     * settings and retries nothing.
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

    // 请求码1：定位权限（选择公司地址）
    @PermissionDenied(1)
    public void permissionNone() {
        dialog();
    }

    @PermissionGrant(1)
    public void permissionHas() {
        // The chosen address returns to onActivityResult under CHOOSE_ADDRESS.
        toNextActivity(ChoosePlaceActivity.class, CHOOSE_ADDRESS);
    }

    // 请求码2：相机和存储权限（选择门店照片）
    @PermissionDenied(2)
    public void permissionNone2() {
        dialog();
    }

    @PermissionGrant(2)
    public void permissionHas2() {
        // The picked paths return under PICK_SHOPFRONT_PHOTO, and are then cut and saved by
        // ImageHelper, which reports back through handler.
        UIUtil.pickPhoto(this, Constant.TASK_IDS.PICK_SHOPFRONT_PHOTO);
    }

    // 请求码3：相机和存储权限（选择店主头像）
    @PermissionDenied(3)
    public void permissionNone3() {
        dialog();
    }

    @PermissionGrant(3)
    public void permissionHas3() {
        // The picked path returns under PICK_SHOPKEEPER_AVATAR and is cropped before it is used.
        UIUtil.pickPhoto(this, Constant.TASK_IDS.PICK_SHOPKEEPER_AVATAR);
    }

    /**
     * 主营业务
     */
    private void mainService(String title, int reqCode) {
        ArrayList<String> mainServicesList = (ArrayList<String>) BrandTopDao.getIntent().getAllCarNameCh();
        Bundle b = new Bundle();
        b.putStringArrayList("DATA", mainServicesList);
        b.putString("TITLE", title);
        b.putString("DATANULLHINT", "数据加载失败");
        toNextActivity(ItemSelectedSingleActivity.class, b, reqCode);
    }

    /**
     * 兼营业务
     */
    private void sidelineService(String title, int reqCode) {
        ArrayList<String> mainServicesList = (ArrayList<String>) BrandTopDao.getIntent().getAllCarNameCh();
        Bundle b = new Bundle();
        b.putStringArrayList("DATA", mainServicesList);
        b.putString("TITLE", title);
        b.putInt("MAX_SELECT", 3);
        toNextActivity(SelectMoreActivity.class, b, reqCode);
    }

    /**
     * Leaving through the title bar keeps the work: typed values go into mShop and it is saved as
     * the draft, in edit mode as well as in create mode.
     */
    @Override
    public void onLeftClicked() {
        updateCompanyInfo();
        saveCompanyInfoDraft();
        finish();
    }

    private void saveCompanyInfoDraft() {
        App.getInstance().saveCompanyDraft(mShop);
    }

    /**
     * Checks the fields in a fixed order and reports only the first problem: shopkeeper name,
     * shopkeeper mobile, shop name, shop phone, then the main business stored on mShop. Fax,
     * address, description, side business, licence and photos are not required. mShop is non-null
     * here because updateUI always creates one.
     */
    private boolean infoIsValid(boolean showError) {
        boolean valid = false;
        if (getShopkeeperName().isEmpty()) {
            UIUtil.showEditTextError(shopkeeperNameEt, "请输入店主名字");
        } else if (getShopkeeperMobile().isEmpty()) {
            UIUtil.showEditTextError(shopkeeperMobileEt, "请输入店主手机号码");
        } else if (getCompanyName().isEmpty()) {
            UIUtil.showEditTextError(companyNameEt, "请输入公司名称");
        } else if (getCompanyPhone().isEmpty()) {
            UIUtil.showEditTextError(companyPhoneEt, "请输入公司电话号码");
        } else if (StringUtil.isNull(mShop.getPrimaryBusiness())) {
            ToastUtils.showShort(this, "请设置主营业务");
        } else {
            valid = true;
        }
        return valid;
    }

    @Subscribe
    public void onCreateShopEvent(ApiEvents.CreateShopEvent<CreateShopImageUploadAccessInfo> event) {
        // The draft is removed only once the shop is created; a refused request keeps it.
        if (event.isValid()) {
            deleteCompanyDraft();
            // Each upload uses the image code from the reply, the local file held on mShop, and
            // its own task id; the outcomes arrive in imageUpLoadEvent.
            RequestMethod.getInstance().uploadCreateShopImg(Constant.TASK_IDS.UPLOAD_SHOPKEEPER_AVATAR, event.getData().getBossImgCode(), Constant.IMG_UPLOAD_TYPE.AVATAR, mShop.getHeadImgFile());//上传店主Avatar图片
            RequestMethod.getInstance().uploadCreateShopImg(Constant.TASK_IDS.UPLOAD_BUSINESS_LICENSE, event.getData().getLicenceImgCode(), Constant.IMG_UPLOAD_TYPE.BUSINESS_LICENSE, mShop.getLicenseImgFile());//上传营业执照图片
            RequestMethod.getInstance().uploadCreateShopImg(Constant.TASK_IDS.UPLOAD_SHOPFRONT_IMG, event.getData().getShopImgCode(), Constant.IMG_UPLOAD_TYPE.SHOPFRONT, mShop.getShopfrontImgFile());//上传门店照片
        } else {
            // A failed create closes the loading dialog, shows the server message and leaves the
            // form as it was.
            hideLoadingDialog();
            ToastUtils.showShort(this, event.getMsg());
        }
    }


    @Subscribe
    public void imageUpLoadEvent(ApiEvents.ImageUpLoadEvent<XImageUpload> event) {
        // An invalid upload event hides the loading dialog and shows its message.
        if (event.isValid()) {
            // Each task id marks only its own flag, so the three uploads may finish in any order.
            if (event.getTaskID() == Constant.TASK_IDS.UPLOAD_SHOPKEEPER_AVATAR) {
                uploadShopkeeperAvatarImgSuccess = true;
            }
            if (event.getTaskID() == Constant.TASK_IDS.UPLOAD_BUSINESS_LICENSE) {
                uploadLicenseImgSuccess = true;
            }
            if (event.getTaskID() == Constant.TASK_IDS.UPLOAD_SHOPFRONT_IMG) {
                uploadShopfrontImgSuccess = true;
            }
            if (uploadShopfrontImgSuccess && uploadLicenseImgSuccess && uploadShopkeeperAvatarImgSuccess) {//图片全部上传成功
                hideLoadingDialog();
                // The message depends on the mode, and RESULT_OK tells the caller the submission
                // went through.
                Toast.makeText(this, isCreateShop ? R.string.create_shop_apply_submit_succcess : R.string.edit_shop_apply, Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            hideLoadingDialog();
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    private void deleteCompanyDraft() {
        App.getInstance().removeCompanyDraft();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 belong to the business pickers and are handled without checking
        // resultCode. The other codes belong to the licence, address, photo and crop screens.
        List<BrandTop> tempList = null;

        switch (requestCode) {
            case 1://ItemSelectedSingleActivity 单选 (主营业务)
                if (null != data) {
                    // -1 means nothing was chosen. For example, RESULTFLAG 4 picks the fifth DAO
                    // row, and its Chinese name and code go to the view, businessPrimary and
                    // mShop.
                    int index = data.getIntExtra("RESULTFLAG", -1);
                    tempList = BrandTopDao.getIntent().getAllDataDir();
                    if (index != -1) {
                        mainServicesTv.setText(tempList.get(index).getNameCh());
                        businessPrimary = tempList.get(index).getCode();
                        mShop.setPrimaryBusiness(tempList.get(index).getCode());
                        mShop.setPrimaryBusinessName(tempList.get(index).getNameCh());
                    }
                }
                break;
            case 2://SelectMoreActivity 多选 (兼营业务)

                if (null != data) {
                    // The DAO turns the chosen indices into the text and the code stored on the
                    // view, businessSecond and mShop.
                    List<Integer> list = data.getIntegerArrayListExtra("RESULTCODE");
                    sideServicesTv.setText(BrandTopDao.getIntent().getCarName(list));
                    businessSecond = BrandTopDao.getIntent().getCarCode(list);
                    mShop.setSecondaryBusiness(BrandTopDao.getIntent().getCarCode(list));
                    mShop.setSecondBusinessName(BrandTopDao.getIntent().getCarName(list));
                }
                break;
            case Constant.TASK_IDS.PICK_BUSINESS_LICENSE://营业执照照片
                // Only accepted results count. The label and licenseCode are updated even for an
                // empty number, but mShop gets the number, the file and haveLicence 1 only when
                // the number is non-empty.
                if (resultCode == Activity.RESULT_OK && null != data && data.getExtras() != null) {
                    licenseCode = data.getExtras().getString("licenseNum");
                    licenseImgFile = new File(data.getExtras().getString("licenseImgPath"));
                    licenseVerifyStatusTv.setVisibility(licenseCode == null ? View.INVISIBLE : View.VISIBLE);
                    licenseVerifyStatusTv.setText(licenseCode);

                    if (!StringUtil.isNull(licenseCode)) {
                        mShop.setLicence(licenseCode);
                        mShop.setLicenseImgFile(licenseImgFile);
                        mShop.setHaveLicence(1);
                    }
                }
                break;
            case CHOOSE_ADDRESS:
                if (null != data) {
                    Bundle b = data.getExtras();
                    if (null != b) {
                        // Bundle.getDouble gives 0.0 when latitude or longitude is missing from
                        // the bundle.
                        mShop.setAddress(b.getString("address"));
                        mShop.setLatitude(b.getDouble("latitude"));
                        mShop.setLongitude(b.getDouble("longitude"));
                        tvShopAddress.setText(mShop.getAddress());
                    }
                }
                break;
            case Constant.TASK_IDS.PICK_SHOPKEEPER_AVATAR://选择店主头像图片后进行裁剪
                if (null != data &&
                        null != data.getExtras()) {
                    // Only the first selected path is used. It is cropped into the file from
                    // App.getHeadFile, kept in carHead, and the crop returns as REQUEST_CROP.
                    List<String> strings = data.getStringArrayListExtra("select_result");
                    if (null != strings) {
                        if (strings.size() > 0) {
                            Uri uri = Uri.fromFile(new File(strings.get(0)));
                            carHead = App.getHeadFile();
                            ImageHelper.getInstance();
                            ImageHelper.startPhotoZoom(CompanyInfoEditActivity.this, uri,
                                    carHead, 400);
                        }
                    }
                }
                break;
            case Constant.TASK_IDS.PICK_SHOPFRONT_PHOTO://选择门店照片
                if (null != data &&
                        null != data.getExtras()) {
                    // All selected paths go to ImageHelper, and the result arrives later in
                    // handler, not here.
                    List<String> strings = data.getStringArrayListExtra("select_result");
                    if (null != strings) {
                        if (strings.size() > 0) {
                            //点击+门店照片
                            ImageHelper.getInstance().imageCutAndSaveLocial(strings, Constant.TASK_IDS.PICK_SHOPFRONT_PHOTO, handler);
                        }
                    }
                }
                break;

            case ImageHelper.REQUEST_CROP://裁剪返回后页面的处理;
                // A cancelled crop keeps the previous avatar. Otherwise carHead, set when the crop
                // started, becomes both the preview and the avatar file on mShop.
                if (resultCode != Activity.RESULT_OK) break;
                shopKeeperAvatarImgFile = carHead;
                shopkeeperAddAvatarBtn.setImageURI(Uri.fromFile(carHead));
                mShop.setHeadImgFile(shopKeeperAvatarImgFile);
                break;

            default:
                break;
        }
    }

    /**
     * Copies only the text fields into mShop. Fields set by the pickers (address, businesses,
     * licence, images) are already on mShop and are not touched. A new Shopkeeper is built on each
     * call from the current name and mobile.
     */
    private void updateCompanyInfo() {
        if (mShop == null) {
            mShop = new Shop();
        }
        Shopkeeper shopkeeper = new Shopkeeper();
        shopkeeper.setName(getShopkeeperName());
        mShop.setShopkeeper(shopkeeper);
        mShop.setBossName(getShopkeeperName());
        mShop.setShopName(getCompanyName());
        mShop.setTel(getCompanyPhone());
        shopkeeper.setPhone(getShopkeeperMobile());
        mShop.setBossMobile(getShopkeeperMobile());
        mShop.setSummary(getDesc());
        mShop.setFax(getCompanyFax());
    }

    /**
     * Returns the side business code chosen in this session; it is empty until a choice is made.
     */
    private String getSidelineServices() {
        return businessSecond;
    }

    /**
     * Returns the main business code chosen in this session; it is empty until a choice is made.
     */
    private String getMainServices() {
        return businessPrimary;
    }

    private void hideAddImageTipShowImg() {
        addShopfrontImageBtn.setVisibility(View.GONE);
        addShopfrontImageTv.setVisibility(View.GONE);
        shopfrontImgv.setVisibility(View.VISIBLE);
    }

    /**
     * The opposite of hideAddImageTipShowImg: it shows the add prompt again in place of the image.
     */
    private void hideImgShowAddImgTip() {
        shopfrontImgv.setVisibility(View.GONE);
        addShopfrontImageBtn.setVisibility(View.VISIBLE);
        addShopfrontImageTv.setVisibility(View.VISIBLE);
    }

    private String getCompanyPhone() {
        return companyPhoneEt.getText().toString().trim();
    }

    private String getDesc() {
        return simpleDescEt.getText().toString().trim();
    }

    private String getCompanyName() {
        return companyNameEt.getText().toString().trim();
    }

    private String getShopkeeperName() {
        return shopkeeperNameEt.getText().toString().trim();
    }

    public String getShopkeeperMobile() {
        return shopkeeperMobileEt.getText().toString().trim();
    }

    public String getCompanyFax() {
        return faxEt.getText().toString().trim();
    }


    /**
     * Returns the names shown on screen, not the codes held in businessPrimary and businessSecond.
     */
    public String getBusinessPrimary() {
        return mainServicesTv.getText().toString().trim();
    }

    public String getBusinessSecond() {
        return sideServicesTv.getText().toString().trim();
    }

    /**
     * Created on the UI thread, so the messages from ImageHelper are handled where views can be
     * changed. Only PICK_SHOPFRONT_PHOTO with a list of paths counts as a success; any other
     * message shows a load-failure toast.
     */
    private Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constant.TASK_IDS.PICK_SHOPFRONT_PHOTO://门店照片裁剪图片回调，设置门店照片
                    List<String> s = (List<String>) msg.obj;
                    // The first path becomes both the upload file on mShop and the preview, and
                    // then the add prompt is hidden.
                    shopfrontImgFile = new File(s.get(0));
                    shopfrontImgv.setImageURI(Uri.parse(s.get(0)));
                    mShop.setShopfrontImgFile(shopfrontImgFile);
                    hideAddImageTipShowImg();
                    break;
                default:
                    ToastUtils.showShort(CompanyInfoEditActivity.this, "图片加载失败");
                    break;
            }
        }
    };

}
