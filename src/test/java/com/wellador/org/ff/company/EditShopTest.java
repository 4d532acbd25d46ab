package com.wellador.org.ff.company;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.test.Host;
import com.wellador.test.Picks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing and deleting the own shop from its page (CompanyActivity as the toolbox opens it). */
@RunWith(RobolectricTestRunner.class)
public class EditShopTest {

    /** The page of the user's approved shop, opened from the toolbox as the user does. */
    private static CompanyActivity ownPage(JSONObject user, String name) {
        // Approval is needed so that the toolbox tap lands on CompanyActivity; an unapproved shop
        // leads to NoShopAndCreateOneActivity instead (see MyShopTest).
        Shops.approved(user, name);
        return Robolectric.buildActivity(CompanyActivity.class, MyShopTest.tapMyShop()).setup().get();
    }

    @Test
    public void anEditedShopIsSubmittedAgainAndShownOnItsPage() {
        JSONObject user = Host.newUser("赵老板");
        CompanyActivity page = ownPage(user, "赵记");
        Host.click(page, R.id.btn_title_right);
        CompanyInfoEditActivity edit = Picks.open(page, CompanyInfoEditActivity.class);
        // The edit screen starts filled from the shop the page passes in, so the name field holds
        // the current name before anything is typed.
        assertEquals("赵记", ((TextView) edit.findViewById(R.id.et_shop_name)).getText().toString());
        Host.type(edit, R.id.et_shop_name, "赵记重卡维修中心");
        Host.type(edit, R.id.et_shopkeeper_name, "赵六");
        Host.type(edit, R.id.et_shopkeeper_mobile, user.getString("mobile"));
        Host.type(edit, R.id.et_shop_phone, "020-66668888");
        Host.click(edit, R.id.btn_apply_to_verify);
        // Submission finishes asynchronously, so the test polls until the screen finishes, which
        // is what success looks like here.
        Host.until(edit::isFinishing);
        assertEquals("店铺修改申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject record = ShopRoutes.shopOf(Host.backend().store, user.getString("id"));
        assertEquals("赵记重卡维修中心", record.getString("shopName"));
        // An edited shop goes back to auditStatus 0, the same state a new submission has in
        // OpenShopTest, so it must be reviewed again.
        assertEquals(0, record.getIntValue("auditStatus"));

        // Only after the edit screen's result reaches the page does the page reload, and the
        // reload is asynchronous, hence the wait on the name.
        Picks.answer(page, edit);
        TextView name = page.findViewById(R.id.tv_shop_name);
        Host.until(() -> "赵记重卡维修中心".equals(name.getText().toString()));
        assertEquals("店长：赵六", ((TextView) page.findViewById(R.id.tv_company_user_info)).getText().toString());
    }

    @Test
    public void aDeletedShopIsGoneAndItsPageCloses() {
        JSONObject user = Host.newUser("钱老板");
        CompanyActivity page = ownPage(user, "钱记");
        Host.click(page, R.id.btn_title_right);
        CompanyInfoEditActivity edit = Picks.open(page, CompanyInfoEditActivity.class);
        // On the edit screen the header's right button starts the deletion, which first asks for
        // confirmation in a dialog.
        Host.click(edit, R.id.btn_header_title_right);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除店铺", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.rl_ok).performClick();
        Host.until(edit::isFinishing);
        // The edit screen finishes with result code 1000; when that result is handed back to the
        // page below, the page closes.
        assertEquals(1000, shadowOf(edit).getResultCode());
        assertEquals("删除店铺成功", ShadowToast.getTextOfLatestToast());
        // After deletion the store has no record left for the owner's id.
        assertNull(ShopRoutes.shopOf(Host.backend().store, user.getString("id")));

        Picks.answer(page, edit);
        assertTrue(page.isFinishing());
    }
}
