/*
 * Application that, at startup, initializes xUtils, JPush, Baidu Map and the local database, then
 * restores the device and user sessions that earlier runs serialized into private files. Restored
 * ids are copied into the static HttpTaskEntity fields used by request code, and the logged-in
 * flag comes from whether saved access info exists. EaseUI resolves chat names and avatars from
 * the current user, then contacts, then groups. Logout clears the in-memory state, the
 * HttpTaskEntity ids and the saved files, then routes back through MainActivity to LoginActivity.
 */
package com.wellador.org.ff.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.wellador.myxutls.HttpTaskEntity;
import com.wellador.myxutls.db.Db;
import com.wellador.myxutls.deviceRegister.model.DeviceAccessInfo;
import com.wellador.myxutls.userLogin.model.UserAccessInfo;
import com.wellador.myxutls.userRegister.model.UserInfo;
import com.wellador.myxutls.xutil.DateUtils;
import com.wellador.myxutls.xutil.FileUtils;
import com.wellador.myxutls.xutil.SharedPreferenceUtils;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.common.bean.Contacts;
import com.wellador.org.ff.company.bean.Shop;
import com.wellador.org.ff.group.SimpleGroupDao;
import com.wellador.org.ff.group.bean.SimpleGroup;
import com.wellador.org.ff.login.LoginActivity;
import com.wellador.org.ff.own.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.xutils.x;

public class App extends MultiDexApplication {
    /**
     * Assigned at the start of onCreate; getInstance and getHeadFile return or use null before
     * that.
     */
    static App instance;

    private DeviceAccessInfo deviceAccessInfo;
    public File headImg;
    private UserAccessInfo userAccessInfo;
    private UserInfo userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // xUtils must be initialized before any x.http() call such as those in XPost.
        x.Ext.init(this);
        x.Ext.setDebug(false);


        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        //百度地图
        SDKInitializer.initialize(getApplicationContext());

        initDB();
        deviceAccessInfo = getDeviceRegisteredInfo();
        userAccessInfo = getLoginedUserAccessInfo();
        // Logged-in state rests only on whether the userAccessInfo file could be read back.
        setUserLogined(userAccessInfo != null);
        if (deviceAccessInfo != null) HttpTaskEntity.setAppId(deviceAccessInfo.getAppId());
        if (userAccessInfo != null) {
            HttpTaskEntity.setUserId(userAccessInfo.getId());
            HttpTaskEntity.setTemKey(userAccessInfo.getTemKey());
        }
        // User details load only for a logged-in session, so userInfo stays null otherwise.
        if (isUserLogined()) userInfo = getLoginedUserInfo();

