/*
 * Tests the car-diagnosis flow: choosing Wi-Fi and a car, joining the device's access point
 * through Robolectric's Wi-Fi shadows, then reading the diagnosis lists while a CdtDevice counts
 * the links it gets. Two private helpers play the phone's part: one broadcasts Wi-Fi switched on
 * and a scan result, and the other also checks the network the app configured and broadcasts a
 * connection to it. The remaining tests cover teardown when the system ends the screen, a join the
 * phone refuses, a car page that failed to load, and the fault-code web page fed from its asset.
 * Screens are reached and answered through Toolbox.
 */
package com.wellador.org.ff.toolbox.cardiagnose;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.toolbox.Toolbox;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.util.Collections;
import java.util.Scanner;

import standin.CdtDevice;

import static com.wellador.org.ff.toolbox.Toolbox.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarDiagnoseTest {

    /** Picks the row-th entry of the picker that the screen opens from one of its rows. */
    private static void choose(android.app.Activity screen, int from, int row) {
        Host.click(screen, from);
        ItemSelectedSingleActivity picker = Toolbox.next(screen, ItemSelectedSingleActivity.class);
        Toolbox.tapRow(picker, R.id.lv_select_item, row);
        // The picker's choice reaches the screen only when returnTo hands the result back, so the
        // chosen value can be read once this returns.
        Toolbox.returnTo(screen, picker);
    }

    /** The device's access point found by the phone's Wi-Fi: switched on, then a scan. */
    private static WifiManager scanTheDevicesAccessPoint() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // A single scan result whose SSID matches the wifiName the diagnosis screen is given,
        // secured with WPA2.
        ScanResult ap = new ScanResult();
        ap.SSID = "OMADJ";
        ap.BSSID = "02:00:00:0c:d7:01";
        ap.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(ap));
        // Wi-Fi is reported as enabled before the scan results are announced, and the main looper
        // is idled so the app's receivers have run before the manager is returned.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return wifi;
    }

    /** ... then joined. */
    private static void joinTheDevicesAccessPoint() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = scanTheDevicesAccessPoint();
        WifiConfiguration joined = null;
        // Configured networks keep their SSID wrapped in double quotes, hence the quoted
        // comparison; the loop keeps the last match, and if none matches the next line fails on
        // null.
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) if ("\"OMADJ\"".equals(c.SSID)) joined = c;
        assertEquals("\"omkj@2015\"", joined.preSharedKey);

        // The phone is then made to report the joined SSID and a connected Wi-Fi NetworkInfo,
        // announced by a network-state broadcast.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("OMADJ");
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
    }

    @Test
    public void theCarIsDiagnosedThroughTheDevicesWifiAndTcp() {
        // The device's link count is sampled below to tell whether the screen opened a new
        // connection.
        CdtDevice device = CdtDevice.start();
        Toolbox.login(Host.newUser("车主"));
        // The new user's only car; its plate is later compared with the car the selection screen
        // hands back.
        String plate = Toolbox.addCar(Toolbox.newPlate(), "010101").getString("plateNumber");
        CarConnectionActivity connection = Toolbox.next(Toolbox.tap(R.id.ll_tool_my_diagnose), CarConnectionActivity.class);
        // Row 0 of the connection-way picker is Wifi, as the next assertion checks.
        choose(connection, R.id.row_connection_way, 0);
        assertEquals("Wifi", Toolbox.row(connection, R.id.row_connection_way));
        Host.click(connection, R.id.row_connection_car);
        SelectCarActivity cars = Toolbox.next(connection, SelectCarActivity.class);
        Host.until(() -> Toolbox.rows(cars, R.id.lv_mycar) == 1);
        Toolbox.tapRow(cars, R.id.lv_mycar, 0);
        Toolbox.returnTo(connection, cars);
        assertEquals(plate, connection.diagnoseCarInfo.getPlateNumber());
        Host.click(connection, R.id.btn_header_title_right);

        // The diagnosis screen is built here rather than through Toolbox.next so that the test
        // keeps its ActivityController and can pause, stop and destroy it at the end; opened skips
        // permission requests, and getNextStartedActivity then takes the intent off the queue.
        Intent opened = Toolbox.opened(connection);
        shadowOf(connection).getNextStartedActivity();
        ActivityController<WifiDiagnoseActivity> screen = Robolectric.buildActivity(WifiDiagnoseActivity.class, opened).setup();
        WifiDiagnoseActivity diagnose = screen.get();
        // The waiting dialog stays up until the join: the link count taken before joining must
        // grow, and the dialog must close.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        int links = device.links;
        joinTheDevicesAccessPoint();
        Host.until(() -> device.links > links && !ShadowDialog.getLatestDialog().isShowing());

        choose(diagnose, R.id.row_diagnose_way, 0);
        // Diagnosis way 0 fills the fast-diagnosis list with five rows; position 1 is read
        // straight from the adapter because each row view is itself a TextView.
        Host.until(() -> Toolbox.rows(diagnose, R.id.lv_fast_diagnose) == 5);
        assertEquals(View.VISIBLE, diagnose.findViewById(R.id.lv_fast_diagnose).getVisibility());
        android.widget.ListView fast = diagnose.findViewById(R.id.lv_fast_diagnose);
        assertEquals("010201  1500", ((android.widget.TextView) fast.getAdapter().getView(1, null, fast)).getText().toString());

        // Way 1 shows the enter-control list instead, and its first row opens the engine module.
        choose(diagnose, R.id.row_diagnose_way, 1);
        assertEquals(View.VISIBLE, diagnose.findViewById(R.id.lv_enter_control).getVisibility());
        Toolbox.tapRow(diagnose, R.id.lv_enter_control, 0);
        ModelActivity model = Toolbox.next(diagnose, ModelActivity.class);
        assertEquals("MR 发动机模块", text(model, R.id.tv_header_title));
        Host.click(model, R.id.ll_actualy_value);
        ActualValueActivity values = Toolbox.next(model, ActualValueActivity.class);
        // The actual-values screen shows seven tabs.
        assertEquals(7, ((TabLayout) values.findViewById(R.id.tab_item)).getTabCount());

        // Leaving by back and then tearing the screen down must close every open link to the
        // device and switch the phone's Wi-Fi off.
        diagnose.onBackPressed();
        screen.pause().stop().destroy();
        Host.until(() -> device.openLinks() == 0);
        assertFalse(((WifiManager) connection.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }

    /** Left without back or the title bar (the system ends it, or it is made again on rotation): the scan receiver goes with it. */
    @Test
    public void aScreenTheSystemEndsLeavesNoReceiver() {
        // The screen is built with the extras the connection screen passes, then taken through its
        // whole lifecycle without back; afterwards no receiver may match a scan-results broadcast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiDiagnoseActivity.class)
                .putExtra("wifiName", "OMADJ").putExtra("wifiPsd", "omkj@2015");
        Robolectric.buildActivity(WifiDiagnoseActivity.class, intent).setup().pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).isEmpty());
    }

    /** A page of cars that failed to load is asked for again by the next "more"; a pull empties the list until page 1 is back. */
    @Test
    public void aCarPageThatFailedIsAskedForAgain() {
        JSONObject me = Host.newUser("车主");
        Toolbox.login(me);
        // Six cars against a first page of five means the sixth can only come from the next page.
        for (int i = 0; i < 6; i++) Toolbox.addCar(Toolbox.newPlate(), "010101");
        SelectCarActivity cars = Robolectric.buildActivity(SelectCarActivity.class).setup().get();
        Host.until(() -> Toolbox.rows(cars, R.id.lv_mycar) == 5);
        // The first "more" fails with the login toast, and the second is asked for with the
        // session restored; reaching six rows shows the failed page was requested again rather
        // than skipped.
        Toolbox.moreAfterAFailedPage(cars, R.id.lv_mycar, me);
        Host.until(() -> Toolbox.rows(cars, R.id.lv_mycar) == 6);
        // Right after the pull, before page 1 comes back, the list holds only its header and
        // footer.
        cars.onRefresh();
        android.widget.ListView lv = cars.findViewById(R.id.lv_mycar);
        assertEquals(lv.getHeaderViewsCount() + lv.getFooterViewsCount(), lv.getCount());
    }

    @Test
    public void aJoinThePhoneRefusesTakesTheWaitingDialogDown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiDiagnoseActivity.class)
                .putExtra("wifiName", "OMADJ").putExtra("wifiPsd", "omkj@2015");
        Robolectric.buildActivity(WifiDiagnoseActivity.class, intent).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With adding a network set to fail, the scan alone makes the screen try to join; the
        // refusal must close the dialog and show the connection-failed toast.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setAddNetworkFailure();
        scanTheDevicesAccessPoint();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("车辆网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFaultPageShowsTheFaultsInItsAsset() throws Exception {
        Toolbox.login(Host.newUser("车主"));
        FaultCodeDetialActivity page = Toolbox.next(Toolbox.tap(R.id.ll_tool_cdt_function), FaultCodeDetialActivity.class);
        WebView web = page.findViewById(R.id.web_faultcode);
        // The page loads its bundled asset, and that asset must define the JS function the screen
        // calls.
        assertEquals("file:///android_asset/fault_code_show.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open("fault_code_show.html")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("function showInfoFromJava(jsonText)"));
        }
        // Finishing the page load makes the screen evaluate a call to that function with a JSON
        // array of faults, one of them with code 00627.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js.startsWith("javascript:showInfoFromJava('[{"));
        assertTrue(js.contains("\"faultCode\":\"00627\""));
    }
}
