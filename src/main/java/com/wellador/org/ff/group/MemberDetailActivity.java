/*
 * Shows one group member's profile. It first draws the member object passed in the intent, then
 * refreshes it from a server lookup. onCreate reads the "member" and "grou_code" extras, draws the
 * name and head image, and requests details by the member's chat ID. The answer comes back on the
 * event bus in searchFriend, which fills the rows through updateUI. A group owner or admin gets a
 * delete action in the title bar. It asks for confirmation, then requests removal, and a
 * successful removal event returns to the previous screen with a delete-success result.
 */
package com.wellador.org.ff.group;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellador.myxutls.bean.UserDetialSearchInfo;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonContentRow;
import com.wellador.org.ff.common.view.CommonNormalRow;
import com.wellador.org.ff.common.view.NormalDialogTwo;
import com.wellador.org.ff.contacts.ChatActivity;
import com.wellador.org.ff.group.bean.GroupMemberList;

import de.greenrobot.event.Subscribe;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MemberDetailActivity extends TitleActivity {

    @ViewInject(R.id.imgv_user_head)
    ImageView imgvHead;
    @ViewInject(R.id.btn_chat)
    Button btnChat;
    @ViewInject(R.id.tv_user_realname)
    CommonNormalRow realName;
    @ViewInject(R.id.tv_user_account)
    CommonNormalRow account;
    @ViewInject(R.id.tv_user_sex)
    CommonNormalRow sex;
    @ViewInject(R.id.tv_user_address)
    CommonNormalRow address;
    @ViewInject(R.id.tv_user_phone)
    CommonNormalRow phone;
    @ViewInject(R.id.tv_user_name)
    TextView tvUserName;
    @ViewInject(R.id.row_is_approve)
    CommonContentRow isApprove;
    /**
     * Details from the server lookup; null until searchFriend receives a valid event, so updateUI
     * leaves the rows empty until then.
     */
    UserDetialSearchInfo mUserInfo;

    /**
     * Built once in onCreate and reused for both the intent image and the looked-up image.
     */
    private ImageOptions options;
    /**
     * Taken from the intent in initData; isAdmin, initView and the chat button all read it.
     */
    GroupMemberList member;
    /**
     * Group the member belongs to; the delete dialog is only built when this is non-null.
     */
    String groupCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_member_detail);
        x.view().inject(this);
        // The placeholder and the error image are both the default single head portrait, so an
        // absent or failing URL shows that picture.
        options = XImageLoader.getInstance().initOptions(0, R.mipmap.single_head_portrait_for_list,
                R.mipmap.single_head_portrait_for_list, true, true);
        // initData must come first: initView, isAdmin and memberIsMe all read member, which
        // initData fills.
        initData();
        initView();
        if (member != null) {
            // The lookup is keyed by the chat ID, not the member ID; with no member extra nothing
            // is requested and the screen stays blank.
            RequestMethod.getInstance().searchFriendByEmchatId(member.getEmchatId());
        }
    }

    private void initView() {
        setTitle(getString(R.string.user_detail));
        // The delete action appears only when the viewer is the group's owner or an admin.
        if (isAdmin()) {
            setRight(getString(R.string.delete));
        }
        // Hiding the chat button on the viewer's own profile stops a chat with oneself.
        btnChat.setVisibility(memberIsMe() ? View.GONE : View.VISIBLE);
        if (member != null) {
            tvUserName.setText(member.getName());
            XImageLoader.getInstance().netImage(imgvHead, member.getHeadImgUrl(), options);
        }
    }

    /**
     * True only when a user is logged in, member is set, member is not the current user, and the
     * viewer's org type ("userOrgType" extra) is 1 (群主) or 11 (管理员).
     */
    private boolean isAdmin() {
        if (App.getInstance().isUserLogined() && member != null) {
            // An absent extra gives 0, which matches neither creator nor admin, so no delete
            // action is shown.
            int userOrgType = getIntent().getIntExtra("userOrgType", 0);
            return !memberIsMe() && (userOrgType == Constant.USER_ORG_TYPE.CREATOR || userOrgType == Constant.USER_ORG_TYPE.ADMIN);
        } else {
            return false;
        }
    }

    private boolean memberIsMe() {
        if (App.getInstance().isUserLogined()) {
            // Compares the member's id with the logged-in user's id; when logged out the member is
            // never treated as the viewer.
            return member.getId().equals(App.getInstance().getUserInfo().getId());
        } else {
            return false;
        }
    }

    private void initData() {
        if (getIntent() != null) {
            member = (GroupMemberList) getIntent().getSerializableExtra("member");
            // The key is read as spelled, "grou_code", so callers must put it under that exact
            // key.
            groupCode = getIntent().getStringExtra("grou_code");
        }
    }

    //查询详情回调
    @Subscribe
    public void searchFriend(ApiEvents.SearchFriendEvent<UserDetialSearchInfo> event) {
        // The loading dialog is hidden for failed answers too; only a valid event changes
        // mUserInfo.
        hideLoadingDialog();
        if (event.isValid()) {
            mUserInfo = event.getData();
            updateUI();
        }
    }

    @Subscribe
    public void onRemoveUserFromGroupEvent(HttpEvents.RemoveUserFromGroupEvent event) {
        if (event.isValid()) {
            // Returns the delete-success code with no data so the calling screen can react to the
            // removal.
            back2LastActivity(Constant.DELETE_MEMBER_SUCCESS, null);
        }
    }

    @Event(R.id.btn_chat)
    private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.btn_chat:
                //跳转聊天
                Bundle data = new Bundle();
                // Chat uses the intent member, there before the detail lookup answers (or if it
                // fails). finish() means Back from chat does not return here.
                data.putString("userId", member.getEmchatId());
                data.putString("title", member.getName());
                data.putInt("chatType", 1);//聊天类型
                toNextActivity(ChatActivity.class, data);
                finish();
                break;
        }
    }

    @Override
    public void onRightClicked() {
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        // If the group code or member is missing, the right-title click does nothing.
        if (groupCode != null && member != null) {
            final NormalDialogTwo dialogTwo = new NormalDialogTwo(this, null, "将" + member.getName() + "踢出群组织？");
            dialogTwo.setSureBtn(R.string.sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The removal is keyed by the member's id, not the chat ID, plus the group
                    // code; the outcome arrives in onRemoveUserFromGroupEvent.
                    RequestMethod.getInstance().removeFromGroup(member.getId(), groupCode);
                    dialogTwo.dismiss();
                }
            });
            dialogTwo.setCancelBtn(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTwo.dismiss();
                }
            });
        }
    }

    private void updateUI() {
        if (mUserInfo != null) {
            XImageLoader.getInstance().netImage(imgvHead, mUserInfo.getHeadImgUrl(), options);
            // A non-empty note name wins over the account's name, e.g. note "Li" with name "Wang"
            // shows "Li"; an empty note name shows "Wang".
            tvUserName.setText(StringUtil.getString(mUserInfo.getNoteName()).equals("") ? StringUtil.getString(mUserInfo.getName()) : StringUtil.getString(mUserInfo.getNoteName()));
            // The approval row shows only for a verified technician.
            if (mUserInfo.getMatecStatus() != Constant.MATEC_STATUS.VERIFYED) {
                isApprove.setVisibility(View.GONE);
            } else {
                isApprove.setVisibility(View.VISIBLE);
            }
            realName.setContentText(StringUtil.getString(mUserInfo.getName()));//用户名称
            account.setContentText(StringUtil.getString(mUserInfo.getUsername()));//用户账户
            // Sex code 1 shows 男 and 2 shows 女; any other value, such as 0, shows 保密.
            sex.setContentText(mUserInfo.getSex() == 1 ? "男" : mUserInfo.getSex() == 2 ? "女" : "保密");//用户性别
            address.setContentText(StringUtil.getString(mUserInfo.getAreaName()));//用户地址
            phone.setContentText(StringUtil.getString(mUserInfo.getMobile()));//用户电话
        }
    }
}
