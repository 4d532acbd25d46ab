/*
 * Abstract strategy for Wi-Fi security handling: describing a scan result's security, reading it
 * from a saved configuration, applying a security type and password to a configuration, and
 * testing for an open network. newInstance always returns the ConfigurationSecuritiesV8
 * implementation.
 */
package com.wellador.myxutls.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

public abstract class ConfigurationSecurities {

    public abstract String getDisplaySecirityString(ScanResult scanResult);

    public abstract String getScanResultSecurity(ScanResult scanResult);

    public abstract String getWifiConfigurationSecurity(WifiConfiguration wifiConfiguration);

    public abstract void setupSecurity(WifiConfiguration config, String security, String password);

    public static ConfigurationSecurities newInstance() {
        return new ConfigurationSecuritiesV8();
    }

    public abstract boolean isOpenNetwork(String security);

}
