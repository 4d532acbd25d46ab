/*
 * Encodes and decodes QR payloads as AES-encrypted JSON holding a type and an id. toMap opens a
 * map app at a coordinate through a geo: URI.
 */
package com.wellador.org.ff.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.wellador.myxutls.xutil.AESUtil;

import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * 创建二维码的message
     */
    public static String createQRMessage(int type, String id) {
        Map<String, Object> maps = new HashMap<>();
        // These two keys are the ones decodeQRMessage reads back.
        maps.put("type", type);
        maps.put("id", id);
        JSONObject jsb = new JSONObject(maps);
        String jsMessage = jsb.toJSONString();
        return AESUtil.getInstance().encrypt(jsMessage);
    }

    /**
     * 解析二维码的json 用此函数
     */
    public static Map<String, Object> decodeQRMessage(String message) {
        Map<String, Object> maps = new HashMap<>();
        try {
            JSONObject jsb;
            // A payload missing either key yields null for it.
            jsb = JSON.parseObject(AESUtil.getInstance().decrypt(message));
            maps.put("type", jsb.get("type"));
            maps.put("id", jsb.get("id"));
        } catch (Exception e) {
            // Any failure to decrypt or parse, such as a plain-text code, gives type 0 with the
            // raw message as the id, so both keys are always present.
            maps.put("type", 0);
            maps.put("id", message);
        }
        return maps;
    }


    public static void toMap(Context ctx, double latitude, double longtitude, String name) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        LatLng gps = new LatLng(latitude, longtitude);
        converter.coord(gps);
        // The converter shifts the GPS point into Baidu's coordinate system. The next two lines
        // reflect that shift across the original point, e.g. latitude 30.000 converted to 30.006
        // gives 2 × 30.000 − 30.006 = 29.994.
        LatLng desLatLng = converter.convert();
        // geo:纬度,经度

        double latitude_cor = 2 * latitude - desLatLng.latitude;
        double longtitude_cor = 2 * longtitude - desLatLng.longitude;
        String uris = "geo:" + latitude_cor + "," + longtitude_cor + "," + name;
        try {
            Uri uri = Uri.parse(uris);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ctx.startActivity(intent);
        } catch (Exception ex) {
            ToastUtils.showShort(ctx, "请安装地图软件");
            ex.printStackTrace();
        }
    }
}
