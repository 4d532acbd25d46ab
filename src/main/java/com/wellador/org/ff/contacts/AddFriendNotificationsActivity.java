/*
 * Shows the list of incoming friend and group requests and keeps it in step with the server.
 * onCreate builds the adapter over the notifications list, binds it to the injected XListView and
 * asks for the pending requests. The reply arrives as a GetApplyFriendsEvent that replaces the
 * list contents. After an agree or join-group reply the whole list is requested again.
 */
package com.wellador.org.ff.contacts;

import android.os.Bundle;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.contacts.adapter.AddFriendNotificationsAdapter;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddFriendNotificationsActivity extends TitleActivity implements
		IXListViewRefreshListener, IXListViewLoadMore {

	@ViewInject(R.id.view_notifications)
	XListView viewNotifications;

	List<AddFriendNotification> notifications = new ArrayList<AddFriendNotification>();
	AddFriendNotificationsAdapter mAdp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		// The adapter holds this same list object, so the later clear and addAll show up once
		// notifyDataSetChanged runs.
		mAdp = new AddFriendNotificationsAdapter(this, notifications);
		initData();
		setContentView(R.layout.activity_add_friend_notifications);
		// Must run before initView, since viewNotifications stays null until injected.
		x.view().inject(this);
		initView();
		RequestMethod.getInstance().getApplyFriends();
		
	}

	private void initData() {
	}

	private void initView() {
		setTitle(getString(R.string.new_friend));
		viewNotifications.setAdapter(mAdp);
		viewNotifications.NotRefreshAtBegin();
		// Pull-to-refresh and load-more are routed to onRefresh and onLoadMore below.
		viewNotifications.setPullRefreshEnable(this);
		viewNotifications.setPullLoadEnable(this);

	}

	@Subscribe
	public void onGetApplyFriendsEvent(
			HttpEvents.GetApplyFriendsEvent<List<AddFriendNotification>> event) {
		if (event.isValid()) {
			// Clearing first makes each reply replace the list; a valid reply with null data
			// leaves it empty. An invalid event leaves the list as it was.
			notifications.clear();
			if (event.getData() != null) {
				notifications.addAll(event.getData());
			}
			mAdp.notifyDataSetChanged();
		}

	}
	
	@Subscribe
	public void onAgreeBecomeFriendEvent(HttpEvents.AgreeBecomeFriendEvent event){
		if(event.isValid()){
			// Reloads the full list instead of editing the item locally.
			RequestMethod.getInstance().getApplyFriends();
		}
	}
	
	@Subscribe
	public void onJoinGroupEvent(HttpEvents.JoinGroupEvent event){
		if(event.isValid()){
			RequestMethod.getInstance().getApplyFriends();
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
}
