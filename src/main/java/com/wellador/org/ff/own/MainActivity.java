/*
 * Hosts the main tabbed screen: four fragments from the layout are looked up and hidden, and then
 * one at a time is shown as the radio-group menu changes, with any tab switch opening the login
 * screen instead when no user is logged in. On creation it starts device registration and, for a
 * logged-in user, a friend-list sync and a user-center refresh. Their results arrive through the
 * @Subscribe methods, which store the data in App and the DAOs. A chat message listener refreshes
 * the conversation tab when it is showing, and a connection listener logs the user out or shows a
 * toast on disconnect. mCurrentFg is the state that switchMenu, the refreshers and hideAllFragment
 * share.
 */
package com.wellador.org.ff.own;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.util.NetUtils;
import com.wellador.myxutls.deviceRegister.Constant;
import com.wellador.myxutls.deviceRegister.DeviceRegisterTask;
import com.wellador.myxutls.deviceRegister.Util;
import com.wellador.myxutls.deviceRegister.model.DeviceAccessInfo;
import com.wellador.myxutls.deviceRegister.model.DeviceInfo;
import com.wellador.myxutls.userCenter.RefreshUserCenterTask;
import com.wellador.myxutls.userCenter.model.RefreshUserCenterTaskEntity;
import com.wellador.myxutls.userRegister.model.UserInfo;
import com.wellador.myxutls.xutil.LoggerUtil;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.BasicActivity;
import com.wellador.org.ff.common.ContactDao;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.bean.Contacts;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.contacts.ChatActivity;
import com.wellador.org.ff.contacts.ConversationsFragment;
import com.wellador.org.ff.group.SimpleGroupDao;
import com.wellador.org.ff.group.bean.SimpleGroup;
import com.wellador.org.ff.login.LoginActivity;

