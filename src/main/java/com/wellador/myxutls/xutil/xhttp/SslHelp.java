/*
 * Builds a TLS socket factory that trusts exactly one X.509 certificate, the one embedded below as
 * PEM text. getSSLFactory parses that text and puts the certificate alone into a new in-memory key
 * store. It then initialises a trust manager factory from that store, and a TLS SSLContext from
 * its trust managers, and returns the context's socket factory. Any exception in these steps is
 * printed and yields null, so callers must check the result.
 */
package com.wellador.myxutls.xutil.xhttp;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.io.IOUtils;

public class SslHelp{
    /**
     * PEM text: BEGIN and END marker lines around base64 lines, each line ending in a newline.
     * generateCertificate must read it as exactly one X.509 certificate, and replacing it changes
     * which server certificate chains the returned factory accepts.
     */
    public static final String CERTIFICATE="-----BEGIN CERTIFICATE-----\n" +
            "MIIF4zCCBMugAwIBAgIQYxHZKtQdNFNB8wdA0sj6VDANBgkqhkiG9w0BAQsFADB4\n" +
            "MQswCQYDVQQGEwJJTDEWMBQGA1UEChMNU3RhcnRDb20gTHRkLjEpMCcGA1UECxMg\n" +
            "U3RhcnRDb20gQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkxJjAkBgNVBAMTHVN0YXJ0\n" +
            "Q29tIENsYXNzIDEgRFYgU2VydmVyIENBMB4XDTE2MDgwODAyMzMxOFoXDTE3MDgw\n" +
            "ODAyMzMxOFowIDELMAkGA1UEBhMCQ04xETAPBgNVBAMMCG9tYXJqLmNuMIIBIjAN\n" +
            "BgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA39F1AvE3tEGp2zDDVT7BFJJU06qK\n" +
            "C+Vbst6zl+6alvqCY73iwF1r4tMUkGgJHWh2AJ+VdXt8XvxkFd2gy85vHuao2EXs\n" +
            "v6urdURD8W06As9RwRkC3onpBh6U0B5GUZbLVk7CH0GI68IuGODhjnNwowW1b60q\n" +
            "c1pm8vkqgouwSylJX7xcRLOY7JFljpobAks99T643Datp2ZqO7iH4Yr67kcesLOj\n" +
            "r3aRq3r/aQnk2bsOGKc4syffk/rOrEtm8XL2S1f68cBrEOVmLiEQALudlsJBbhEB\n" +
            "IwKVTLmKdZOECFXpMK35cRaNMvX2d85gDVezBK/w0UjQNzeiV1GBXEYbVwIDAQAB\n" +
            "o4ICvzCCArswDgYDVR0PAQH/BAQDAgWgMB0GA1UdJQQWMBQGCCsGAQUFBwMCBggr\n" +
            "BgEFBQcDATAJBgNVHRMEAjAAMB0GA1UdDgQWBBS2zuhls22r1TNnCrk88uM2OE8H\n" +
            "9jAfBgNVHSMEGDAWgBTXkU4BxLC/+Mhnk0Sc5zP6rZMMrzBvBggrBgEFBQcBAQRj\n" +
            "MGEwJAYIKwYBBQUHMAGGGGh0dHA6Ly9vY3NwLnN0YXJ0c3NsLmNvbTA5BggrBgEF\n" +
            "BQcwAoYtaHR0cDovL2FpYS5zdGFydHNzbC5jb20vY2VydHMvc2NhLnNlcnZlcjEu\n" +
            "Y3J0MDgGA1UdHwQxMC8wLaAroCmGJ2h0dHA6Ly9jcmwuc3RhcnRzc2wuY29tL3Nj\n" +
            "YS1zZXJ2ZXIxLmNybDATBgNVHREEDDAKgghvbWFyai5jbjAjBgNVHRIEHDAahhho\n" +
            "dHRwOi8vd3d3LnN0YXJ0c3NsLmNvbS8wUQYDVR0gBEowSDAIBgZngQwBAgEwPAYL\n" +
            "KwYBBAGBtTcBAgUwLTArBggrBgEFBQcCARYfaHR0cHM6Ly93d3cuc3RhcnRzc2wu\n" +
            "Y29tL3BvbGljeTCCAQUGCisGAQQB1nkCBAIEgfYEgfMA8QB3AKS5CZC0GFgUh7sT\n" +
            "osxncAo8NZgE+RvfuON3zQ7IDdwQAAABVmgdi2oAAAQDAEgwRgIhAJQWH+W+iZCu\n" +
            "HiVEuKaVgQwf6cJHfQzb+uPmgHODAIewAiEAxaxYEevXDjoQPUh+UM+uSr+A+WVE\n" +
            "gSU8Bykt/xcFaXUAdgBo9pj4H2SCvjqM7rkoHUz8cVFdZ5PURNEKZ6y7T0/7xAAA\n" +
            "AVZoHY0XAAAEAwBHMEUCIQCJbFTwYAjA7M2yp5EM1eUBC9dEiltnLHH1tVrSOALt\n" +
            "sQIgbSQGmAQV+60/ZV5Z3VEl/pLJk1kUN7pU5hXMKPvLsoIwDQYJKoZIhvcNAQEL\n" +
            "BQADggEBADxTHPbUe+rNsXrsb3vrlK3bmjwFZFP/hdn5I3UTbuqVA3BqOMxb7hyV\n" +
            "yaC8T8ZnHhBCF5h68eOXAAho5a1szeoh1cqI9Koyu6TzfHgxta8w2Dri6HuA08IZ\n" +
            "omlufXoadNlGD8ANBRoXssEDAUOhrnmdo/hRayyYXyP9Wune2vBC1c3K/wCfFPY1\n" +
            "Ew6S1Z6eAaUPY80rbs4M4M5EOcfy3ZlXhE6X2ebHZ4vK2j2PawrmNuvoJZg7WZAs\n" +
            "1VeVb/NA/aLblOsmUf+xZqvGoBwQ9Jg0cPV0+dKXel99AI4J7JAcR54dqOJv1Snt\n" +
            "Y2NYYkKbwy6WfQEnjdmzVqV7y07m3Xg=\n" +
            "-----END CERTIFICATE-----\n";

