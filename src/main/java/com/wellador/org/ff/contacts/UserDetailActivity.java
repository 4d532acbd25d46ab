/*
 * Shows the profile of one user fetched from the server by the "name" or "emchat_id" intent extra.
 * onCreate reads the extras, shows a loading dialog and starts a search by name, or by emchat id
 * when there is no name. The reply arrives as a SearchFriendEvent; a valid one stores the user and
 * updateUI fills the rows. The chat button appears only for a loaded user other than the logged-in
 * one and opens ChatActivity, while the right title button opens FriendMoreActivity with the
 * loaded user and waits for its result.
 */
package com.wellador.org.ff.contacts;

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
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonContentRow;
import com.wellador.org.ff.common.view.CommonNormalRow;

import de.greenrobot.event.Subscribe;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索后的用户详细页
 */

public class UserDetailActivity extends TitleActivity {

    @ViewInject(R.id.imgv_user_head)
    ImageView imgvHead;

    @ViewInject(R.id.tv_user_name)
    TextView tvUserName;

    @ViewInject(R.id.row_is_approve)
    CommonContentRow isApprove;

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

    @ViewInject(R.id.btn_chat)
    Button btnChat;

    private ImageOptions options;
    /**
     * Stays null until a valid search reply arrives; the chat button and the right title button
     * read it.
     */
    private UserDetialSearchInfo mUserInfo;

    String name;
    /**
     * Both come from the intent extras; when both are present, onCreate searches by name and
     * ignores the emchat id.
     */
    String emchatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // This class has no @ContentView, so the layout is set here, before inject looks up the
        // @ViewInject views.
        setContentView(R.layout.activity_member_detail);
        x.view().inject(this);
        options = XImageLoader.getInstance().initOptions(0, R.mipmap.single_head_portrait_for_list, R.mipmap.single_head_portrait_for_list, true, true);
        // initData must run before the search below, which depends on the name and emchat id it
        // reads.
        initData();
        initView();
        // With neither extra present no request is sent, no dialog is shown and the rows stay
        // empty.
        if (name != null) {
            showLoadingDialog(null);
            RequestMethod.getInstance().searchFriend(name);
        } else if (emchatId != null) {
            showLoadingDialog(null);
            RequestMethod.getInstance().searchFriendByEmchatId(emchatId);
        }
    }

    private void initView() {
        setTitle(getString(R.string.detailed_info));
        setRight(getString(R.string.more));
        // Hidden until updateUI has a loaded user to compare with the logged-in one.
        btnChat.setVisibility(View.GONE);
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            name = getIntent().getStringExtra("name");
            emchatId = getIntent().getStringExtra("emchat_id");
        }
    }

    @Event(value = R.id.btn_chat)
    private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.btn_chat:
                Bundle data = new Bundle();
                data.putString("userId", mUserInfo.getEmchatId());
                data.putString("title", mUserInfo.getName());
                data.putInt("chatType", 1);
                toNextActivity(ChatActivity.class, data);
                // Finishing here removes this page from the back stack, so leaving the chat does
                // not return to it.
                finish();
                break;
        }
    }

    @Subscribe
    public void searchFriend(ApiEvents.SearchFriendEvent<UserDetialSearchInfo> event) {
        // The dialog is closed for every reply; an invalid one leaves the fields unchanged and
        // shows no message.
        hideLoadingDialog();
        if (event.isValid()) {
            mUserInfo = event.getData();
            updateUI();
        }
    }

    private void updateUI() {
        if (mUserInfo != null) {
            XImageLoader.getInstance().netImage(imgvHead, mUserInfo.getHeadImgUrl(), options);
            // The note name is shown when it is non-empty; with an empty note name the name is
            // shown instead.
            tvUserName.setText(StringUtil.getString(mUserInfo.getNoteName()).equals("") ?
                    StringUtil.getString(mUserInfo.getName()) :
                    StringUtil.getString(mUserInfo.getNoteName()));
            isApprove.setVisibility(mUserInfo.getMatecStatus() == Constant.MATEC_STATUS.VERIFYED ? View.VISIBLE : View.GONE);
            realName.setContentText(StringUtil.getString(mUserInfo.getName()));
            account.setContentText(StringUtil.getString(mUserInfo.getUsername()));
            // Sex code 1 shows 男, 2 shows 女, and any other value, such as 0, shows 保密.
            sex.setContentText(mUserInfo.getSex() == 1 ? "男" : mUserInfo.getSex() == 2 ? "女" : "保密");
            address.setContentText(StringUtil.getString(mUserInfo.getAreaName()));
            phone.setContentText(StringUtil.getString(mUserInfo.getMobile()));
            // With no logged-in user info the chat button stays hidden; otherwise it is hidden
            // only when the loaded user has the logged-in user's id.
            if (App.getInstance().getUserInfo() != null) {
                btnChat.setVisibility(mUserInfo.getId().equals(App.getInstance().getUserInfo().getId()) ?
                        View.GONE : View.VISIBLE);
            }
        }

    }

    @Override
    public void onRightClicked() {
        Bundle data = new Bundle();
        data.putSerializable("userInfo", mUserInfo);
        // The request code lets onActivityResult recognise the answer from FriendMoreActivity.
        toNextActivity(FriendMoreActivity.class, data, Constant.TASK_IDS.VIEW_USER_MORE_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // A friend deleted in FriendMoreActivity (10001) is passed on, so ContactActivity (110) reloads.
        if (requestCode == Constant.TASK_IDS.VIEW_USER_MORE_INFO && resultCode == Constant.DELETE_FRIEND_SUCCESS) {
            back2LastActivity(resultCode, null);
        }
    }
}
