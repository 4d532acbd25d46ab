/*
 * Loads a bundled HTML page into a WebView and, once the page has finished loading, pushes a fixed
 * list of fault-code records into it through JavaScript. The records are built in Java as
 * FaultCodeMan objects and serialized to a JSON array with fastjson. That array is passed as a
 * string argument to the page's showInfoFromJava function. The page has to exist before the call,
 * so showFaultInfos runs from onPageFinished rather than from initView.
 */
package com.wellador.org.ff.toolbox.cardiagnose;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.toolbox.cardiagnose.bean.FaultCodeMan;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_fault_code_detial)
public class FaultCodeDetialActivity extends TitleActivity {

    @ViewInject(R.id.web_faultcode)
    WebView webFaultCodeDetial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle("故障码详情");
        webFaultCodeDetial.setVerticalScrollbarOverlay(true);
        // Without JavaScript enabled, the page's showInfoFromJava function could not run when the
        // data is pushed.
        webFaultCodeDetial.getSettings().setJavaScriptEnabled(true);
        // The clients are set after this call. That still works because the page callbacks come on
        // the main thread, and initView holds that thread until it returns.
        webFaultCodeDetial.loadUrl("file:///android_asset/fault_code_show.html");
        webFaultCodeDetial.setWebChromeClient(new WebChromeClient());
        webFaultCodeDetial.setWebViewClient(new WebViewClientDemo());
    }

    /**
     * Keeps every navigation inside this WebView and starts the data push whenever a page finishes
     * loading.
     */
    private class  WebViewClientDemo extends WebViewClient{
        /**
         * Returning true after loading the URL here means a clicked link replaces the current page
         * in the same view. onPageFinished then fires for the new page as well.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
            view.loadUrl(url);
            /**
             * return true ，直接使用WebView(控件)加载
             * return false ,通过为我们做一些跳转把url网页地址在google或者系统自带浏览器上打开
             */
            return true;
        }

        /**
         * evaluateJavascript exists only from API 19, which is why this callback and
         * showFaultInfos carry the KITKAT requirement.
         */
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs after every page load, not only the first, so the same two records are
            // sent again each time the view finishes a page.
            showFaultInfos();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showFaultInfos() {
        // The raw list is given straight to fastjson. fastjson writes each FaultCodeMan as a JSON
        // object whose keys come from that bean's properties.
        List list = new ArrayList();
        FaultCodeMan man1 = new FaultCodeMan();
        man1.setModule("EBS");
        man1.setFaultCode("00627");
        man1.setFmi("1");
        man1.setPlainText("Electrical power supply terminal 30");
        // The two records share module, fault code and plain text. They differ only in the FMI
        // value and in this HTML fragment, which travels inside the JSON as it is written here.
        man1.setContent("<table border=$!1$! cellpadding=$!2$! cellspacing=$!0$! style=$!width:100%;border-collapse:collapse;$! bordercolor=$!#000000$!><tbody><tr><td><strong><span style=$!color: #FF9A0D;$!>SPN</span></strong></td><td><strong><span style=$!color: #FF9A0D;$!>00627</span></strong></td></tr><tr><td><strong><span style=$!color: #FF9A0D;$!>Express</span></strong></td><td><strong><span style=$!color: #FF9A0D;$!>Electrical power supply terminal 30</span></strong></td></tr><tr><td><strong><span style=$!color: #FF9A0D;$!>Express</span></strong></td><td><strong><span style=$!color: #FF9A0D;$!>Fault status:</span></strong> FMI 1, too high.<br /><strong><span style=$!color: #FF9A0D;$!>Fault display:</span></strong> Fault lamp flashes red.<br /><strong><span style=$!color: #FF9A0D;$!>Fault reaction:</span></strong> RAS-EC is switched off.<br /><strong><span style=$!color: #FF9A0D;$!>Cause of fault:</span></strong><br />Overvoltage due to battery charger,<br />Supply of interference voltage,<br />Alternator faulty.<br /><strong><span style=$!color: #FF9A0D;$!>Fault rectification:</span></strong> Check the terminal 30 supply voltage, check signal for plausibility using MAN-cats® II monitoring, check fuse F540 (5A), check lines, check plug connections, check alternator (using alternator tester GP10).<br /><strong><span style=$!color: #FF9A0D;$!>Test steps:</span></strong><br /><strong><span style=$!color: #FF9A0D;$!>Perform Monitoring:</span></strong><br />Check the $!Supply voltage$! signal for plausibility using MAN-cats® II monitoring. Setpoint value Ubat.<br /><strong><span style=$!color: #FF9A0D;$!>Perform a voltage measurement:</span></strong><br />RAS-EC control unit between pin 23 (+) / pin 68 (+) and pin 1 (-) / pin 46 (-). Setpoint value Ubat.</td></tr></tbody></table>");
        list.add(man1);
        FaultCodeMan man2 = new FaultCodeMan();
        man2.setModule("EBS");
        man2.setFaultCode("00627");
        man2.setFmi("2");
        man2.setPlainText("Electrical power supply terminal 30");
        man2.setContent("<table border=$!1$! cellpadding=$!2$! cellspacing=$!0$! style=$!width:100%;border-collapse:collapse;$! bordercolor=$!#000000$!><tbody><tr><td><strong><span style=$!color: #FF9A0D;$!>SPN</span></strong></td><td><strong><span style=$!color: #FF9A0D;$!>00627</span></strong></td></tr><tr><td><strong><span style=$!color: #FF9A0D;$!>Express</span></strong></td><td><strong><span style=$!color: #FF9A0D;$!>Electrical power supply terminal 30</span></strong></td></tr><tr><td><strong><span style=$!color: #FF9A0D;$!>Express</span></strong></td><td><strong><span style=$!color: #FF9A0D;$!>Fault status:</span></strong> FMI 2, too low.<br /><strong><span style=$!color: #FF9A0D;$!>Fault display:</span></strong> Fault lamp flashes red.<br /><strong><span style=$!color: #FF9A0D;$!>Fault reaction:</span></strong> RAS-EC is switched off.<br /><strong><span style=$!color: #FF9A0D;$!>Cause of fault:</span></strong> Undervoltage.<br /><strong><span style=$!color: #FF9A0D;$!>Fault rectification:</span></strong> Check the terminal 30 supply voltage, check batteries, check signal for plausibility using MAN-cats® II monitoring, check fuse F540 (5A), check lines, check plug connections.<br /><strong><span style=$!color: #FF9A0D;$!>Test steps:</span></strong><br /><strong><span style=$!color: #FF9A0D;$!>Perform Monitoring:</span></strong><br />Check the $!Supply voltage$! signal for plausibility using MAN-cats® II monitoring. Setpoint value Ubat.<br /><strong><span style=$!color: #FF9A0D;$!>Perform a voltage measurement:</span></strong><br />RAS-EC control unit between pin 23 (+) / pin 68 (+) and pin 1 (-) / pin 46 (-). Setpoint value Ubat.</td></tr></tbody></table>");
        list.add(man2);
        // With the two records the result is a JSON array of two objects, in the order they were
        // added.
        String json = JSONObject.toJSONString(list);
        // Any value added to the list must not contain a single quote. The JSON is wrapped in a
        // single-quoted JavaScript literal, and such a quote would end that literal early. Double
        // quotes are safe, because the JSON writer escapes them with backslashes.
        String url = "javascript:showInfoFromJava('" + json +"')";
        // The callback receives the function's return value serialized as JSON, or the text null
        // when the function returns nothing. Here that value is only printed.
        webFaultCodeDetial.evaluateJavascript(url, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                //js:showInfoFromJava回调函数，可不写
                System.out.println("-------webview---onReceiveValue value=" + value);
            }
        });
    }
}
