package com.wellador.org.ff.company;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.xutil.CreateShopImageUploadAccessInfo;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.company.bean.Shop;
import com.wellador.org.ff.company.bean.Shopkeeper;
import com.wellador.test.Host;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import standin.ShopRoutes;

/** Shops for the tests: submitted through the app's RequestMethod as the logged-in user, reviewed by the back office. */
public final class Shops {
    private Shops() {}

    /** Logs the user in and submits a shop under the name; answers the stand-in's record. */
    static JSONObject open(JSONObject user, String name) {
        return open(user, name, 23.13, 113.32);
    }

    /** The same at a place. */
    public static JSONObject open(JSONObject user, String name, double latitude, double longitude) {
        Host.login(user);
        Shop shop = new Shop();
        Shopkeeper keeper = new Shopkeeper();
        keeper.setName(user.getString("name"));
        keeper.setPhone(user.getString("mobile"));
        shop.setShopkeeper(keeper);
        shop.setShopName(name);
        shop.setTel("020-88886666");
        shop.setAddress("广州市天河区体育西路1号");
        shop.setLatitude(latitude);
        shop.setLongitude(longitude);
        shop.setPrimaryBusiness("02");
        shop.setSecondaryBusiness("01,03");
        shop.setSummary("专修重卡");
        Answer answer = new Answer();
        EventBus.getDefault().register(answer);
        try {
            RequestMethod.getInstance().createShop(shop);
            Host.until(() -> answer.event != null);
        } finally {
            EventBus.getDefault().unregister(answer);
        }
        return ShopRoutes.shopOf(Host.backend().store, user.getString("id"));
    }

    /** Waits for the app's answer to the submission, so that no later screen receives it. */
    public static class Answer {
        volatile Object event;

        @Subscribe
        public void onCreateShop(ApiEvents.CreateShopEvent<CreateShopImageUploadAccessInfo> event) {
            this.event = event;
        }
    }

    static JSONObject approved(JSONObject user, String name) {
        return approved(user, name, 23.13, 113.32);
    }

    public static JSONObject approved(JSONObject user, String name, double latitude, double longitude) {
        JSONObject shop = open(user, name, latitude, longitude);
        ShopRoutes.approve(Host.backend(), shop.getString("id"));
        return shop;
    }
}
