/*
 * Opens CompanyActivity as a visitor from the nearby list would: with flag 1 and a Shop holding
 * only the record's id. It then checks that the page loads the rest from the backend. visit waits
 * until the shown name matches the record, so later checks see loaded data. The tests cover the
 * favourite toggle on the right title button, the call dialog listing the shop's phone and then
 * the owner's mobile, and the map screen opened from the location row.
 */
package com.wellador.org.ff.company;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.activity.MapShowActivity;
import com.wellador.org.ff.company.bean.Shop;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop page as a visitor opens it from the nearby list (flag 1): data, favourite, call, map. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

    private static CompanyActivity visit(JSONObject record) {
        Shop shop = new Shop();
        shop.setId(record.getString("id"));
        // Only the id is set on the Shop, so every field shown must come from the page's own
        // request; flag 1 marks the visitor's view.
        Intent intent = new Intent().putExtra("company", shop).putExtra("flag", 1);
        CompanyActivity page = Robolectric.buildActivity(CompanyActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_shop_name);
        Host.until(() -> record.getString("shopName").equals(name.getText().toString()));
        return page;
    }

    @Test
    public void aVisitorSeesTheShopAndKeepsItAsAFavourite() {
        // The owner is created first, because Shops.approved logs that user in; logging the
        // visitor in afterwards makes the page open as someone else.
        JSONObject record = Shops.approved(Host.newUser("孙老板"), "孙记轮胎");
        JSONObject visitor = Host.newUser("周司机");
        Host.login(visitor);
        CompanyActivity page = visit(record);
        assertEquals("专修重卡", ((TextView) page.findViewById(R.id.tv_company_desc)).getText().toString());
        assertEquals("广州市天河区体育西路1号", ((TextView) page.findViewById(R.id.tv_company_address)).getText().toString());

        // The collectors array is looked up by ownerId once and read again after each tap.
        JSONArray collectors = ShopRoutes.shopOf(Host.backend().store, record.getString("ownerId")).getJSONArray("collectors");
        Host.click(page, R.id.btn_title_right);
        Host.until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collectors.contains(visitor.getString("id")));

        // The second tap removes the favourite, and its toast text is not checked, so the test
        // counts toasts to know that the reply came.
        int toasts = ShadowToast.shownToastCount();
        Host.click(page, R.id.btn_title_right);
        Host.until(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertFalse(collectors.contains(visitor.getString("id")));
    }

    @Test
    public void theShopsPhonesAndPlaceAreOffered() {
        JSONObject record = Shops.approved(Host.newUser("吴老板"), "吴记配件");
        Host.login(Host.newUser("郑司机"));
        CompanyActivity page = visit(record);

        Host.click(page, R.id.ibtn_company_call);
        Dialog call = ShadowDialog.getLatestDialog();
        ViewGroup phones = call.findViewById(R.id.ll_call_contacts_phones);
        // The dialog lists the tel set by Shops.open first, then the owner's mobile.
        assertEquals("020-88886666", ((TextView) phones.getChildAt(0)).getText().toString());
        assertEquals(record.getString("bossMobile"), ((TextView) phones.getChildAt(1)).getText().toString());
        call.dismiss();

        Host.click(page, R.id.ll_company_location);
        // Tapping the location row starts MapShowActivity with the shop's coordinates and address
        // as extras.
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(MapShowActivity.class.getName(), map.getComponent().getClassName());
        MapShowActivity shown = Robolectric.buildActivity(MapShowActivity.class, map).setup().get();
        assertEquals("广州市天河区体育西路1号", ((TextView) shown.findViewById(R.id.location_name)).getText().toString());
        // 23.13 is the default latitude that Shops.approved submits.
        assertEquals(23.13, map.getDoubleExtra("latitude", 0), 1e-9);
    }
}
