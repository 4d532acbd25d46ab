/*
 * Shows the splash screen, optionally syncs the data dictionary, and then moves on to the guide or
 * the main screen. Each onStart loads chat groups and conversations if the chat client was logged
 * in before. It then either requests an incremental dictionary sync from the stored last-sync time
 * or, without one, schedules the exit directly. The sync reply saves all seven dictionary parts
 * and the new sync time, then schedules the same delayed exit, so the screen leaves 2500 ms after
 * the reply or after start. goNextActivity keeps a first-launch flag in its own preferences file.
 */
package com.wellador.org.ff.own;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.wellador.myxutls.db.AeraDao;
import com.wellador.myxutls.db.BrandSeriesDao;
import com.wellador.myxutls.db.BrandTopDao;
import com.wellador.myxutls.db.DataDirDao;
import com.wellador.myxutls.db.DataItemDao;
import com.wellador.myxutls.db.DataItemStatusDao;
import com.wellador.myxutls.db.ModuleBranchDao;
import com.wellador.myxutls.db.bean.DataDictionaryInfo;
import com.wellador.myxutls.xutil.SharedPreferenceUtils;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.login.GuideActivity;

import de.greenrobot.event.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 启动页面
 */
@ContentView(R.layout.activity_splash)
public class SplashActivity extends TitleActivity{
    private long start;
    private final int sleepTime = 2000; // 启动睡眠时间
    private SharedPreferences setting;//share prefernces的读写工具接口
    private SharedPreferences.Editor editor;//share prefernces的编辑
    private String SHARE_APP_TAG = "spfile";// 应用程序标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,true);
        x.view().inject(this);

    }


    private void initData() {
        initDB();                       // 初始化数据字典数据库
    }


    @Override
    protected void onStart() {
        super.onStart();

        start = System.currentTimeMillis();

        if(EMClient.getInstance().isLoggedInBefore()) {
            // 获取到所有的会话，包括暂时没有聊天记录的会话
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
        }
        initData();
    }


    /**
     * 有上次同步时间时，请求数据字典增量同步
     */
    private void initDB() {
        // A sync request is sent only when a previous sync time is stored. Without one (a fresh
        // install, while App still copies the bundled dictionary) the splash leaves after the delay.
        String lastTime = (String) SharedPreferenceUtils.get(SplashActivity.this,"UpDataTime", "");
        if(!StringUtil.isNull(lastTime)){
            // The reply is handled by DataDirSynEvent, which schedules the exit itself, so this
            // branch does not call leaveLater.
            RequestMethod.getInstance().DataDirSyn(lastTime);
        }else{
            leaveLater();
        }
    }

    @Subscribe
    public void DataDirSynEvent(ApiEvents.DataDirSynEvent<DataDictionaryInfo> event){
        // A valid event with null data saves nothing and keeps the old sync time, and an invalid
        // event shows its message as a toast. In every case the exit is still scheduled, so a
        // failed sync does not keep the splash open.
        if(event.isValid()){
            DataDictionaryInfo mDataInfo = event.getData();
            if(mDataInfo!=null){
                DataDirDao.getIntent().saveDataDir(mDataInfo.getDictionary());
                AeraDao.getIntent().saveDataDir(mDataInfo.getArea());
                BrandTopDao.getIntent().saveDataDir(mDataInfo.getBrandTop());
                BrandSeriesDao.getIntent().saveDataDir(mDataInfo.getBrandSeries());
                DataItemDao.getIntent().saveDataDir(mDataInfo.getDataItem());
                DataItemStatusDao.getIntent().saveDataDir(mDataInfo.getDataItemStatus());
                ModuleBranchDao.getIntent().saveDataDir(mDataInfo.getModuleBranch());
                // The sync time is written after all seven tables are saved, so the next launch
                // asks for changes since this reply's latest time.
                SharedPreferenceUtils.put(SplashActivity.this,"UpDataTime",mDataInfo.getLatestTime());
            }
        }else{
            Toast.makeText(SplashActivity.this,event.getMsg(),Toast.LENGTH_SHORT).show();
        }

        leaveLater();
    }

    private void leaveLater() {
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            public void run() {
                goNextActivity();
            };
        };
        // Example: a sync reply arriving 800 ms after onStart moves on from the splash at about
        // 3300 ms.
        timer.schedule(timerTask, 2500);
    }

    /**
     * 判断是否第一次启动，是则引导页，否则主界面。
     */
    private void goNextActivity(){
        setting = getSharedPreferences(SHARE_APP_TAG, 0);
        editor = setting.edit();

        // A missing FIRST key reads as true, so the first launch goes to the guide and stores
        // false, and later launches go straight to MainActivity. Mode 0 opens the file in private
        // mode.
        boolean isFirst = setting.getBoolean("FIRST", true);
        if (isFirst) {
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
            startActivity(intent);
            editor.putBoolean("FIRST", false);
            editor.commit();
        } else {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
        }
        //结束当前页面
        finish();
    }
}
