/*
 * Lists friend requests and organisation invitations, and sends the matching accept request when a
 * row's button is pressed. Each row's holder injects its views with xUtils and fills the texts
 * according to the notification type. It stores the bound notification as the button's tag, so the
 * one click listener knows which row was pressed. Once a reply is known, updateItemStatus marks
 * the matching entry and redraws the whole list.
 */
package com.wellador.org.ff.contacts.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Adapter.SingleViewTypeAdapter;
import com.wellador.org.ff.common.BasicViewHolder;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.contacts.AddFriendNotification;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddFriendNotificationsAdapter extends SingleViewTypeAdapter<AddFriendNotification> {

	public AddFriendNotificationsAdapter(Activity context, List<
			AddFriendNotification> dataList) {
		super(R.layout.item_add_friend_notification, context, dataList);
		// The list is kept here as well as passed up because findNotificationByUserId searches
		// this private field.
		this.dataList = dataList;
	}

	@Override
	public BasicViewHolder<AddFriendNotification> bindViewHolder(View itemView) {
		return new ViewHolder(itemView);
	}

	private class ViewHolder extends BasicViewHolder<AddFriendNotification> implements View.OnClickListener {
		@ViewInject(R.id.tv_user_name)
		TextView tvName;
		@ViewInject(R.id.tv_desc)
		TextView tvDesc;
		@ViewInject(R.id.btn_handle)
		Button btnHandle;

		public ViewHolder(View view) {
			x.view().inject(this, view);
			btnHandle.setOnClickListener(this);
		}

		@Override
		public void updateUI(AddFriendNotification data) {

			// Type 2 is an invitation titled by organisation and type 1 is a friend request titled
			// by sender; other types set no text.
			if (data.getType() == 2) {
				tvName.setText(data.getOrgName());
				tvDesc.setText(data.getName() + "邀请您加入 " + data.getOrgName());
			} else if (data.getType() == 1) {
				tvName.setText(data.getName());
				tvDesc.setText(data.getName() + "申请添加您为好友");
			}

			// Only state 0 leaves the button active with the agree label; any other state disables
			// it and shows the added label.
			btnHandle.setEnabled(data.getState() == 0);
			btnHandle.setText(data.getState() == 0 ? R.string.agree : R.string.added);

			btnHandle.setTag(data);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_handle:
					AddFriendNotification data = (AddFriendNotification) v.getTag();
					// Friend requests are accepted by sender id and invitations by the related id;
					// no reply is handled in this class.
					if (data.getType() == 1) {
						RequestMethod.getInstance().agreeBecomeFriend(data.getSendId());
					} else if (data.getType() == 2) {
						RequestMethod.getInstance().joinGroup(data.getRelateId());
					}
					break;
			}

		}
	}

	public void updateItemStatus(boolean isPass, String userId) {
		// Matches on getUsername and the first hit wins. A true result stores state 1, which
		// disables the button on redraw, and false stores 0. With no match the list is still
		// redrawn.
		AddFriendNotification changedNotification = findNotificationByUserId(userId);
		if (changedNotification != null) {
			changedNotification.setState(isPass ? 1 : 0);
		}
		notifyDataSetChanged();
	}

	private List<AddFriendNotification> dataList;
	private AddFriendNotification findNotificationByUserId(@NonNull String userId) {
		if (dataList != null) {
			for (AddFriendNotification t : dataList) {
				if (t.getUsername().equals(userId)) {
					return t;
				}
			}
		}
		return null;
	}
}
