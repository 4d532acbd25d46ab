/*
 * A dialog that offers navigation to a location through one of three external map apps. The
 * constructor copies coordinates, a title and a description from the Bundle. onCreate calls init,
 * which inflates the list, hides each row whose AppUtils.isInstallByread check fails, shows each
 * remaining app's icon and sizes the window. A row click dismisses the dialog, then builds an
 * app-specific URI from the stored strings and starts it.
 */
package com.wellador.org.ff.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellador.myxutls.xutil.AppUtils;
import com.wellador.org.ff.R;

import java.net.URISyntaxException;

/**
 * 导航选择应用的对话弹窗
 */
public class MapAppChooseDialog extends Dialog {

    private Context context;
    private String mapLat;
    private String mapLon;
    private String mapTitle;
    private String mapContent;

    public MapAppChooseDialog(Context context, Bundle data) {
        super(context, R.style.alert_dialog);
        this.context = context;

        // A missing key gives null, which the string concatenation in the URI builders below
        // writes into the text as null.
        mapLat = data.getString("mapLat");
        mapLon = data.getString("mapLon");
        mapTitle = data.getString("mapTitle");
        mapContent = data.getString("mapContent");
    }

    /**
     * These row and icon views are filled in by init and stay null until onCreate runs.
     */
    LinearLayout item_baidu;
    LinearLayout item_gaode;
    LinearLayout item_tencent;
    ImageView item_baidu_header;
    ImageView item_gaode_header;
    ImageView item_tencent_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_map, null);
        setContentView(view);

        item_baidu = (LinearLayout) findViewById(R.id.ll_item_baidu);
        item_gaode = (LinearLayout) findViewById(R.id.ll_item_gaode);
        item_tencent = (LinearLayout) findViewById(R.id.ll_item_tencent);
        item_baidu_header = (ImageView) findViewById(R.id.iv_item_baidu_header);
        item_gaode_header = (ImageView) findViewById(R.id.iv_item_gaode_header);
        item_tencent_header = (ImageView) findViewById(R.id.iv_item_tencent_header);

        // chickListener is set by a field initializer, so it already exists when onCreate reaches
        // these calls.
        findViewById(R.id.ll_item_baidu).setOnClickListener(chickListener);
        findViewById(R.id.ll_item_gaode).setOnClickListener(chickListener);
        findViewById(R.id.ll_item_tencent).setOnClickListener(chickListener);

        if (AppUtils.isInstallByread("com.baidu.BaiduMap")) {
            Drawable icon = AppUtils.getAppIcon(context, "com.baidu.BaiduMap");
            // When no icon is returned, the image from the layout stays in place.
            if (icon != null) {
                item_baidu_header.setImageDrawable(icon);
            }
        } else {
            item_baidu.setVisibility(View.GONE);
        }
        if (AppUtils.isInstallByread("com.autonavi.minimap")) {
            Drawable icon = AppUtils.getAppIcon(context, "com.autonavi.minimap");
            if (icon != null) {
                item_gaode_header.setImageDrawable(icon);
            }
        } else {
            item_gaode.setVisibility(View.GONE);
        }
        if (AppUtils.isInstallByread("com.tencent.map")) {
            Drawable icon = AppUtils.getAppIcon(context, "com.tencent.map");
            if (icon != null) {
                item_tencent_header.setImageDrawable(icon);
            }
        } else {
            item_tencent.setVisibility(View.GONE);
        }
        //获取对话框所在的窗体
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For a screen 1080 px wide this gives 864 px; the int cast drops any fraction.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);
    }

    private void toBaiMapApp() {
        try {
            // Intent.getIntent parses the whole intent URI, including the scheme and package given
            // after #Intent. A malformed string throws URISyntaxException, which is printed, and
            // nothing starts.
            Intent intent = Intent.getIntent("intent://map/marker?location=" + mapLat + "," + mapLon + "&title=" + mapTitle + "&content=" + mapContent + "&src=thirdapp.marker.example.SampleMapAndroid#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent); //启动调用

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void toGaoDeMapApp() {
        // Unlike the other two, this builds the VIEW intent directly and pins it to the app's
        // package with setPackage.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://navi?sourceApplication=" + "技师在线" + "&lat=" + mapLat + "&lon=" + mapLon + "&dev=0"));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    private void toTencentMapApp() {
        try {
            // This URI has no #Intent section, so the parsed intent carries only a VIEW action and
            // the data, and the system picks the handler.
            Intent intent = Intent.getIntent("qqmap://map/marker?marker=coord:" + mapLat + "," + mapLon + ";title:" + mapTitle + ";addr:" + mapContent + "&referer=myapp");
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener chickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ll_item_baidu: {
                    // Each case dismisses the dialog first and then launches the app; clicks on
                    // ids other than these three rows are ignored.
                    dismiss();
                    toBaiMapApp();
                    break;
                }
                case R.id.ll_item_gaode: {
                    dismiss();
                    toGaoDeMapApp();
                    break;
                }
                case R.id.ll_item_tencent: {
                    dismiss();
                    toTencentMapApp();
                    break;
                }
            }
        }
    };
}
