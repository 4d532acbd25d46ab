/*
 * Shows the logged-in user's profile (head image, name, account, gender and area) and lets each
 * row be changed. Rows open other screens for a result, and onActivityResult then redraws, sends a
 * change to the server, or starts a head-image crop and upload. Server replies come back as
 * event-bus events: a confirmed sex change is written into App's user info, while a head upload or
 * a name or account edit runs RefreshUserCenterTask. A GetUserInfoEvent saves the new info and
 * redraws the rows.
 */
package com.wellador.org.ff.personalCenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellador.myxutls.bean.XImageUpload;
import com.wellador.myxutls.db.AeraDao;
import com.wellador.myxutls.db.DataDirDao;
import com.wellador.myxutls.userCenter.RefreshUserCenterTask;
import com.wellador.myxutls.userCenter.model.RefreshUserCenterTaskEntity;
import com.wellador.myxutls.userRegister.model.UserInfo;
import com.wellador.myxutls.xutil.AppUtils;
import com.wellador.myxutls.xutil.ImageHelper;
import com.wellador.myxutls.xutil.LoggerUtil;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.activity.AeraSelectedLoopActivity;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PersonalInfoActivity extends TitleActivity {
    /**
     * Request codes for the screens started for a result; each must differ from every other code
     * matched in onActivityResult, including ImageHelper.REQUEST_CROP and
     * Constant.TASK_IDS.MODIFY_USER_INFO.
     */
    private final static int AERA_REQ = 2439;

    private final static int SEX_REQ = 14164;
    private final static int REQUEST_IMAGE = 3;

    private static String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Holds the user's sex, or the last value sent, so onModifyUserInfoEvent can apply it once the
     * server accepts.
     */
    private int sex = 0;
    @ViewInject(R.id.img_icon)
    ImageView imgvHead;

    @ViewInject(R.id.tv_name_content)
    TextView tvName;

    @ViewInject(R.id.tv_account_content)
    TextView tvAccount;

    @ViewInject(R.id.tv_gender_content)
    TextView tvGender;

    @ViewInject(R.id.tv_area_content)
    TextView tvArea;

    /**
     * Target file for the cropped head image: it is chosen when a photo is picked and uploaded
     * when the crop returns, so it must hold between those two results.
     */
    private File carHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_personal_information);
        x.view().inject(this);
        initView();
        // Without a logged-in user the rows stay as laid out and sex stays 0.
        if (App.getInstance().isUserLogined()) {
            UserInfo userInfo = App.getInstance().getUserInfo();
            sex = userInfo.getSex();
            updateUI(userInfo);
        }
    }


    private void initView() {
        setTitle(getString(R.string.personal_setting));
    }

    @Event({R.id.rl_head, R.id.rl_name, R.id.rl_account, R.id.rl_gender, R.id.rl_area})
    private void onViewsClicked(View v) {

        switch (v.getId()) {
            case R.id.rl_head:
                // Request code 1 matches the @PermissionGrant(1) and @PermissionDenied(1)
                // handlers, which are reached through PersonalInfoActivity$$PermissionProxy.
                MPermissions.requestPermissions(PersonalInfoActivity.this, 1, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.rl_name:
                Bundle bundle = new Bundle();
                // Name and account share one edit screen, told apart by user_param, and both
                // return under MODIFY_USER_INFO.
                bundle.putString("user_param", "name");
                bundle.putInt("flag", ModifyPersonalInfoActivity.ModifyPerson);
                toNextActivity(ModifyPersonalInfoActivity.class, bundle, Constant.TASK_IDS.MODIFY_USER_INFO);
                break;
            case R.id.rl_account:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("flag", ModifyPersonalInfoActivity.ModifyPerson);
                bundle1.putString("user_param", "username");
                toNextActivity(ModifyPersonalInfoActivity.class, bundle1, Constant.TASK_IDS.MODIFY_USER_INFO);
                break;
            case R.id.rl_gender:
                Bundle bundle2 = new Bundle();
                // The options come from DataDirDao, and the chosen entry comes back as the
                // RESULTFLAG extra.
                List<String> list = (ArrayList<String>) DataDirDao.getIntent().getSex();
                bundle2.putStringArrayList("DATA", (ArrayList<String>) list);
                bundle2.putString("TITLE", "性别选择");
                toNextActivity(ItemSelectedSingleActivity.class, bundle2, SEX_REQ);
                break;
            case R.id.rl_area:
                Bundle bundle3 = new Bundle();
                // The area picker starts from the parent code given here and returns under
                // AERA_REQ.
                bundle3.putString("PARENTCODE", "100000");
                toNextActivity(AeraSelectedLoopActivity.class, bundle3, AERA_REQ);
                break;
        }
    }

    private void dialog() {
        final NormalDialogOne normalDialogOne = new NormalDialogOne(this);
        normalDialogOne.setTitle("提示");
        normalDialogOne.setMessage("您当前的权限被禁止请到后台开启");
        normalDialogOne.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalDialogOne.dismiss();
            }
        });
    }

    @PermissionDenied(1)
    public void permissionNone() {
        dialog();
    }


    @PermissionGrant(1)
    public void permissionHas() {
        // Runs on a grant for request 1; the picked photo comes back under REQUEST_IMAGE.
        UIUtil.pickPhoto(this, REQUEST_IMAGE);
    }

    @Subscribe
    public void onGetUserInfoEvent(ApiEvents.GetUserInfoEvent<UserInfo> event) {
        LoggerUtil.i(event.getMsg());
        if (event.isValid()) {
            // The new info is both saved and set as the in-memory user, and the rows are then
            // drawn from App's copy.
            App.getInstance().saveLoginedUserInfo(event.getData());
            App.getInstance().setUserInfo(event.getData());
            UserInfo userInfo = App.getInstance().getUserInfo();
            updateUI(userInfo);
        }
    }

    private void updateUI(UserInfo userInfo) {
        if (userInfo != null) {
            tvName.setText(StringUtil.returnNotSetIfEmpty(userInfo.getName()));
            tvAccount.setText(StringUtil.returnNotSetIfEmpty(userInfo.getUsername()));
            // Gender text comes from the numeric sex through AppUtils, and the area text is the
            // city looked up for the area code, passed through StringUtil.returnNotSetIfEmpty.
            tvGender.setText(AppUtils.getGenderString(userInfo.getSex()));
            tvArea.setText(StringUtil.returnNotSetIfEmpty(AeraDao.getIntent().getLoopAeraCityByCityCode(userInfo.getAreaCode())));
            XImageLoader.getInstance().netImage(imgvHead, userInfo.getHeadImgUrl(),
                    new XImageLoader().initOptions(0, R.mipmap.me_head_icon, R.mipmap.me_head_icon, true, true));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    List<String> list = data.getStringArrayListExtra("select_result");
                    // Only the first selected path is used; an empty or missing list leaves
                    // carHead unchanged and starts no crop.
                    if (list != null && list.size() > 0) {
                        Uri uri = Uri.fromFile(new File(list.get(0)));
                        carHead = App.getHeadFile();
                        // The crop writes into carHead, with 400 as the size argument, and comes
                        // back under ImageHelper.REQUEST_CROP.
                        ImageHelper.getInstance().startPhotoZoom(this, uri, carHead, 400);
                    }
                    break;
                case ImageHelper.REQUEST_CROP:
                    showLoadingDialog("图片上传中....");
                    // Uploads carHead as the avatar under the user's current head image code; the
                    // loading dialog is hidden again in imageUpLoadEvent.
                    RequestMethod.getInstance().carHeadUpLoad(App.getInstance().getUserInfo().getHeadImgCode(), Constant.IMG_UPLOAD_TYPE.AVATAR, "", "", carHead);
                    break;

                case Constant.TASK_IDS.MODIFY_USER_INFO:
                    // The edit screen's change is not drawn here; instead the refresh task is run
                    // to reload the user centre.
                    new RefreshUserCenterTask.Builder()
                            .setEntity(new RefreshUserCenterTaskEntity())
                            .build().execute();
                    break;
                case AERA_REQ:
                    // The picker's returned intent is not read; the row is redrawn from App's
                    // current user info.
                    UserInfo userInfo = App.getInstance().getUserInfo();
                    updateUI(userInfo);
                    break;
                case SEX_REQ:
                    // The returned index is shifted by one, so index 0 gives sex 1 and index 1
                    // gives sex 2; a missing extra defaults to 0 and so also gives 1.
                    sex = data.getIntExtra("RESULTFLAG", 0) + 1;
                    Map<String, Object> params = new HashMap<>();
                    params.put("sex", sex);
                    // Only the sex key is sent.
                    RequestMethod.getInstance().modifyUserInfo(params);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onModifyUserInfoEvent(HttpEvents.ModifyUserInfoEvent event) {
        if (event.isValid()) {
            UserInfo mUser = App.getInstance().getUserInfo();
            // The local user changes only after the server confirms, and sex still holds the user's
            // value or the one sent from onActivityResult.
            mUser.setSex(sex);
            App.getInstance().setUserInfo(mUser);
            updateUI(mUser);
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }

    }

    @Subscribe
    public void imageUpLoadEvent(ApiEvents.ImageUpLoadEvent<XImageUpload> event) {
        // Hides the dialog that was shown when the crop result started the upload.
        hideLoadingDialog();
        if (event.isValid()) {
            XImageUpload mUploaderCode = event.getData();
            // A valid reply without an image URL does nothing further.
            if (mUploaderCode != null && mUploaderCode.getImgUrl() != null) {
                new RefreshUserCenterTask.Builder()
                        .setEntity(new RefreshUserCenterTaskEntity())
                        .build().execute();
            }
        } else {
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLeftClicked() {
        // RESULT_OK is set before finish, so the screen that opened this one sees a successful
        // result.
        setResult(RESULT_OK);
        finish();
    }


}