        /**配置环信**/
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        EaseUI.getInstance().init(instance, options);
        // Lookup order is own account, then contacts, then groups; a name matching none returns an
        // EaseUser carrying only the username.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                EaseUser user = new EaseUser(username);
                //自己
                if (App.getInstance().getUserInfo() != null && username.equals(userInfo.getEmchatId())) {
                    user.setNickname(userInfo.getName());
                    user.setAvatar(userInfo.getHeadImgUrl());
                } else {
                    //好友
                    Contacts con = ContactDao.getIntent().getDataByEmchatId(username);
                    if (con != null) {
                        user.setNickname(con.getName());
                        user.setAvatar(con.getHeadImgUrl());
                    } else {
                        //群
                        SimpleGroup group = SimpleGroupDao.getIntent().getDataByEmchatId(username);
                        if (group != null) {
                            user.setNickname(group.getName());
                            user.setAvatar(group.getImgUrl());
                        }
                    }
                }
                return user;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // during startup.
        MultiDex.install(this);
    }

    public static File getHeadFile() {
        // Each call yields a new name from the current millisecond time; the file itself is not
        // created here.
        return new File(instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".png");
    }

    public boolean isUserLogined() {
        return userLogined;
    }

    public void setUserLogined(boolean userLogined) {
        this.userLogined = userLogined;
    }

    boolean userLogined;

    public static App getInstance() {
        return instance;
    }

    /**
     * Updates the in-memory value and appId only; saveDeviceRegisteredInfo is needed to keep it
     * across launches.
     */
    public void setDeviceAccessInfo(DeviceAccessInfo data) {
        this.deviceAccessInfo = data;
        if (this.deviceAccessInfo != null) HttpTaskEntity.setAppId(deviceAccessInfo.getAppId());
    }

    public UserAccessInfo getUserAccessInfo() {
        return userAccessInfo;
    }

    /**
     * Does not touch HttpTaskEntity; call updateHttpTaskEntityParams afterwards so requests carry
     * the new user id and key.
     */
    public void setUserAccessInfo(UserAccessInfo userAccessInfo) {
        this.userAccessInfo = userAccessInfo;
    }

    public DeviceAccessInfo getDeviceAccessInfo() {
        return deviceAccessInfo;
    }

    private UserAccessInfo getLoginedUserAccessInfo() {
        return (UserAccessInfo) getObject("userAccessInfo");
    }

    public void saveLoginedUserAccessInfo(UserAccessInfo info) {
        saveObject(info, "userAccessInfo");
    }

    public void saveDeviceRegisteredInfo(@NonNull DeviceAccessInfo data) {
        saveObject(data, "deviceAccessInfo");
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Overwrites the private file named by the key with Java serialization; a non-serializable
     * object fails with an IOException that is only printed.
     */
    private void saveObject(@NonNull Object data, @NonNull String name) {
        try {
            FileOutputStream fops = openFileOutput(name, Context.MODE_PRIVATE);
            ObjectOutputStream oops = new ObjectOutputStream(fops);
            oops.writeObject(data);
            oops.close();
            fops.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private DeviceAccessInfo getDeviceRegisteredInfo() {
        return (DeviceAccessInfo) getObject("deviceAccessInfo");
    }

    /**
     * Returns null when the file is missing or unreadable, because FileNotFoundException is an
     * IOException; callers cast this result directly.
     */
    private Object getObject(String name) {
        Object o = null;
        try {
            FileInputStream fips = openFileInput(name);
            ObjectInputStream oips = new ObjectInputStream(fips);
            o = oips.readObject();
            oips.close();
            fips.close();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Null fields leave the earlier HttpTaskEntity values in place rather than clearing them.
     */
    public void updateHttpTaskEntityParams() {
        if (deviceAccessInfo != null)
            HttpTaskEntity.setAppId(deviceAccessInfo.getAppId());
        if (userAccessInfo != null) {
            HttpTaskEntity.setUserId(userAccessInfo.getId());
            HttpTaskEntity.setTemKey(userAccessInfo.getTemKey());
        }
    }

    public void saveLoginedUserInfo(UserInfo data) {
        saveObject(data, "userInfo");
    }

    public UserInfo getLoginedUserInfo() {
        return (UserInfo) getObject("userInfo");
    }

    public void saveCompanyDraft(Shop shop) {
        saveObject(shop, "companyDraft");
    }

    public Shop restoreCompanyDraft() {
        return (Shop) getObject("companyDraft");
    }

    /**
     * getFilesDir is the directory openFileOutput writes to, so this removes the file saved under
     * that key.
     */
    private void removeObjectCache(String name) {
        File draftFile = new File(getFilesDir(), name);
        if (draftFile.exists()) draftFile.delete();
    }

    public void removeCompanyDraft() {
        removeObjectCache("companyDraft");
    }

    /**
     * Memory, HttpTaskEntity and the saved files are cleared before navigation, so the next screen
     * sees no session.
     */
    public void logout(Activity context) {
        setUserLogined(false);
        setUserInfo(null);
        setUserAccessInfo(null);
        HttpTaskEntity.setUserId(null);
        HttpTaskEntity.setTemKey(null);
        clearUserData();
        logoutToFirstActivity(context);

        /**环信*/
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true, null);
        }

    }

    private void logoutToFirstActivity(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // MainActivity is expected to pass this extra to checkIfFinishToLoginActivity to reach the
        // login screen.
        intent.putExtra("finish", true);
        getInstance().startActivity(intent);
        context.finish();
    }

    private void clearUserData() {
        removeObjectCache("userAccessInfo");
        removeObjectCache("userInfo");

    }

    /**
     * Reacts only to the "finish" extra set by logoutToFirstActivity; when absent or false nothing
     * happens.
     */
    public void checkIfFinishToLoginActivity(Intent it, Activity context) {
        boolean finish = it.getBooleanExtra("finish", false);
        if (finish) {
            context.startActivity(new Intent(context, LoginActivity.class));
            context.finish();
        }
    }

    /**
     * An empty UpDataTime means the bundled database was never copied, so copying runs on a
     * background thread and Db.initDb runs there after onCreate has returned.
     */
    private void initDB() {
        String lastTime = (String) SharedPreferenceUtils.get(this, "UpDataTime", "");
        if (StringUtil.isNull(lastTime)) {
            //开启线程拷贝数据库
            new Thread(new CopyDB()).start();
        } else {
            Db.initDb();
        }
    }

    /**
     * Records the copy time only when the copy succeeds, so a failed copy is retried on the next
     * launch; Db.initDb runs either way.
     */
    class CopyDB implements Runnable {

        @Override
        public void run() {

            String pathStr = "data/data/com.wellador.org.cdt/databases/";
            boolean isCopy = FileUtils.getIntance().assetFileToLocial(App.this, "CEP_db", pathStr);
            if (isCopy)
                SharedPreferenceUtils.put(App.this, "UpDataTime", DateUtils.getCurrentTimeString());
            Db.initDb();
        }

    }
}
