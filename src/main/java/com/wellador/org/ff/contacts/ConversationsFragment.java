/*
 * Conversation list screen built on the EaseUI conversation fragment, with an orange title bar.
 * Its left button opens ContactActivity, and its right button opens a popup for adding a friend,
 * scanning a code or creating a group chat. updateHolderUI fills each row's name and avatar from
 * the local ContactDao or SimpleGroupDao store, matched by the conversation's user name. While
 * started, the fragment listens on EventBus for friend-search results, saves the found user as a
 * contact and refreshes the list. Scanning first asks for camera and storage permission under
 * request code 1, and creating a group returns a group id that opens a group chat.
 */
package com.wellador.org.ff.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.wellador.myxutls.bean.UserDetialSearchInfo;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.BasicActivity;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.ContactDao;
import com.wellador.org.ff.common.bean.Contacts;
import com.wellador.org.ff.common.qrscan.CaptureActivity;
import com.wellador.org.ff.common.view.MessagePop;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.wellador.org.ff.group.CreateGroupActivity;
import com.wellador.org.ff.group.SimpleGroupDao;
import com.wellador.org.ff.group.bean.SimpleGroup;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class ConversationsFragment extends EaseConversationListFragment
        implements View.OnClickListener, EaseConversationAdapter.CustomHolderUpdater {

    MessagePop pop;
    /**
     * Root view returned by the parent class. getTitle searches it, so the title bar can only be
     * found after onCreateView has run.
     */
    View        view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        initTitleView();
        // Registers this fragment's updateHolderUI with the conversation adapter for customising
        // rows.
        setCustomHolderUpdater(this);
        return view;
    }

    protected void initTitleView() {
        EaseTitleBar titleBar = getTitle();
        if (titleBar != null) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.orange));
            titleBar.setLeftImageResource(R.drawable.contact_friends);
            titleBar.setRightImageResource(R.drawable.add_icon);
            //点击事件
            titleBar.setLeftLayoutClickListener(this);
            titleBar.setRightLayoutClickListener(this);
        }
    }

    private EaseTitleBar getTitle() {
        if (view == null) {
            // Before onCreateView has run, callers get null and skip their title-bar work.
            return null;
        }
        return (EaseTitleBar) view.findViewById(R.id.title_bar);
    }

    /**
     * 添加好友时会把信息存储在本地
     * @param event 通过id查到的用户
     */
    @Subscribe
    public void searchFriend(ApiEvents.SearchFriendEvent<UserDetialSearchInfo> event) {
        // The contact is saved before refresh so that updateHolderUI can find this user's name and
        // avatar when the rows are redrawn.
        if (event.isValid()) {
            UserDetialSearchInfo user = event.getData();
            if (user != null) {
                Contacts contacts = user2contacts(user);
                ContactDao.getIntent().saveContact(contacts);
                refresh();
            }
        }
    }

    /**
     * Copies the fields that the conversation rows and the contact store use; the search result's
     * id becomes the friend id.
     */
    private Contacts user2contacts(@NonNull UserDetialSearchInfo user) {
        Contacts contacts = new Contacts();
        contacts.setUsername(user.getUsername());
        contacts.setName(user.getName());
        contacts.setEmchatId(user.getEmchatId());
        contacts.setFriendId(user.getId());
        contacts.setHeadImgUrl(user.getHeadImgUrl());
        return contacts;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach this fragment only between onStart and onStop, so a search finishing while
        // it is stopped is not stored by searchFriend.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout://好友通讯录
                ((BasicActivity) getActivity()).toNextActivity(ContactActivity.class);
                break;
            case R.id.right_layout:
                showAddPop();
                break;
        }
    }

    private void showAddPop() {
        // A fresh popup is built on each tap. It is anchored under the right button only when the
        // title bar is found.
        pop = new MessagePop(getContext(), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (getTitle() != null)
            pop.showAsDropDown(getTitle().getRightLayout());
        pop.setAddFriendButton(new AddFriendEvent());
        //扫一扫
        pop.setScan2CodeButton(new ScanEvent());
        pop.setGropChatButton(new GroupChatEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers the GroupChatEvent launch. When group creation succeeds with extras, it opens
        // ChatActivity in group mode with the returned groupId as userId and a null title.
        if (requestCode == Constant.TASK_IDS.CREATE_GROUP && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ChatActivity.class);
                String groupId = data.getStringExtra("groupId");

                Bundle bundle = new Bundle();
                bundle.putInt("chatType", EaseConstant.CHATTYPE_GROUP);
                bundle.putString("userId", groupId);
                bundle.putString("title", null);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }


    /**
     * 会话类型的更新
     */
    @Override
    public void updateHolderUI(EaseConversationAdapter.ViewHolder holder, EMConversation conversation) {
        // Single chats look up the conversation's user name as an EMChat id in ContactDao. Group
        // chats look it up in SimpleGroupDao and append "(群组)" to the name. When the lookup finds
        // nothing, or the type is neither, the row keeps whatever the adapter already set.
        if (conversation.getType() == EMConversation.EMConversationType.Chat) {
            Contacts contacts = ContactDao.getIntent().getDataByEmchatId(conversation.getUserName());
            if (contacts != null) {
                holder.name.setText(contacts.getName());
                XImageLoader.getInstance().netImage(holder.avatar, contacts.getHeadImgUrl(),
                        XImageLoader.getInstance().getRoundImageViewOptions(R.mipmap.single_head_portrait_for_list, R.mipmap.single_head_portrait_for_list));
            }
        } else if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            SimpleGroup simpleGroup = SimpleGroupDao.getIntent().getDataByEmchatId(conversation.getUserName());
            if (simpleGroup != null) {
                holder.name.setText(simpleGroup.getName()+"(群组)");
                XImageLoader.getInstance().netImage(holder.avatar, simpleGroup.getImgUrl(),
                        XImageLoader.getInstance().getRoundImageViewOptions(R.mipmap.single_head_portrait_for_list, R.mipmap.single_head_portrait_for_list));
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions turns the result into a call to permissionHas or permissionNone for request
        // code 1.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionDenied(1)
    public void permissionNone() {
        dialog();
    }

    /**
     * Builds a notice that the permission is blocked; its single button dismisses it.
     */
    private void dialog() {
        final NormalDialogOne dialogOne = new NormalDialogOne(getActivity());
        dialogOne.setTitle("提示");
        dialogOne.setMessage("您当前的权限被禁止请到后台开启");
        dialogOne.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOne.dismiss();
            }
        });
    }

    @PermissionGrant(1)
    public void permissionHas() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CaptureActivity.class);
        // CLEAR_TOP makes an existing CaptureActivity in the task come forward, with the
        // activities above it removed, instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putInt("FromActivity", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    class AddFriendEvent implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (pop != null) {
                // pop is the popup created in showAddPop; it is closed before moving to
                // SearchFriendActivity.
                pop.cancel();
            }
            ((BasicActivity) getActivity()).toNextActivity(SearchFriendActivity.class);
        }

    }

    class ScanEvent implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            pop.dismiss();
            // Request code 1 must match the @PermissionGrant(1) and @PermissionDenied(1) handlers;
            // the outcome returns through onRequestPermissionsResult.
            MPermissions.requestPermissions(ConversationsFragment.this, 1,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            );
        }

    }

    private class GroupChatEvent implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(getContext(), CreateGroupActivity.class);
            // The result comes back to onActivityResult under CREATE_GROUP.
            startActivityForResult(intent, Constant.TASK_IDS.CREATE_GROUP);
        }
    }
}
