/*
 * Shows one group's details and offers actions on it: renaming it, member and car lists, inviting
 * contacts, its QR code, manager settings, attaching a car, repair and maintenance records,
 * reporting it, and deleting or leaving it. The group is identified by a serialized SimpleGroup or
 * a chat group id string from the intent. fetchGroupInfo requests details by whichever is present,
 * and onGetGroupEvent stores the result in group and redraws. Most click branches and result
 * handlers read group, so they rely on a detail response having arrived. Changes are sent through
 * RequestMethod, and their outcomes return through event-bus subscribers that hide the loading
 * dialog and then redraw or go back with a result code.
 */
package com.wellador.org.ff.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.activity.ComplainContentActivity;
import com.wellador.org.ff.common.bean.Contacts;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonNextRightRow;
import com.wellador.org.ff.contacts.ContactActivity;
import com.wellador.org.ff.contacts.adapter.SectionAdapter;
import com.wellador.org.ff.group.bean.GroupDetail;
import com.wellador.org.ff.group.bean.SimpleGroup;
import com.wellador.org.ff.group.bean.UpdateOrgEntity;
import com.wellador.org.ff.group.bean.UpdateOrgInfo;
import com.wellador.org.ff.message.OrgTruckListActivity;
import com.wellador.org.ff.personalCenter.ModifyPersonalInfoActivity;
import com.wellador.org.ff.personalCenter.MyQRCodeActivity;
import com.wellador.org.ff.personalCenter.bean.QrCodeInfo;
import com.wellador.org.ff.toolbox.cardiagnose.SelectCarActivity;

