/*
 * Maps Wi-Fi security between scan results, saved configurations and one of four labels, and
 * writes a chosen label and password into a WifiConfiguration. getScanResultSecurity reads the
 * capability string, and getWifiConfigurationSecurity reads the key-management bits and WEP keys.
 * setupSecurity works the other way, clearing key management first so bits from an earlier type do
 * not mix in.
 */
package com.wellador.myxutls.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

/**
 * 按 WifiConfiguration 的 allowedKeyManagement / wepKeys / preSharedKey 处理安全类型。
 * 安全类型字符串："OPEN"、"WEP"、"PSK"、"EAP"
 */
@SuppressWarnings("deprecation")
public class ConfigurationSecuritiesV8 extends ConfigurationSecurities {

    static final String OPEN = "OPEN";
    static final String WEP = "WEP";
    static final String PSK = "PSK";
    static final String EAP = "EAP";

    @Override
    public String getDisplaySecirityString(ScanResult scanResult) {
        String security = getScanResultSecurity(scanResult);
        // Only OPEN is swapped for the display word; the other labels are shown as they are.
        return OPEN.equals(security) ? "无" : security;
    }

    @Override
    public String getScanResultSecurity(ScanResult scanResult) {
        // Null capabilities count as empty text and so give OPEN.
        String cap = scanResult.capabilities == null ? "" : scanResult.capabilities;
        // Checks run in order, so text naming both WEP and PSK reports WEP; e.g.
        // "[WPA2-PSK-CCMP][ESS]" gives PSK, and SAE also maps to PSK.
        if (cap.contains(WEP)) return WEP;
        if (cap.contains(PSK) || cap.contains("SAE")) return PSK;
        if (cap.contains(EAP)) return EAP;
        return OPEN;
    }

    @Override
    public String getWifiConfigurationSecurity(WifiConfiguration config) {
        // Order matters: PSK wins over EAP, and WEP is reported only when no WPA bit is set and
        // key slot 0 holds a key.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) return PSK;
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) return EAP;
        if (config.wepKeys != null && config.wepKeys[0] != null) return WEP;
        return OPEN;
    }

    @Override
    public void setupSecurity(WifiConfiguration config, String security, String password) {
        // Clearing first stops bits from a previous security type surviving when a saved network
        // is updated.
        config.allowedKeyManagement.clear();
        if (WEP.equals(security)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            // A null or empty password leaves the existing WEP key slot unchanged.
            if (password != null && password.length() > 0) {
                int len = password.length();
                // 10, 26 or 58 hex digits are used as raw key text; anything else is wrapped in
                // double quotes as a passphrase, e.g. abcde becomes "abcde".
                boolean hex = (len == 10 || len == 26 || len == 58) && password.matches("[0-9A-Fa-f]*");
                config.wepKeys[0] = hex ? password : '"' + password + '"';
                config.wepTxKeyIndex = 0;
            }
        } else if (PSK.equals(security)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            if (password != null && password.length() > 0) {
                // Exactly 64 hex digits are used as a raw key; any other password is quoted as a
                // passphrase.
                config.preSharedKey = password.length() == 64 && password.matches("[0-9A-Fa-f]*")
                        ? password : '"' + password + '"';
            }
        } else if (EAP.equals(security)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
            // EAP takes the password as given, without quoting.
            config.enterpriseConfig.setPassword(password);
        } else {
            // Any other label, OPEN included, is set up as an open network.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
    }

    @Override
    public boolean isOpenNetwork(String security) {
        return OPEN.equals(security);
    }
}