    /**
     * 获取SSLSocketFactory
     * 1.加载证书
     * 2.使用证书
     * @return 失败时返回null
     */
    public static SSLSocketFactory getSSLFactory()  {
        SSLSocketFactory factory = null;
        // 加载证书
        try
        {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // 获得证书输入流
            InputStream caInput = IOUtils.toInputStream(CERTIFICATE,"UTF-8");
            // Declared outside the inner try so it is still usable after the finally.
            // generateCertificate either returns a certificate or throws, so ca is always assigned
            // once the key store code runs.
            Certificate ca;
            try
            {
                // 生产Certificate
                ca = cf.generateCertificate(caInput);
                // The cast holds because an "X.509" factory produces X509Certificate instances;
                // the subject name is printed to standard output on every call.
                System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
            }
            finally
            {
                // Runs whether or not parsing succeeded, and a parse exception still reaches the
                // outer catch afterwards.
                caInput.close();
            }
            // Keystore 创建
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty store; without this call
            // setCertificateEntry throws because the store is uninitialised.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // The trust managers consult only this store, so the platform's default trusted
            // certificates play no part.
            tmf.init(keyStore); // TrustManager 创建
            // SSLContext 创建SSLSocketFactory
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean connections offer no client certificate; a null SecureRandom
            // lets the provider use its default source.
            context.init(null, tmf.getTrustManagers(), null);
            factory = context.getSocketFactory();
        }
        catch (Exception e)
        {
            // The exception is only printed and not rethrown, so factory keeps its null value.
            e.printStackTrace();
        }
        return factory;
    }
}
