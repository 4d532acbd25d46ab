/*
 * Runs a vehicle diagnosis screen over Wi-Fi. onCreate injects the views, then initData reads the
 * target SSID and password from the launch extras, registers the broadcast receiver, builds the
 * socket client and switches Wi-Fi on. The receiver moves the connection forward one broadcast at
 * a time. A choice returned from the selection screen sends a fixed request frame and shows one of
 * two lists, and socket replies reach ConnectionListener, which fills the fast-diagnosis list. The
 * isFinish flag decides whether onStop or onDestroy does the release.
 */
package com.wellador.org.ff.toolbox.cardiagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.wellador.myxutls.bean.tcp.DFInfo;
import com.wellador.myxutls.bean.tcp.DFItemInfo;
import com.wellador.myxutls.bean.tcp.PackageCodeInfo;
import com.wellador.myxutls.tcp.ClientConnect;
import com.wellador.myxutls.tcp.SocketClient;
import com.wellador.myxutls.tcp.util.CharsetUtil;
import com.wellador.myxutls.wifi.Wifi;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TempData;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.view.CommonNextRow;
import com.wellador.org.ff.toolbox.cardiagnose.adapter.EnterConterAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Joins the Wi-Fi network named in the launch extras, then opens a socket client once that network
 * is connected. Full teardown, Wi-Fi included, runs when the user leaves through back or the title
 * bar; otherwise the client and receiver are released when the screen is destroyed.
 */
@ContentView(R.layout.activity_wifi_diagnose)
public class WifiDiagnoseActivity extends TitleActivity {

    /**
     * This default only holds until initData overwrites it with the "wifiName" extra.
     */
    private String wifiName = "OmaNB";
    private String wifiPsd;
    WifiManager wifiManager;
    /**
     * Replaced on every scan-results broadcast, and read by findWifiInRange, so it has to be set
     * before that method runs.
     */
    private List<ScanResult> mScanResults;
    /**
     * Kept so breakWifi can look up and remove the saved configuration. It stays null when no scan
     * matched, and then breakWifi does nothing.
     */
    private ScanResult mScanResult;
    private int mNumOpenNetworksKept;
    private int wifiConnectedCount = 0;
    /**
     * Null until the device connects to the target SSID; releaseWifiLock checks for that.
     */
    private WifiManager.WifiLock mWifiLock;
    ClientConnect mClient;
    SocketClient mSocketClient;
    private EnterConterAdapter enterAdapter;
    private List<String> enterControlList;
    private List<String> fastDiagnoseList;
    @ViewInject(R.id.row_diagnose_way)
    CommonNextRow rowDiagnoseWay;
    @ViewInject(R.id.lv_enter_control)
    ListView lvEnterControl;
    @ViewInject(R.id.lv_fast_diagnose)
    ListView lvFastDiagnose;
    /**
     * Holds the "RESULTFLAG" extra: 0 and 1 are handled, and a missing extra gives -1, which
     * matches no case.
     */
    private int diagnoseWay;
    private static final int ENTER_CONTROL = 0;
    private static final int FAST_DIAGNOSE = 1;

