/*
 * Saves or updates a network for a scan result and asks WifiManager to connect to it.
 * connectToNewNetwork classifies the scan through the shared ConfigSec and prunes saved open
 * networks when the target is open. It then reuses a saved configuration with the same quoted SSID
 * and security, or creates one, and adds or updates it. Finally it saves, enables it alone and
 * reconnects. Every call works through the passed WifiManager, and nothing is cached between
 * calls.
 */
package com.wellador.myxutls.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 连接 Wi-Fi（WifiManager 的已保存网络）
 */
@SuppressWarnings("deprecation")
public class Wifi {

    /**
     * Created once and shared by every static method here, so all classification follows the same
     * rules.
     */
    public static final ConfigurationSecurities ConfigSec = ConfigurationSecurities.newInstance();

    /**
     * 为 scanResult 保存（或更新）一个网络配置并连接它。开放网络最多保留 numOpenNetworksKept 个（按优先级删除旧的）。
     * 配置被系统拒绝时返回 false
     */
    public static boolean connectToNewNetwork(Context ctx, WifiManager wifiMgr, ScanResult scanResult,
                                              String password, int numOpenNetworksKept) {
        String security = ConfigSec.getScanResultSecurity(scanResult);
        if (ConfigSec.isOpenNetwork(security)) {
            // Keeps one fewer than the limit to leave room for the network about to be saved; e.g.
            // a limit of 3 keeps 2 existing open networks.
            trimOpenNetworks(wifiMgr, numOpenNetworksKept - 1);
        }
        WifiConfiguration config = getWifiConfiguration(wifiMgr, scanResult, security);
        boolean isNew = config == null;
        if (isNew) {
            config = new WifiConfiguration();
            // Only a new config needs its SSID set; a reused one already carries the matching
            // quoted SSID.
            config.SSID = convertToQuotedString(scanResult.SSID);
        }
        // BSSID is set on every call, which ties the config to the access point just scanned.
        config.BSSID = scanResult.BSSID;
        ConfigSec.setupSecurity(config, security, password);
        int id = isNew ? wifiMgr.addNetwork(config) : wifiMgr.updateNetwork(config);
        // -1 is WifiManager's failure result for both addNetwork and updateNetwork.
        if (id == -1) return false;
        wifiMgr.saveConfiguration();
        // Both calls must succeed, and && skips reconnect when enableNetwork fails.
        return wifiMgr.enableNetwork(id, true) && wifiMgr.reconnect();
    }

    /**
     * 已保存网络中与 scanResult 的 SSID 及 security 相同的配置；没有时返回 null
     */
    public static WifiConfiguration getWifiConfiguration(WifiManager wifiMgr, ScanResult scanResult, String security) {
        String ssid = convertToQuotedString(scanResult.SSID);
        List<WifiConfiguration> configs = wifiMgr.getConfiguredNetworks();
        // A null or empty SSID quotes to "", which returns null without searching.
        if (configs == null || ssid.length() == 0) return null;
        for (WifiConfiguration c : configs) {
            // A null security matches on SSID alone, and the first match in list order wins.
            if (ssid.equals(c.SSID) && (security == null || security.equals(ConfigSec.getWifiConfigurationSecurity(c)))) {
                return c;
            }
        }
        return null;
    }

    private static void trimOpenNetworks(WifiManager wifiMgr, int keep) {
        List<WifiConfiguration> configs = wifiMgr.getConfiguredNetworks();
        if (configs == null) return;
        List<WifiConfiguration> open = new ArrayList<>();
        for (WifiConfiguration c : configs) {
            if (ConfigSec.isOpenNetwork(ConfigSec.getWifiConfigurationSecurity(c))) open.add(c);
        }
        // A negative keep counts as 0 and removes every open network; nothing is removed while the
        // count is within the limit.
        if (open.size() <= Math.max(keep, 0)) return;
        Collections.sort(open, new Comparator<WifiConfiguration>() {
            @Override
            public int compare(WifiConfiguration a, WifiConfiguration b) {
                // Sorts by ascending priority so the lowest-priority networks are removed first;
                // e.g. 5 open networks with keep 2 removes the 3 lowest.
                return a.priority - b.priority;
            }
        });
        for (int i = 0; i < open.size() - Math.max(keep, 0); i++) {
            wifiMgr.removeNetwork(open.get(i).networkId);
        }
        wifiMgr.saveConfiguration();
    }

    private static String convertToQuotedString(String s) {
        if (s == null || s.length() == 0) return "";
        // Text already in quotes is kept; a lone quote character is quoted again because the
        // length must exceed 1.
        return s.startsWith("\"") && s.endsWith("\"") && s.length() > 1 ? s : "\"" + s + "\"";
    }
}
