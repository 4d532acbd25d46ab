/*
 * Keeps the local dictionary database current, then stops itself. On each start it reads the
 * stored "UpDataTime" value. When that value is empty, a worker thread copies the bundled "CEP_db"
 * asset into the databases folder, and the handler stops the service once the thread reports back.
 * Otherwise the service asks the server for changes since that time. The reply arrives through the
 * EventBus subscriber, which writes every table, stores the new time and stops the service. The
 * EventBus registration made in onCreate is what lets that reply reach this instance.
 */
package com.wellador.org.ff.own.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.wellador.myxutls.db.AeraDao;
import com.wellador.myxutls.db.BrandSeriesDao;
import com.wellador.myxutls.db.BrandTopDao;
import com.wellador.myxutls.db.DataDirDao;
import com.wellador.myxutls.db.DataItemDao;
import com.wellador.myxutls.db.DataItemStatusDao;
import com.wellador.myxutls.db.ModuleBranchDao;
import com.wellador.myxutls.db.bean.DataDictionaryInfo;
import com.wellador.myxutls.xutil.DateUtils;
import com.wellador.myxutls.xutil.FileUtils;
import com.wellador.myxutls.xutil.SharedPreferenceUtils;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class DataSynService extends Service {

    /**
     * Created on the thread that builds the service, so messages sent from the copy thread are
     * handled there. The message content is ignored, and any message stops the service.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.print("\n服务启动\n");
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String lastTime = (String) SharedPreferenceUtils.get(this, "UpDataTime", "");
        if (StringUtil.isNull(lastTime)) {
            // The copy does blocking file work, so it runs off the service thread.
            new Thread(new CopyDB()).start();
        } else {
            RequestMethod.getInstance().DataDirSyn(lastTime);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed service receives no further sync
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class CopyDB implements Runnable {

        @Override
        public void run() {
            String pathStr = "data/data/com.wellador.org.cdt/databases/";
            boolean isCopy = FileUtils.getIntance().assetFileToLocial(DataSynService.this,
                    "CEP_db", pathStr);
            // The time is stored only when the copy succeeds. A failed copy leaves the value
            // empty, so the next start tries the copy again instead of syncing.
            if (isCopy) {
                SharedPreferenceUtils.put(DataSynService.this, "UpDataTime", DateUtils
                        .getCurrentTimeString());
            }
            Message msg = new Message();
            msg.what = 1;
            msg.obj = isCopy;
            handler.sendMessage(msg);
        }
    }

    @Subscribe
    public void DataDirSynEvent(ApiEvents.DataDirSynEvent<DataDictionaryInfo> event) {
        // On an invalid event nothing is saved and the stored time stays, so the next start asks
        // again from the same time.
        if (event.isValid()) {
            DataDictionaryInfo mDataInfo = event.getData();
            if (mDataInfo != null) {
                DataDirDao.getIntent().saveDataDir(mDataInfo.getDictionary());
                AeraDao.getIntent().saveDataDir(mDataInfo.getArea());
                BrandTopDao.getIntent().saveDataDir(mDataInfo.getBrandTop());
                BrandSeriesDao.getIntent().saveDataDir(mDataInfo.getBrandSeries());
                DataItemDao.getIntent().saveDataDir(mDataInfo.getDataItem());
                DataItemStatusDao.getIntent().saveDataDir(mDataInfo.getDataItemStatus());
                ModuleBranchDao.getIntent().saveDataDir(mDataInfo.getModuleBranch());
                // Saved after all the tables, so the next sync starts from the server's latest
                // time.
                SharedPreferenceUtils.put(this, "UpDataTime", mDataInfo.getLatestTime());
            }
        } else {
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, including a valid event that carries null data.
        stopSelf();
    }
}
