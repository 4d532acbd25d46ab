package com.wellador.org.ff.company;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.company.bean.Shop;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My shop from the toolbox tab: the shop's review status picks the next screen. */
@RunWith(RobolectricTestRunner.class)
public class MyShopTest {

    /** Taps 我的店铺 on the toolbox tab of the main screen and answers the shop screen it opens. */
    static Intent tapMyShop() {
        // The caller must have logged a user in beforehand, either with Host.login or through
        // Shops, because the entry looks up that user's shop.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbtn_feature).performClick();
        Host.click(main, R.id.ll_tool_my_shop);
        // A one-element array lets the lambda below store the intent, since a local captured by a
        // lambda must be effectively final.
        Intent[] shop = new Intent[1];
        // The shop lookup is asynchronous, so the test polls; each getNextStartedActivity call
        // removes one started intent from the queue, which drops intents for any other screen.
        Host.until(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            // A null intent, or one with no component, turns into an empty name that matches
            // neither screen, so polling goes on.
            String screen = next == null || next.getComponent() == null ? "" : next.getComponent().getClassName();
            if (screen.equals(NoShopAndCreateOneActivity.class.getName()) || screen.equals(CompanyActivity.class.getName())) {
                shop[0] = next;
            }
            return shop[0] != null;
        });
        return shop[0];
    }

    @Test
    public void withoutAShopTheToolboxOffersToOpenOne() {
        // A new user with no submitted shop gets the screen that offers to create one.
        Host.login(Host.newUser("无店"));
        Intent next = tapMyShop();
        assertEquals(NoShopAndCreateOneActivity.class.getName(), next.getComponent().getClassName());
        NoShopAndCreateOneActivity noShop = Robolectric.buildActivity(NoShopAndCreateOneActivity.class, next).setup().get();
        Host.click(noShop, R.id.btn_create_shop);
        assertEquals(CompanyInfoEditActivity.class.getName(), shadowOf(noShop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShopUnderReviewCannotBeOpenedAgain() {
        Shops.open(Host.newUser("审核"), "审核中的店");
        NoShopAndCreateOneActivity noShop = Robolectric.buildActivity(NoShopAndCreateOneActivity.class, tapMyShop()).setup().get();
        // Shops.open submits without approval, so the shop is under review: the hint says so and
        // the create button is hidden, which prevents a second submission.
        assertEquals("店铺信息审核当中....", ((TextView) noShop.findViewById(R.id.tv_shop_status_hint)).getText().toString());
        assertEquals(View.GONE, noShop.findViewById(R.id.btn_create_shop).getVisibility());
    }

    @Test
    public void aRejectedShopShowsTheReason() {
        JSONObject shop = Shops.open(Host.newUser("驳回"), "驳回的店");
        ShopRoutes.reject(Host.backend(), shop.getString("id"), "照片不清晰");
        NoShopAndCreateOneActivity noShop = Robolectric.buildActivity(NoShopAndCreateOneActivity.class, tapMyShop()).setup().get();
        // After rejection the reason is shown with the prefix "[未通过！]", and the create button is
        // offered again.
        assertEquals("[未通过！]照片不清晰", ((TextView) noShop.findViewById(R.id.tv_verify_status)).getText().toString());
        assertEquals(View.VISIBLE, noShop.findViewById(R.id.btn_create_shop).getVisibility());
    }

    @Test
    public void anApprovedShopOpensTheShopPage() {
        JSONObject record = Shops.approved(Host.newUser("王老板"), "王记修理厂");
        Intent next = tapMyShop();
        assertEquals(CompanyActivity.class.getName(), next.getComponent().getClassName());
        // The approved shop travels to the page as the serializable "company" extra, carrying the
        // record's id.
        Shop shop = (Shop) next.getSerializableExtra("company");
        assertEquals(record.getString("id"), shop.getId());
        CompanyActivity page = Robolectric.buildActivity(CompanyActivity.class, next).setup().get();
        assertEquals("王记修理厂", ((TextView) page.findViewById(R.id.tv_shop_name)).getText().toString());
        // The codes Shops.open submits, main "02" and side "01,03", are shown as the brand names
        // 东风 and 解放,重汽.
        assertEquals("东风", ((TextView) page.findViewById(R.id.tv_company_main_service)).getText().toString());
        assertEquals("解放,重汽", ((TextView) page.findViewById(R.id.tv_company_side_service)).getText().toString());
        // The owner sees 编辑 on the right title button; ShopPageTest shows that for a visitor the
        // same button toggles the favourite.
        assertEquals("编辑", ((TextView) page.findViewById(R.id.btn_title_right)).getText().toString());
    }
}