import de.greenrobot.event.Subscribe;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainActivity extends BasicActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.rg_main_menu)
    RadioGroup rgMenu;

    /**
     * The fragment last shown by switchMenu. It is null until the first switch, so switchMenu and
     * hideAllFragment skip hiding it then. It is compared by identity with messageFragment to
     * decide whether the conversation list should refresh.
     */
    private Fragment mCurrentFg;
    private Fragment mToolBoxFragment;
    private Fragment mMeFragment;
    private Fragment nearFragment;
    private Fragment messageFragment;
    FragmentManager mFm;
    /**
     * Static, so it is shared by every instance of this activity. The first back press sets it,
     * and a timer clears it 2000 ms later.
     */
    private static boolean mBackKeyPressed = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // mFm must be set before initView, because initFragments commits its hide transaction
        // through it.
        mFm = getSupportFragmentManager();
        setContentView(R.layout.activity_main);
        // Injection fills rgMenu from R.id.rg_main_menu. It has to run after setContentView and
        // before initView, which attaches a listener to rgMenu.
        x.view().inject(this);
        initView();
        // Registration is attempted at once with full device info. onRequestPermissionsResult
        // issues a second registration when a phone-state permission result arrives.
        deviceRegister(Util.getDeviceInfo(this));

        // Both requests need a logged-in user. GetFriendsEvent results are handled by
        // onGetFriendsEvent.
        if (App.getInstance().isUserLogined()) {
            //同步好友信息
            RequestMethod.getInstance().getFriendList();

            //更新用户中心
            new RefreshUserCenterTask.Builder()
                    .setEntity(new RefreshUserCenterTaskEntity())
                    .build()
                    .execute();
        }
    }

    @Subscribe
    public void onGetFriendsEvent(HttpEvents.GetFriendsEvent<List<Contacts>> event) {
        // Only a valid event with non-null data reaches the DAO. The contact list is saved, and
        // the conversation list is refreshed only if the message tab is the current fragment.
        if (event.isValid()) {
            if (event.getData() != null) {
                ContactDao.getIntent().saveDataDir(event.getData());
                if (mCurrentFg == messageFragment) {
                    ((ConversationsFragment) messageFragment).refresh();
                }
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        App.getInstance().checkIfFinishToLoginActivity(intent, this);
    }

    private void deviceRegister(DeviceInfo deviceInfo) {
        new DeviceRegisterTask.Builder()
                .setEntity(deviceInfo)
                .build()
                .execute();
    }

    @Subscribe
    public void onDeviceRegistered(ApiEvents.EquipmentRegisiterEvent<DeviceAccessInfo> event) {
        // On a valid result the access info is set in App and persisted. The HTTP task parameters
        // are updated only after that.
        if (event.isValid()) {
            App.getInstance().setDeviceAccessInfo(event.getData());
            App.getInstance().saveDeviceRegisteredInfo(event.getData());
            App.getInstance().updateHttpTaskEntityParams();
        }
    }

    @Subscribe
    public void onGetUserInfoEvent(ApiEvents.GetUserInfoEvent<UserInfo> event) {
        // The message is logged whether or not the event is valid. Only a valid event updates the
        // saved and in-memory user info.
        LoggerUtil.i(event.getMsg());
        if (event.isValid()) {
            App.getInstance().saveLoginedUserInfo(event.getData());
            App.getInstance().setUserInfo(event.getData());
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the phone-state request code is handled here. With the permission granted, the real
        // device info is sent. Otherwise Util supplies random device info, so registration runs in
        // both cases.
        if (requestCode == Constant.TASK_IDS.REQUEST_PERMISSION_PHONE_STATE) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceRegister(Util.getDeviceInfo(this));
            } else {
                deviceRegister(Util.getRandomDeviceInfo(this));
            }
        }
    }

    private void initView() {
        // Fragments must be looked up first, because the listener below casts messageFragment to
        // ConversationsFragment.
        initFragments();
        ((ConversationsFragment) messageFragment).setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {

            @Override
            public void onListItemClicked(EMConversation conversation) {
                // Group conversations open ChatActivity with chatType 2 and the group name as
                // title, and one-to-one chats use chatType 1 and the contact name. The
                // conversation user name is both the chat id and the lookup key in each DAO. When
                // no local record matches, no title is put in the bundle. Other conversation types
                // open nothing.
                if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    Bundle data=new Bundle();
                    data.putString("userId",conversation.getUserName());
                    data.putInt("chatType",2);
                    SimpleGroup simpleGroup = SimpleGroupDao.getIntent().getDataByEmchatId(conversation.getUserName());
                    if (simpleGroup != null) {
                        data.putString("title",simpleGroup.getName());
                    }
                    toNextActivity(ChatActivity.class,data);
                } else if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                    Bundle data=new Bundle();
                    data.putString("userId",conversation.getUserName());
                    Contacts contacts = ContactDao.getIntent().getDataByEmchatId(conversation.getUserName());
                    if (contacts != null) {
                        data.putString("title",contacts.getName());
                    }
                    data.putInt("chatType",1);
                    toNextActivity(ChatActivity.class,data);
                }
            }
        });

        // The listener is attached after initFragments has already opened the message tab, so that
        // first switch does not pass through onCheckedChanged.
        rgMenu.setOnCheckedChangeListener(this);
    }

    private void initFragments() {
        mToolBoxFragment = getSupportFragmentManager().findFragmentById(R.id.fg_tool_box);
        mMeFragment = getSupportFragmentManager().findFragmentById(R.id.fg_personal_center);
        messageFragment = getSupportFragmentManager().findFragmentById(R.id.fg_message);
        nearFragment = getSupportFragmentManager().findFragmentById(R.id.fg_near);
        // All four fragments start hidden, so the first switchMenu, with mCurrentFg still null,
        // only has to show its target.
        mFm.beginTransaction()
                .hide(mMeFragment)
                .hide(mToolBoxFragment)
                .hide(messageFragment)
                .hide(nearFragment)
                .commit();
        // Opens the conversation tab for a logged-in user, or otherwise the login screen with
        // request code 102.
        switchMenuCheckIfNeedLogin(messageFragment);
    }

    private void refreshUIWithMessage() {
        // The refresh touches fragment views, so it is posted to the UI thread from the message
        // callback.
        runOnUiThread(new Runnable() {
            public void run() {
                if (mCurrentFg == messageFragment) {
                    // 刷新最近会话界面
                    ((ConversationsFragment) messageFragment).refresh();
                }
            }
        });
    }

    private void switchMenu(@NonNull Fragment target) {
        FragmentTransaction transaction = mFm.beginTransaction();
        // Example: moving from the message tab to the near tab hides messageFragment and shows
        // nearFragment in one commit. On the very first call nothing is hidden.
        if (mCurrentFg != null) {
            transaction.hide(mCurrentFg);
        }
        transaction.show(target).commit();
        mCurrentFg = target;

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /** Added on each tab switch; the chat client keeps one registration of it. */
    private final EMMessageListener messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                //This method is called when new messages arrive
                for (EMMessage message : messages) {
                    // Each message in the batch goes to the notifier, and then one refresh is
                    // requested for the whole batch.
                    EaseUI.getInstance().getNotifier().onNewMsg(message);
                }
                refreshUIWithMessage();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                //收到透传消息
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
                //Reporting results, not processed yet
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {
                //Reporting results, not processed yet
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                //This method is called when message status changed
            }
        };

    private void hideAllFragment() {
        if (mCurrentFg != null) {
            // Hiding only mCurrentFg is enough while switchMenu keeps at most one fragment shown.
            mFm.beginTransaction().hide(mCurrentFg).commit();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button maps to one fragment, always through the login check. An unknown id
        // does nothing.
        switch (checkedId) {
            case R.id.rbtn_msg:
                //消息
                switchMenuCheckIfNeedLogin(messageFragment);
                break;
            case R.id.rbtn_near:
                //附近
                switchMenuCheckIfNeedLogin(nearFragment);
                break;
            case R.id.rbtn_feature:
                //发现
                switchMenuCheckIfNeedLogin(mToolBoxFragment);
                break;
            case R.id.rbtn_me:
                //我的
                switchMenuCheckIfNeedLogin(mMeFragment);
                break;
            default:
                break;
        }
    }

    private void switchMenuCheckIfNeedLogin(@NonNull Fragment target) {
        if (App.getInstance().isUserLogined()) {
            switchMenu(target);
        } else {
            // 102 is the request code that onActivityResult matches to detect a finished login.
            toNextActivity(LoginActivity.class,
                    102);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 &&
                resultCode == RESULT_OK) {
            // rgMenu.check fires onCheckedChanged when the checked button changes, and the
            // explicit switchMenu then shows the same fragment again. The user center is then
            // refreshed as in onCreate.
            rgMenu.check(R.id.rbtn_msg);
            switchMenu(messageFragment);
            //更新用户中心
            new RefreshUserCenterTask.Builder()
                    .setEntity(new RefreshUserCenterTaskEntity())
                    .build()
                    .execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection listener is added on each resume, and setContactListener is given a new
        // instance each time.
        EMClient.getInstance().addConnectionListener(connectionListener);
        EMClient.getInstance().contactManager().setContactListener(new eMContactListener());
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // The chat client holds both listeners; they go with this screen.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first press shows a toast and sets the flag for 2000 ms, and a second press inside
        // that window finishes the activity and ends the process. Example: presses at 0 ms and
        // 1500 ms exit, while presses at 0 ms and 2500 ms only show the toast twice.
        if (mBackKeyPressed == false) {
            ToastUtils.showShort(this, "再按一次退出程序");
            mBackKeyPressed = true;
            new Timer().schedule(new TimerTask() {
                public void run() {
                    mBackKeyPressed = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Each callback only prints the user name, and for invitations the reason, to standard output.
     * No state is changed.
     */
    class eMContactListener implements EMContactListener {
        @Override
        public void onContactAgreed(String username) {
            //---->好友请求被同意
            System.out.print("\n onContactAgreed ---->" + username + "\n");
        }

        @Override
        public void onContactRefused(String username) {
            //---->好友请求被拒绝
            System.out.print("\n onContactRefused ---->" + username + "\n");
        }

        @Override
        public void onContactInvited(String username, String reason) {
            //---->收到好友邀请
            System.out.print("\n onContactInvited ---->" + username + "想加您为好友------>理由：" + reason + "\n");
        }

        @Override
        public void onContactDeleted(String username) {
            //---->被删除时回调此方法
            System.out.print("\n onContactDeleted ---->" + username + "\n");
        }

        @Override
        public void onContactAdded(String username) {
            //---->增加了联系人时回调此方法
            System.out.print("\n onContactAdded ---->" + username + "\n");
        }
    }

    ;

    /** Added on each resume; the chat client keeps one registration of it. */
    private final MyConnectionListener connectionListener = new MyConnectionListener();

    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // The handling is posted to the UI thread because it shows toasts and logs out through
            // App.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.print("\nonDisconnected error = " + error + "\n");
                    // Codes 207 and 206 both log the user out, and code 2 is ignored. Any other
                    // code shows a toast whose text depends on whether NetUtils reports a network.
                    if (error == 207) {
                        // 帐号已经被移除
                        App.getInstance().logout(MainActivity.this);
                        System.out.print("\n账号已经被移除\n");

                    } else if (error == 206) {
                        // 帐号在其他设备登陆
                        System.out.print("\n账号在其他设备登录\n");
                        App.getInstance().logout(MainActivity.this);
                    } else {
                        if (error != 2) {
                            if (NetUtils.hasNetwork(MainActivity.this)) {
                                //连接不到聊天服务器
                                ToastUtils.showShort(MainActivity.this, "链接聊天服务器失败");
                            } else {
                                //当前网络不可用，请检查网络设置
                                ToastUtils.showShort(MainActivity.this, "当前网络不可用，请检查网络设置");
                            }
                        }
                    }
                }
            });
        }
    }
}