import de.greenrobot.event.Subscribe;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GroupManagerActivity extends TitleActivity{
    /**
     * Request code for the rename screen; onActivityResult compares the name it returns with the
     * current one.
     */
    private static final int GROUP_NAME_REQ = 1;
    @ViewInject(R.id.imgv_avatar)
    ImageView imgvAvatar;
    @ViewInject(R.id.tv_group_name)
    TextView tvGroupName;
    @ViewInject(R.id.view_group_name)
    CommonNextRightRow viewGroupName;
    @ViewInject(R.id.view_member_amount)
    CommonNextRightRow viewMemberAmount;
    @ViewInject(R.id.ll_members)
    LinearLayout llMembers;
    @ViewInject(R.id.view_report)
    CommonNextRightRow viewReport;
    @ViewInject(R.id.btn_delete_and_quit)
    Button btnDeleteOrExit;
    SimpleGroup simpleGroup;
    GroupDetail group;
    /**
     * Read from the "groupId" extra and forwarded under that same key to the member and
     * manager-setting screens.
     */
    String groupEmchatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_group_manager);
        x.view().inject(this);
        initData();
        initView();
        // Runs after initData, because both identifiers it checks come from the intent.
        fetchGroupInfo();
    }
    private void fetchGroupInfo(){
        if (simpleGroup != null){
            showLoadingDialog(null);
            RequestMethod.getInstance().getGroupDetail(simpleGroup.getCode());
        }
        // This is not an else, so when both identifiers are present two requests go out and the
        // later response decides what is shown.
        if (groupEmchatId != null){
            showLoadingDialog(null);
            RequestMethod.getInstance().getGroupDetailByEmchatId(groupEmchatId);
        }
    }


    private void initView() {
        setTitle(getString(R.string.chat_detail));
    }

    private void initData() {
        if (getIntent() != null){
            simpleGroup =  (SimpleGroup) getIntent().getSerializableExtra(SimpleGroup.TAG);
            groupEmchatId = getIntent().getStringExtra("groupId");
        }
    }
    @Subscribe
    public void onGetGroupEvent(HttpEvents.GetGroupEvent<GroupDetail> event){
        this.hideLoadingDialog();
        if (event.isValid()){
            group = event.getData();
            updateUi();
        }
    }
    @Subscribe
    public void onDeleteGroupEvent(HttpEvents.DeleteGroupEvent event){
        this.hideLoadingDialog();
        if (event.isValid()){
            // Returns to the previous screen with DELETE_GROUP_SUCCESS, so it learns the group is
            // gone.
            back2LastActivity(Constant.DELETE_GROUP_SUCCESS,null);
        }
    }
    @Subscribe
    public void onExitGroupEvent(HttpEvents.ExitGroupEvent event){
        this.hideLoadingDialog();
        if (event.isValid()){
            back2LastActivity(Constant.EXIT_GROUP_SUCCESS,null);
        }

    }

    @Event({R.id.view_group_name,R.id.view_member_amount,R.id.btn_add_member
            ,R.id.view_group_qrcode,R.id.view_set_org_admin,R.id.view_group_matec_maintain_record,R.id.view_cars_bundle
            ,R.id.view_group_cars_maintain_record,R.id.ll_members,R.id.view_group_cars
            ,R.id.view_cars_bundle,R.id.view_report,R.id.btn_delete_and_quit})
    private void clickEvents(View view){
        Bundle data;
        switch (view.getId()){
            case R.id.view_group_name:
                data = new Bundle();
                // Flag 3 plus the current name opens the shared edit screen; the edited text comes
                // back under "content" with GROUP_NAME_REQ.
                data.putInt("flag",3);
                data.putString("content", group.getOrgName());
                toNextActivity(ModifyPersonalInfoActivity.class, data, GROUP_NAME_REQ);
                break;
            case R.id.view_member_amount://群成员
                Bundle bundle = new Bundle();
                // The key is spelled "grou_code" here and in both record screens below.
                bundle.putString("grou_code",group.getCode());
                bundle.putString("groupId",groupEmchatId);
                bundle.putInt("userOrgType",group.getUserOrgType());
                toNextActivity(GroupMembersActivity.class,bundle);
                break;
            case R.id.btn_add_member:
                data = new Bundle();
                // The selection mode travels as its ordinal int; the chosen contacts return as a
                // serialized list under "content" with SELECT_CONTACTS_TO_JOIN.
                data.putInt("select_type", SectionAdapter.SELECT_TYPE.MULTI.ordinal());
                toNextActivity(ContactActivity.class,data,Constant.TASK_IDS.SELECT_CONTACTS_TO_JOIN);
                break;
            case R.id.view_group_qrcode:
                data = new Bundle();
                QrCodeInfo mQrCodeInfo = new QrCodeInfo();
                mQrCodeInfo.setTitle("群组织二维码");
                mQrCodeInfo.setName(group.getOrgName());
                mQrCodeInfo.setHeadImgUrl(group.getImgUrl());
                mQrCodeInfo.setQrType(Constant.QR_TYPE.GROUP);
                mQrCodeInfo.setId(group.getCode());
                mQrCodeInfo.setAddress("浙江 杭州");
                mQrCodeInfo.setPrompt("在技师在线扫一扫加入该群");
                data.putSerializable("QrCodeInfo",mQrCodeInfo);
                toNextActivity(MyQRCodeActivity.class,data);
                break;
            case R.id.view_set_org_admin://管理员设置
                Bundle bundles = new Bundle();
                // GreateSetManagement reads the group code under "groupCode"
                bundles.putString("groupCode",group.getCode());
                bundles.putString("groupId",groupEmchatId);
                toNextActivity(GreateSetManagement.class,bundles);
                break;
            case R.id.view_cars_bundle://挂靠车辆
                // This uses request 306, the same code the group cars screen is opened with. A
                // RESULT_OK under 306 from either screen is read as a "carInfo" to attach.
                toNextActivity(SelectCarActivity.class,Constant.TASK_IDS.PICK_CAR);
                break;
            case R.id.view_group_cars_maintain_record://修车记录
                Bundle cars_bundle = new Bundle();
                cars_bundle.putString("grou_code",group.getCode());
                toNextActivity(GroupOrgRepairAndMaintainActivity.class,cars_bundle);
                break;
            case R.id.view_group_matec_maintain_record://保养记录
                Bundle maintain_record_bundle = new Bundle();
                maintain_record_bundle.putString("grou_code",group.getCode());
                toNextActivity(GroupMatecReceiveOrderList.class,maintain_record_bundle);
                break;
            case R.id.view_group_cars://车辆信息
                Bundle carInfoBundle = new Bundle();
                carInfoBundle.putString("organizationCode",group.getCode());
                carInfoBundle.putString("name",group.getOrgName());
                toNextActivity(OrgTruckListActivity.class,carInfoBundle,306);
                break;

            case R.id.view_report:// 举报群组
                data = new Bundle();
                // Type 2 with the group code sent as the complaint target, under the key
                // "compalintId" as spelled.
                data.putInt("type",2);
                data.putString("compalintId",group.getCode());
                toNextActivity(ComplainContentActivity.class,data);
                break;
            case R.id.btn_delete_and_quit:
                showLoadingDialog(null);
                // A creator's button deletes the group and anyone else's leaves it, matching the
                // label updateUi sets; the outcome arrives in onDeleteGroupEvent or
                // onExitGroupEvent.
                if (group.getUserOrgType() == Constant.USER_ORG_TYPE.CREATOR){
                    RequestMethod.getInstance().deleteGroup(group.getCode());
                }else {
                    RequestMethod.getInstance().exitGroup(group.getCode());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Contacts> list;
        if (requestCode == Constant.TASK_IDS.SELECT_CONTACTS_TO_JOIN && resultCode == Activity.RESULT_OK){
            if (data != null){
                list = (List<Contacts>) data.getSerializableExtra("content");
                // Once the invite succeeds, onInviteUsers2GroupEvent reloads the details so the
                // new members appear.
                RequestMethod.getInstance().inviteUsers2Group(group.getCode(),list);
            }
        }
        if (requestCode == Constant.TASK_IDS.SELECT_CONTACTS_TO_REMOVE && resultCode == Activity.RESULT_OK){
            if (data != null){
                list = (List<Contacts>) data.getSerializableExtra("content");

            }
        }
        // This block is checked on its own after the two above; it handles the rename and the car
        // pick.
        if (resultCode == Activity.RESULT_OK ){
            switch (requestCode){
                case GROUP_NAME_REQ:
                    if (data != null){
                        String groupName = data.getStringExtra("content");
                        // An unchanged name sends nothing; for a new name the member's type goes
                        // along as text, e.g. a type of 1 becomes "1".
                        if (!TextUtils.equals(groupName,group.getOrgName())){
                            showLoadingDialog(null);
                            UpdateOrgEntity entity = new UpdateOrgEntity();
                            entity.setName(groupName);
                            entity.setOrgCode(group.getCode());
                            entity.setType(""+group.getUserOrgType());
                            RequestMethod.getInstance().updateOrg(entity);
                        }
                    }
                    break;
                case Constant.TASK_IDS.PICK_CAR:
                    MyCarInfo carInfo = (MyCarInfo)data.getSerializableExtra("carInfo");
                    showLoadingDialog(null);
                    // The picked car's id and the group code attach the car; addTruckOrg reports
                    // success or failure.
                    RequestMethod.getInstance().addTruckOrg(carInfo.getId(),group.getCode());
                    break;
            }
        }

    }

    @Subscribe
    public void updateOrg(HttpEvents.UpdateOrgEvent<UpdateOrgInfo> event){
        this.hideLoadingDialog();
        if (event.isValid()){
            UpdateOrgInfo info = event.getData();
            if (info != null){
                group.setOrgName(info.getName());
                // The type comes back as text and is parsed to an int, which decides the delete or
                // exit label in updateUi.
                group.setUserOrgType(Integer.valueOf(info.getType()));
                updateUi();
            }else {
                ToastUtils.showShort(this,event.getMsg());
            }
        }
    }

    @Subscribe
    public void addTruckOrg(HttpEvents.AddTruckOrgEvent event){
        this.hideLoadingDialog();
        if (event.isValid()){
            ToastUtils.showShort(this,"挂靠成功");
        }else {
            ToastUtils.showShort(this,"挂靠失败");
        }
    }

    @Subscribe
    public void onInviteUsers2GroupEvent(HttpEvents.InviteUsers2GroupEvent event){
        if (event.isValid()){
            // Reloads the whole group instead of adding members locally; fetchGroupInfo shows a
            // dialog that onGetGroupEvent hides.
            fetchGroupInfo();
        }
    }

    private void updateUi(){
        // group stays null until a valid detail response arrives, so nothing is drawn before that.
        if (group != null){
            tvGroupName.setText(group.getOrgName());
            viewGroupName.setContentText(group.getOrgName());
            // The count is followed by "人", e.g. a count of 12 shows "12人".
            viewMemberAmount.setContentText(group.getMemberCount()+"人");
            UIUtil.updateMembersUI(llMembers, group.getMemberList());
            // The same default head icon is used while loading and when the image cannot be shown.
            XImageLoader.getInstance().netImage(imgvAvatar, group.getImgUrl(), new XImageLoader().initOptions(0, R.mipmap.me_head_icon, R.mipmap.me_head_icon, true, true));
            if (group.getUserOrgType() == Constant.USER_ORG_TYPE.CREATOR){
                btnDeleteOrExit.setText(R.string.delete_group);
            }else {
                btnDeleteOrExit.setText(R.string.exit_group);
            }
        }
    }

}
