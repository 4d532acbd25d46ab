/*
 * Shows the other chat user's name and avatar and offers to clear the chat record. The user id
 * comes from the "userId" intent extra and drives a lookup by Emchat id. The reply fills user and
 * the views. Tapping the avatar searches that user by mobile and opens FriendMoreActivity with the
 * result. A delete-friend result from that page, or confirming the clear dialog, closes this page
 * with a result code for the previous page.
 */
package com.wellador.org.ff.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellador.myxutls.bean.UserDetialSearchInfo;
import com.wellador.myxutls.userRegister.model.UserInfo;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.NormalDialogTwo;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChatDetailActivity extends TitleActivity {

	@ViewInject(R.id.imgv_avatar)
	ImageView imgvAvatar;

	@ViewInject(R.id.tv_user_name)
	TextView tvUserName;

	UserInfo user;
	String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_chat_detail);
		// Must come before updateUI can run and before clicks work, as it fills the views and
		// binds the @Event handler.
		x.view().inject(this);
		initData();
		initView();
		// getStringExtra returns null when the extra is absent, so the lookup may be sent with a
		// null id.
		RequestMethod.getInstance().getUserInfoByEmchatID(userId);
	}
     
	/**
	 * Takes any valid GetUserInfoByEmchatIdEvent. It does not compare the returned user with userId.
	 */
	@Subscribe
	public void onGetUserInfoByEmchatIdEvent(
			HttpEvents.GetUserInfoByEmchatIdEvent<UserInfo> event) {

		if (event.isValid()) {
			user = event.getData();
			updateUI();
		}

	}

	private void updateUI() {
		// user stays null until a valid lookup reply arrives, and the views keep their layout
		// defaults until then.
		if (user != null) {
			tvUserName.setText(user.getName());
			// The same placeholder resource is passed for both image option arguments.
			XImageLoader.getInstance().netImage(imgvAvatar,
					user.getHeadImgUrl(),
					XImageLoader.getInstance().getRoundImageViewOptions(R.mipmap.single_head_portrait_for_list,
									R.mipmap.single_head_portrait_for_list));
		}
	}

	private void initView() {
		setTitle(getString(R.string.chat_detail));
	}

	private void initData() {
		if (getIntent() != null) {
			userId = getIntent().getStringExtra("userId");
		}
	}

	@Event({R.id.imgv_avatar, R.id.view_clear_chat_record})
	private void clickEvents(View view) {
		switch (view.getId()) {
		case R.id.imgv_avatar:
			// Taps before the user info has loaded are ignored.
			if (user != null) {
				RequestMethod.getInstance().searchFriend(user.getMobile());
			}
			break;
		case R.id.view_clear_chat_record:
			showEmptyChatHistoryDialog();
			break;
		}
	}
	
	@Subscribe
	public void searchFriend(ApiEvents.SearchFriendEvent<UserDetialSearchInfo> event) {
		if (event.isValid()) {
			Bundle data = new Bundle();
			// The search result is passed under the key "userInfo" for the next page to read.
			data.putSerializable("userInfo", event.getData());
			// 305：打开好友详情页的请求码
			toNextActivity(FriendMoreActivity.class,data, Constant.TASK_IDS.VIEW_USER_MORE_INFO);
		}
		
	}


	/**
	 * 显示清空对话记录确认框
	 */
	private void showEmptyChatHistoryDialog() {

		// The title is null, so only the message text is given.
		final NormalDialogTwo dialog = new NormalDialogTwo(this, null, "将清空该对话的所有聊天记录");

		dialog.setCancelBtn("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setSureBtn("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 10006：通知上一页清空聊天记录
				back2LastActivity(Constant.CLEAR_CHAT_HISTORY, null);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the friend-detail request code is handled; results for any other request are
		// ignored.
		switch (requestCode) {
		case Constant.TASK_IDS.VIEW_USER_MORE_INFO:

			// 好友详情页返回 10001 时一并返回上一页
			if (resultCode == Constant.DELETE_FRIEND_SUCCESS) {
				// Passes the same result code on, so the previous page also learns the friend was
				// deleted.
				back2LastActivity(resultCode, null);
			}

			break;

		default:
			break;
		}
	}

}
