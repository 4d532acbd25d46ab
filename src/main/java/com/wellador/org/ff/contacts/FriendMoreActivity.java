/*
 * Settings screen for one friend, passed in as the "userInfo" extra. It toggles the blacklist,
 * edits the remark name, opens a complaint form and deletes the friend. Blacklist and delete
 * actions send requests through RequestMethod and change the screen only when the matching
 * HttpEvents reply arrives. A changed remark name is kept in userInfo and handed back with
 * MODIFY_REMARK_NAME_SUCCESS when the user leaves through the left button. A successful delete
 * closes the screen with DELETE_FRIEND_SUCCESS.
 */
package com.wellador.org.ff.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.wellador.myxutls.bean.UserDetialSearchInfo;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.activity.ComplainContentActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonNextRightRow;
import com.wellador.org.ff.common.view.CommonNextRow;
import com.wellador.org.ff.personalCenter.ModifyPersonalInfoActivity;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description 朋友更多页面
 */

public class FriendMoreActivity extends TitleActivity {

    /**
     * Set once a new remark name comes back; it switches onLeftClicked from a plain back to
     * returning the name.
     */
    private boolean isModifyRemarkName = false;
    /**
     * Every click handler reads this without a null check, so the launching screen must supply it.
     */
    UserDetialSearchInfo userInfo;
    @ViewInject(R.id.swbtn_blacklist)
    SwitchButton sbtnBlacklist;
    @ViewInject(R.id.view_remark_name)
    CommonNextRightRow rowRemarkName;
    @ViewInject(R.id.person_complaint)
    CommonNextRow person_complaint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_friend_more);
        x.view().inject(this);
        initData();
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.more));
        if (userInfo != null) {
            // Type 2 marks a blacklisted friend here; the blacklist reply events switch it between
            // 2 and 1.
            sbtnBlacklist.setChecked(userInfo.getType() == 2);
            rowRemarkName.setContentText(userInfo.getName());
        }
    }

    private void initData() {
        if (getIntent() != null) {
            userInfo = (UserDetialSearchInfo) getIntent().getSerializableExtra("userInfo");
        }
    }

    @Subscribe
    public void onDeleteFriendEvent(HttpEvents.DeleteFriendEvent event) {
        if (event.isValid()) {
            // The bundle is null, so the result code alone tells the caller the friend is gone.
            back2LastActivity(Constant.DELETE_FRIEND_SUCCESS, null);
        }
    }

    @Override
    public void onLeftClicked() {
        if (!isModifyRemarkName) {
            super.onLeftClicked();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("remarkName",userInfo.getNoteName());
            back2LastActivity(Constant.MODIFY_REMARK_NAME_SUCCESS,bundle);
        }
    }

    @Subscribe
    public void onAddFriend2BlacklistEvent(HttpEvents.AddFriend2BlacklistEvent event) {
        if (event.isValid()) {
            sbtnBlacklist.setChecked(true);
            userInfo.setType(2);
        }
    }

    @Subscribe
    public void onRemoveFriendFromBlacklistEvent(HttpEvents.RemoveFriendFromBlacklistEvent event) {
        if (event.isValid()) {
            sbtnBlacklist.setChecked(false);
            userInfo.setType(1);
        }
    }

    @Event({R.id.swbtn_blacklist, R.id.btn_delete, R.id.view_remark_name, R.id.person_complaint})
    private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.swbtn_blacklist:
                // The request sent follows the stored type, not the switch's position; the switch
                // is then set again from the reply events.
                if (userInfo.getType() == 2) {
                    RequestMethod.getInstance().removeFromBlacklist(userInfo.getId());
                } else {
                    RequestMethod.getInstance().addFriend2Blacklist(userInfo.getId());
                }

                break;
            case R.id.view_remark_name:
                Bundle bundle = new Bundle();
                bundle.putString("friendId", userInfo.getId());
                bundle.putInt("flag", 2);
                // Flag 2 and request code 1 pair with the case 1 branch of onActivityResult, which
                // reads the new name from "results".
                toNextActivity(ModifyPersonalInfoActivity.class, bundle, 1);
                break;
            case R.id.person_complaint:
                Bundle data = new Bundle();
                data.putString("compalintId",userInfo.getId());
                data.putInt("type",1);
                toNextActivity(ComplainContentActivity.class, data);
                break;
            case R.id.btn_delete:
                RequestMethod.getInstance().deleteFriend(userInfo.getId());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 is handled, and that case expects the returned Intent
        // to be non-null.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 1:
                    String remarkName = data.getStringExtra("results");
                    userInfo.setNoteName(remarkName);
                    rowRemarkName.setContentText(remarkName);
                    isModifyRemarkName = true;
                    break;
            }
        }
    }
}