    /**
     * Only back and the title-bar left button set this, just before finish(). It picks which of
     * onStop and onDestroy releases the resources.
     */
    private boolean isFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean reg2Event) {
        super.onCreate(savedInstanceState, reg2Event);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before initData, which sets adapters on the injected ListViews.
        x.view().inject(this);
        initView();
        initData();
    }

    private void initData() {
        // The launch intent must carry extras; if it has none, b is null and the next line throws.
        Bundle b = getIntent().getExtras();
        wifiName = b.getString("wifiName");
        wifiPsd = b.getString("wifiPsd");

        IntentFilter filter = new IntentFilter();
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction("android.net.wifi.SCAN_RESULTS");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.RSSI_CHANGED");
        // The chain runs Wi-Fi enabled, then scan, then scan results, then connect, then
        // CONNECTED, then socket connect. The receiver stays registered until an explicit leave
        // reaches onStop, or else until onDestroy.
        registerReceiver(mReceiver, filter);

        // The receiver's callbacks run on the main thread after onCreate returns, so mClient (used
        // on CONNECTED) and wifiManager (used in every branch) are both set before any broadcast
        // is handled.
        initClient();
        initWifi();

        fastDiagnoseList = new ArrayList<>();
        // This adapter is not kept in a field; dfData reaches it through getAdapter().
        lvFastDiagnose.setAdapter(new EnterConterAdapter(this, fastDiagnoseList));
        enterControlList = new ArrayList<>();
        enterAdapter = new EnterConterAdapter(this, enterControlList);
        lvEnterControl.setAdapter(enterAdapter);
        lvEnterControl.setOnItemClickListener(new EnterItemClickListener());
    }

    private void initWifi() {
        showLoadingDialog("\n正在接入车辆....\n");
        mNumOpenNetworksKept = Settings.Secure.getInt(getContentResolver(), Settings.Secure.WIFI_NUM_OPEN_NETWORKS_KEPT, 20);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // 打开wifi功能
        if (!wifiManager.isWifiEnabled()) {
            System.out.print("\n网络未打开...打开网络" + "\n");
            wifiManager.setWifiEnabled(true);
        }
    }

    private void initView() {
        setTitle("车辆诊断");
    }

    @Event(R.id.row_diagnose_way)
    private void onClickEvent(View v) {
        Bundle b = new Bundle();
        b.putStringArrayList("DATA", (ArrayList<String>) TempData.getDiagnoseWay());
        b.putString("TITLE", "选择诊断方式");
        toNextActivity(ItemSelectedSingleActivity.class, b, 1);

    }

    /**
     * Returns the first result whose SSID equals wifiName exactly, or null. When two access points
     * share the SSID, the one earlier in the scan list wins.
     */
    private ScanResult findWifiInRange() {
        for (ScanResult result : mScanResults) {
            if (TextUtils.equals(wifiName, result.SSID)) {
                System.out.print("\n找到合适网络进行链接-----------" + "\n");
                return result;
            }
        }
        return null;
    }

    private String getNowWifiName() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // The platform reports the SSID in quotes, so "\"OmaNB\"" becomes OmaNB before it is
        // compared.
        return info != null ? info.getSSID().replace("\"", "") : "";
    }

    private boolean isConnectRightWifi() {
        return TextUtils.equals(getNowWifiName(), wifiName);
    }


    /**
     * 取得wifi锁
     */
    public void acquireWifiLock() {
        // creatWifiLock must run first, or mWifiLock is null here.
        mWifiLock.acquire();
    }

    /**
     * 释放wifi锁
     */

    public void releaseWifiLock() {
        if (mWifiLock != null && mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    /**
     * 创建一个wifi锁
     */
    public void creatWifiLock() {
        // Runs on every CONNECTED event for the target network, so the field always holds the most
        // recently created lock.
        mWifiLock = wifiManager.createWifiLock("RJ");
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter's literal action strings are the values of these constants. RSSI_CHANGED
            // is registered, but no branch matches it, so it is ignored.
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                mScanResults = wifiManager.getScanResults();   //得到扫描结果
                ScanResult result = findWifiInRange();
                if (result != null) {
                    mScanResult = result;
                    System.out.print("\n当前范围内存在要连接的wifi" + "\n");
                    // When this succeeds, the loading dialog stays up until a CONNECTED broadcast
                    // for the right SSID leads to onConnected.
                    if (!Wifi.connectToNewNetwork(WifiDiagnoseActivity.this, wifiManager, result, wifiPsd, mNumOpenNetworksKept)) {
                        hideLoadingDialog();
                        ToastUtils.showShort(WifiDiagnoseActivity.this, "车辆网络连接失败");
                    }
                } else {
                    hideLoadingDialog();
                    System.out.print("\n找不到想链接的wifi" + "\n");
                    ToastUtils.showShort(WifiDiagnoseActivity.this, "未扫描到车辆网络");
                }
            } else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A missing extra reads as 0, which is WIFI_STATE_DISABLING, and so falls to
                // default.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_ENABLING:
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        System.out.print("\n" + "打开wifi网络" + "----------------" + "\n");
                        // Its results come back as the scan-results broadcast handled above. Each
                        // ENABLED event starts a new scan.
                        wifiManager.startScan();   //可以扫描到周围的wifi网络
                        break;
                    default:
                        break;
                }
            } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    if (state == NetworkInfo.State.CONNECTED) {
                        System.out.print("\n成功链接到wifi" + "\n");
                        // CONNECTED can report any network, such as one saved earlier. Only a
                        // match with wifiName takes the lock and opens the socket; otherwise the
                        // loading dialog stays up.
                        if (isConnectRightWifi()) {
                            creatWifiLock();
                            acquireWifiLock();
                            System.out.print("\nwifi链接正确" + "\n");
                            mClient.connect();
                        }

                    } else if (state == NetworkInfo.State.CONNECTING) {
                    }
                }
            }
        }
    };

    private void breakWifi() {
        // Acts only while connected to the target and with a recorded match. Wi-Fi is turned off
        // only if removing the network and saving the configuration both succeed.
        if (isConnectRightWifi() && mScanResult != null) {
            WifiConfiguration config = null;
            String mScanResultSecurity = Wifi.ConfigSec.getScanResultSecurity(mScanResult);
            config = Wifi.getWifiConfiguration(wifiManager, mScanResult, mScanResultSecurity);
            if (config != null && wifiManager.removeNetwork(config.networkId)) {
                if (wifiManager.saveConfiguration()) {
                    wifiManager.setWifiEnabled(false);
                }
            }
        }
    }


    private void initClient() {
        mClient = new ClientConnect();
        // The same socket client is used for sending in onActivityResult and for disconnecting on
        // release.
        mSocketClient = mClient.getLocalSocketClient();
        mClient.setConnectEvent(new ConnectionListener());
    }


    @Override
    public void onLeftClicked() {
        // The flag is set before finish() so that the onStop which follows takes the full release
        // path.
        isFinish = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        isFinish = true;
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when the selection screen or ModelActivity covers this one. isFinish is
        // false then, so nothing is released and the vehicle link survives.
        if (isFinish) {
            breakWifi();
            mClient.unRegisterListener();
            mSocketClient.disconnect();
            unregisterReceiver(mReceiver);
            releaseWifiLock();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without an explicit leave (the system ends the screen, or makes it again on rotation)
        // onStop released nothing: the client and the receiver go with the screen, Wi-Fi stays on.
        if (!isFinish) {
            mClient.unRegisterListener();
            mSocketClient.disconnect();
            unregisterReceiver(mReceiver);
            releaseWifiLock();
        }
    }

    private void selectEnterControl() {
        // The list is refilled from TempData on each selection, so entries do not pile up.
        enterControlList.clear();
        enterControlList.addAll(TempData.getControlUnit());
        switchDiagnoseWay(ENTER_CONTROL);
    }

    private void switchDiagnoseWay(int way) {
        if (way == ENTER_CONTROL) {
            lvEnterControl.setVisibility(View.VISIBLE);
            lvFastDiagnose.setVisibility(View.GONE);
            // Only this adapter is notified here; the fast-diagnosis adapter is notified in
            // dfData.
            enterAdapter.notifyDataSetChanged();
        } else {
            lvEnterControl.setVisibility(View.GONE);
            lvFastDiagnose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored.
        switch (resultCode) {
            case TitleActivity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // With RESULT_OK, data and its extras must be non-null.
                        diagnoseWay = data.getExtras().getInt("RESULTFLAG", -1);
                        // Both handled choices send the same frame. 1 shows the control-unit list
                        // and 0 shows the fast-diagnosis list; any other value does nothing.
                        switch (diagnoseWay) {
                            case 1:
                                mSocketClient.sendData(CharsetUtil.toByte("6800000081000000000000000004002170040e011c00000000000000050000010200000202000003020000040200000502CFCB16"));
                                selectEnterControl();
                                break;
                            case 0:
                                mSocketClient.sendData(CharsetUtil.toByte("6800000081000000000000000004002170040e011c00000000000000050000010200000202000003020000040200000502CFCB16"));
                                // Cleared first so that dfData replies append to an empty list.
                                fastDiagnoseList.clear();
                                switchDiagnoseWay(FAST_DIAGNOSE);
                                break;
                        }

                        break;

                }
            default:
                break;
        }
    }

    class EnterItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Bundle bundle = new Bundle();
            // Position i indexes enterControlList, the list behind enterAdapter.
            bundle.putString("title", enterControlList.get(i));
            toNextActivity(ModelActivity.class, bundle);
        }
    }

    class ConnectionListener implements ClientConnect.ConnectEvent {
        @Override
        public void onConnected() {
            // Hides the dialog opened in initWifi, which ends a successful setup.
            hideLoadingDialog();
        }

        @Override
        public void packageData(PackageCodeInfo packageCodeInfo) {

        }

        @Override
        public void connectedDefault() {

        }

        @Override
        public void dfData(DFInfo dfInfo) {
            for (DFItemInfo item : dfInfo.getDataList()) {
                // Each entry is the name, two spaces, then the content converted by HexToInt. The
                // list keeps growing across replies until choice 0 clears it.
                fastDiagnoseList.add(item.getName() + "  " + CharsetUtil.HexToInt(item.getContent()));
            }
            ((BaseAdapter) lvFastDiagnose.getAdapter()).notifyDataSetChanged();
        }
    }
}
