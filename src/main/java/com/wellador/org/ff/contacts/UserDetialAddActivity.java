/*
 * Shows the details of a user handed over in the "userInfo" extra, as SearchFriendActivity does
 * after a search, without fetching anything. The user's type decides the buttons: type 0 offers
 * add-friend and a temporary chat, other types offer a message button and the "更多" screen. Adding
 * a friend sends an invite through the Hyphenate contact manager and then an applyFriend request;
 * the ApplyFriendEvent reply shows a toast and, when valid, returns RESULT_OK. Results from
 * FriendMoreActivity either pass a deletion on to the caller or apply a new remark name.
 */
package com.wellador.org.ff.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.wellador.myxutls.bean.UserDetialSearchInfo;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonContentRow;
import com.wellador.org.ff.common.view.CommonNormalRow;

import de.greenrobot.event.Subscribe;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_user_detial)
public class UserDetialAddActivity extends TitleActivity {

    /**
     * Taken from the passed user's username, or "" when no user was passed.
     */
    String userName;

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

    @ViewInject(R.id.btn_add_friend)
    Button addFriend;

    @ViewInject(R.id.btn_temp_chat)
    Button tempChat;


    ImageOptions options;
    /**
     * Comes only from the "userInfo" extra; the button handlers and the "更多" screen use it as
     * given.
     */
    UserDetialSearchInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        x.view().inject(this);
        // initData must come first: initView reads both mUserInfo and the image options it sets.
        initData();
        initView();
    }

    private void initData() {
        options = XImageLoader.getInstance().initOptions(0, R.mipmap.single_head_portrait_for_list, R.mipmap.single_head_portrait_for_list, true, true);
        // If the extra is missing the cast yields null and initView fills in nothing.
        mUserInfo = (UserDetialSearchInfo) getIntent().getSerializableExtra("userInfo");
        userName = mUserInfo != null ? mUserInfo.getUsername() : "";
    }

    private void initView() {
        setTitle("详细资料");
        if (mUserInfo != null) {
            // Type 0 hides the account and phone rows and keeps the add-friend button; any other
            // type hides that button and adds the "更多" title action.
            if (mUserInfo.getType() == 0) {
                account.setVisibility(View.GONE);
                phone.setVisibility(View.GONE);
                tempChat.setText("临时会话");
            } else {
                tempChat.setText("发消息");
                addFriend.setVisibility(View.GONE);
                setRight("更多");
            }
            XImageLoader.getInstance().netImage(imgvHead, mUserInfo.getHeadImgUrl(), options);
            tvUserName.setText(StringUtil.getString(mUserInfo.getNoteName()).equals("") ?
                    StringUtil.getString(mUserInfo.getName()) :
                    StringUtil.getString(mUserInfo.getNoteName()));
            isApprove.setVisibility(mUserInfo.getMatecStatus() == Constant.MATEC_STATUS.VERIFYED ? View.VISIBLE : View.GONE);
            realName.setContentText(StringUtil.getString(mUserInfo.getName()));
            account.setContentText(StringUtil.getString(mUserInfo.getUsername()));
            sex.setContentText(mUserInfo.getSex() == 1 ? "男" : mUserInfo.getSex() == 2 ? "女" : "保密");
            address.setContentText(StringUtil.getString(mUserInfo.getAreaName()));
            phone.setContentText(StringUtil.getString(mUserInfo.getMobile()));
        }

    }

    @Override
    public void onRightClicked() {
        Bundle data = new Bundle();
        data.putSerializable("userInfo", mUserInfo);
        toNextActivity(FriendMoreActivity.class, data, REQUESTCODE_TOMORE);
    }


    @Event({R.id.btn_temp_chat, R.id.btn_add_friend})
    private void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_temp_chat:
                Bundle data = new Bundle();
                data.putString("userId", mUserInfo.getEmchatId());
                // The chat title is the fixed text 单聊 here, not the user's name.
                data.putString("title", "单聊");
                data.putInt("chatType", 1);
                toNextActivity(ChatActivity.class, data);
                break;
            case R.id.btn_add_friend:
                try {
                    // The SDK invite comes first: if it throws, the server-side applyFriend
                    // request below is never sent.
                    EMClient.getInstance().contactManager().addContact(mUserInfo.getEmchatId(), "hello i want make friend with you.dou you want?");
                    RequestMethod.getInstance().applyFriend(mUserInfo.getId());
                } catch (HyphenateException e) {
                    // A failed invite is only printed; the page stays open and the user sees no
                    // message.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Subscribe
    public void applyFriend(ApiEvents.ApplyFriendEvent<?> event) {
        if (event.isValid()) {
            ToastUtils.showShort(this, getString(R.string.friend_apply_sent));
            // RESULT_OK tells the caller that the request was sent.
            back2LastActivity(RESULT_OK, null);
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    /**
     * 0x7E is 126; it only has to match between onRightClicked and onActivityResult.
     */
    static final int REQUESTCODE_TOMORE = 0x7E;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE_TOMORE) {
            switch (resultCode) {
                case Constant.DELETE_FRIEND_SUCCESS:
                    // A delete in FriendMoreActivity closes this page too and passes the same
                    // result code on.
                    back2LastActivity(resultCode, null);
                    break;
                case Constant.MODIFY_REMARK_NAME_SUCCESS:
                    String remarkName = data.getStringExtra("remarkName");
                    // Both the stored info and the title are updated, so a later "更多" passes the
                    // new remark name along; the title shows the remark as given, without the name
                    // fallback used in initView.
                    mUserInfo.setNoteName(remarkName);
                    tvUserName.setText(remarkName);
                    break;
            }
        }
    }
}
