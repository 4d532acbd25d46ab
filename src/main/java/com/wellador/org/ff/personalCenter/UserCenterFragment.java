/*
 * Shows the signed-in user's profile (avatar, name, mobile, real-name and mechanic verification
 * status) and routes taps on its rows and buttons to other screens. The displayed user comes from
 * App: onGetUserInfoEvent stores fresh data there and redraws, and onModifyUserInfoEvent redraws
 * from what App already holds. A RefreshUserCenterTask is started whenever the fragment becomes
 * visible again and whenever a screen opened with request code 513 returns RESULT_OK. The request
 * code 513 is shared by the real-name, avatar and mechanic screens, so all three trigger the same
 * refresh. The share row opens a ShareSDK share sheet through onClick.
 */
package com.wellador.org.ff.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.wellador.myxutls.db.AeraDao;
import com.wellador.myxutls.db.DataDirDao;
import com.wellador.myxutls.userCenter.RefreshUserCenterTask;
import com.wellador.myxutls.userCenter.model.RefreshUserCenterTaskEntity;
import com.wellador.myxutls.userRegister.model.UserInfo;
import com.wellador.myxutls.xutil.LoggerUtil;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.BaseFragment;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.view.CommonContentRow;
import com.wellador.org.ff.personalCenter.bean.QrCodeInfo;
import com.wellador.org.ff.personalCenter.maintenanceHistory.RepairMaintainHistoryActivity;
import com.wellador.org.ff.personalCenter.matecVerify.MechanicVerifyActivity;
import com.wellador.org.ff.wallet.WalletActivity;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户中心界面
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    //---头像 name 手机号码  实名认证 技师认证
    @ViewInject(R.id.imgv_user_avatar)
    ImageView imgvHead;      //头像

    @ViewInject(R.id.tv_user_name)
    TextView tvName;         //name

    @ViewInject(R.id.tv_mobile_number)
    TextView tvMobile;       //手机号

    @ViewInject(R.id.btn_real_name_verify)
    Button btnRealNameVerify; //实名认证

    @ViewInject(R.id.view_mechanic_verify)
    CommonContentRow viewMatecVerify;   //技师认证

    @ViewInject(R.id.view_share_metac_online)
    CommonContentRow viewMatec_online;  //分享技师在线
    //---维修记录
    @ViewInject(R.id.ll_repair_maintain_history)
    LinearLayout llRepairMaintainHistory;  //维修记录

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager adds the view itself.
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        // Binds the @ViewInject fields and @Event handlers to the inflated view, so no field can
        // be used before this line runs.
        x.view().inject(this, view);
        return view;
    }

    /**
     * 更新UI
     */
    private void updateUI(UserInfo user) {
        // A null user leaves every view as it was.
        if (user != null) {
            tvMobile.setText(user.getMobile());
            // A blank name is shown as "未设置" instead of an empty label.
            tvName.setText(StringUtil.isBlank(user.getName()) ? "未设置" : user.getName());
            // The button text is looked up in a status-to-text map keyed by the identity status,
            // so a status with no entry gives whatever that map returns for a missing key.
            btnRealNameVerify.setText(Constant.REAL_NAME_VERIFY_STRS.get(user.getIdentityStatus()));
            viewMatecVerify.setContent("技师验证(" + Constant.MATEC_VERIFY_STRS.get(user.getMatecStatus()) + ")");
            // Makes this fragment the share row's click listener, so a tap on it calls onClick and
            // opens the share sheet.
            viewMatec_online.setOnClickListener(this);
            XImageLoader.getInstance().netImage(imgvHead, user.getHeadImgUrl(), new XImageLoader().initOptions(0,
                    R.mipmap.me_head_icon, R.mipmap.me_head_icon, true, true));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment is shown again after being hidden, not when it is
        // hidden.
        if (!hidden) {
            new RefreshUserCenterTask
                    .Builder()
                    .setEntity(new RefreshUserCenterTaskEntity())
                    .build()
                    .execute();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
    }

    /**
     * @param event 接收 获取用户信息的 事件
     */
    @Subscribe
    public void onGetUserInfoEvent(ApiEvents.GetUserInfoEvent<UserInfo> event) {
        // The response message is logged whether or not the event is valid.
        LoggerUtil.i(event.getMsg());
        if (event.isValid()) {
            // Persists the user data first, then sets it as the in-memory user, then redraws from
            // App so the screen shows exactly what App now holds.
            App.getInstance().saveLoginedUserInfo(event.getData());
            App.getInstance().setUserInfo(event.getData());
            updateUI(App.getInstance().getUserInfo());
        }
    }

    @Event({
            R.id.btn_real_name_verify,
            R.id.btn_real_name_qrCode,
            R.id.imgv_user_avatar,
            R.id.ll_repair_maintain_history,
            R.id.btn_pre_agree,
            R.id.btn_pre_repairing,
            R.id.btn_pre_acceptance,
            R.id.btn_pre_comment,
            R.id.view_wallet,
            R.id.view_mechanic_verify,
            R.id.view_setting,
            R.id.view_my_fav,
            R.id.view_share_metac_online
    })
    private void onViewsClicked(View view) {
        // One bundle serves every case; each branch adds only the extras its target screen reads.
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.btn_real_name_verify:     //实名认证
                // Passes the current identity status and uses request code 513 so a successful
                // result refreshes this screen.
                b.putInt("status", App.getInstance().getUserInfo().getIdentityStatus());
                toNextActivity(RealNameVerifyActivity.class, b, 513);
                break;
            case R.id.imgv_user_avatar:         //用户头像
                toNextActivity(PersonalInfoActivity.class, 513);
                break;
            case R.id.btn_real_name_qrCode:     //二维码
                b = new Bundle();
                QrCodeInfo mQrCodeInfo = new QrCodeInfo();
                UserInfo mUserInfo = App.getInstance().getUserInfo();
                mQrCodeInfo.setTitle("我的二维码");
                mQrCodeInfo.setName(mUserInfo.getName());
                mQrCodeInfo.setHeadImgUrl(mUserInfo.getHeadImgUrl());
                mQrCodeInfo.setQrType(Constant.QR_TYPE.USER);
                // The mobile number serves as the QR code's id.
                mQrCodeInfo.setId(mUserInfo.getMobile());
                // The area code is turned into a city name through AeraDao; an empty result is
                // replaced by the "not set" text.
                mQrCodeInfo.setAddress(StringUtil.returnNotSetIfEmpty
                        (AeraDao.getIntent().getLoopAeraCityByCityCode(mUserInfo.getAreaCode())));
                mQrCodeInfo.setPrompt("在技师在线扫一扫加我为好友");
                b.putSerializable("QrCodeInfo", mQrCodeInfo);
                // Opened without a request code, so returning from the QR screen does not refresh
                // the profile.
                toNextActivity(MyQRCodeActivity.class, b);

                break;
            case R.id.ll_repair_maintain_history:   //维修历史记录
                // selectStatu picks the starting tab of the history screen: 0 here, and 1 to 4 for
                // the pending-approval, pending-repair, pending-acceptance and pending-review
                // buttons below, e.g. the pending-repair button opens it with 2.
                b.putInt("selectStatu", 0);
                toNextActivity(RepairMaintainHistoryActivity.class, b);
                break;

            case R.id.btn_pre_agree:        //待同意
                b.putInt("selectStatu", 1);
                toNextActivity(RepairMaintainHistoryActivity.class, b);
                break;
            case R.id.btn_pre_repairing:    //待维修
                b.putInt("selectStatu", 2);
                toNextActivity(RepairMaintainHistoryActivity.class, b);
                break;
            case R.id.btn_pre_acceptance:      //待验收
                b.putInt("selectStatu", 3);
                toNextActivity(RepairMaintainHistoryActivity.class, b);
                break;
            case R.id.btn_pre_comment:      //待评价
                b.putInt("selectStatu", 4);
                toNextActivity(RepairMaintainHistoryActivity.class, b);
                break;

            case R.id.view_wallet:          //我的钱包
                toNextActivity(WalletActivity.class);
                break;

            case R.id.view_my_fav:          //我的收藏
                toNextActivity(MyFavActivity.class);
                break;

            case R.id.view_mechanic_verify: //技师认证
                // Same pattern as real-name verification, but with the mechanic status and the
                // same request code 513.
                b.putInt("status", App.getInstance().getUserInfo().getMatecStatus());
                toNextActivity(MechanicVerifyActivity.class, b, 513);
                break;
            case R.id.view_share_metac_online://测试
                // Builds a line from DataDirDao's car type and major for the value 1 and prints it
                // to standard output; nothing is shown on screen.
                String testView = "\n我丢："
                        + DataDirDao.getIntent().getCarType(1)
                        + " ;  主修："
                        + DataDirDao.getIntent().getMajor(1)
                        + "\n";
                System.out.print(testView);
                break;
            case R.id.view_setting:         //设置
                toNextActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Results other than RESULT_OK are ignored, so a cancelled verification or profile screen
        // leaves the data unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 513:
                    new RefreshUserCenterTask
                            .Builder()
                            .setEntity(new RefreshUserCenterTaskEntity())
                            .build()
                            .execute();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 监听用户资料修改
     *
     * @param event 事件
     */
    @Subscribe
    public void onModifyUserInfoEvent(HttpEvents.ModifyUserInfoEvent event) {
        if (event.isValid()) {
            // Takes no data from the event; it redraws from the user App already holds.
            UserInfo mUser = App.getInstance().getUserInfo();
            App.getInstance().setUserInfo(mUser);
            updateUI(mUser);
        }
    }


    @Override
    public void onClick(View view) {
        showShare();
    }


    private void showShare() {
        // The SDK is initialised with the host activity before the share object is built.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setText("技师在线平台集中了司机/车队、技师/维修企业、制造商、备件商等用户，致力解决汽车各种问题，服务汽车后市场！");
        oks.setTitle("让今后没有难修的车！");
        // The link, title link and image all point under Constant.URLS.BASE, so changing that base
        // moves all three.
        oks.setUrl(Constant.URLS.BASE + "app/download");
        oks.setTitleUrl(Constant.URLS.BASE + "app/download");
        oks.setImageUrl(Constant.URLS.BASE + "resource/appWeb/img/android-template.png");
        // 启动分享GUI
        oks.show(getActivity());
    }
}
