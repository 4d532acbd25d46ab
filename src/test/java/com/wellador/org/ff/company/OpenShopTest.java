package com.wellador.org.ff.company;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.db.BrandTopDao;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.activity.ChoosePlaceActivity;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.activity.SelectMoreActivity;
import com.wellador.myxutls.xutil.MultiPhotoSelectorActivity;
import com.wellador.test.Host;
import com.wellador.test.Picks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a shop on CompanyInfoEditActivity (opened with no "company"), and its draft. */
/** Photos are decoded for real (native graphics), as ImageView.setImageURI needs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class OpenShopTest {

    /**
     * Fills every text field the tests later check; the description typed into et_simple_desc is
     * stored as the record's summary.
     */
    private static void fill(CompanyInfoEditActivity edit) {
        Host.type(edit, R.id.et_shop_name, "李记汽修");
        Host.type(edit, R.id.et_shop_phone, "020-12345678");
        Host.type(edit, R.id.et_shopkeeper_name, "李四");
        Host.type(edit, R.id.et_shopkeeper_mobile, "13912345678");
        Host.type(edit, R.id.et_simple_desc, "发动机大修");
        Host.type(edit, R.id.et_fax, "020-87654321");
    }

    private static void chooseMainBusiness(CompanyInfoEditActivity edit) {
        // Waits until BrandTopDao holds all three brand names, so the single-choice screen opened
        // next has them to list.
        Host.until(() -> BrandTopDao.getIntent().getAllCarNameCh().size() == 3);
        Host.click(edit, R.id.ll_main_services);
        // The item at position 1 is the second brand; the record stores it as "02", and the form
        // shows it as 东风 (see the draft test).
        ItemSelectedSingleActivity single = Picks.open(edit, ItemSelectedSingleActivity.class);
        ((ListView) single.findViewById(R.id.lv_select_item)).performItemClick(null, 1, 1);
        Picks.answer(edit, single);
    }

    private static void pickShopfront(CompanyInfoEditActivity edit) {
        // The permissions are granted before the tap, so picking the photo does not stop at a
        // permission request.
        Picks.grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.click(edit, R.id.btn_add_shopfront_image);
        Picks.photo(edit);
        // The picked photo is shown asynchronously; once the shopfront image view turns visible,
        // the form holds the file for upload.
        Host.until(() -> edit.findViewById(R.id.imgv_shopfront_image).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aShopIsSubmittedWithItsPlaceBusinessesPhotosAndLicence() {
        JSONObject user = Host.newUser("李四");
        Host.login(user);
        // Location permission and a faked position let ChoosePlaceActivity list places around
        // 23.12, 113.33.
        Picks.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Picks.locateAt(23.12, 113.33);
        CompanyInfoEditActivity edit = Robolectric.buildActivity(CompanyInfoEditActivity.class).setup().get();
        fill(edit);

        Host.click(edit, R.id.ll_address);
        ChoosePlaceActivity place = Picks.open(edit, ChoosePlaceActivity.class);
        // The right header button confirms only after the place list has filled, so the test waits
        // for at least one row.
        Host.until(() -> ((ListView) place.findViewById(R.id.lv_loaction)).getCount() > 0);
        Host.click(place, R.id.btn_header_title_right);
        Picks.answer(edit, place);
        // The chosen place comes back as latitude and longitude, each written with six decimals.
        assertEquals("23.120000,113.330000", ((TextView) edit.findViewById(R.id.tv_address)).getText().toString());

        chooseMainBusiness(edit);

        Host.click(edit, R.id.ll_sideline_services);
        SelectMoreActivity more = Picks.open(edit, SelectMoreActivity.class);
        ListView boxes = more.findViewById(R.id.lv_select_item);
        // Row views are built straight from the adapter and clicked, which picks the first and
        // third brands: stored as "01,03" and shown as 解放,重汽.
        boxes.getAdapter().getView(0, null, boxes).performClick();
        boxes.getAdapter().getView(2, null, boxes).performClick();
        Host.click(more, R.id.btn_header_title_right);
        Picks.answer(edit, more);
        assertEquals("解放,重汽", ((TextView) edit.findViewById(R.id.tv_side_services)).getText().toString());

        pickShopfront(edit);

        // Picking the avatar photo leads to the crop screen MultiPhotoSelectorActivity, whose
        // result must be handed back before the avatar counts.
        Host.click(edit, R.id.ibtn_shopkeeper_add_avatar);
        Picks.photo(edit);
        MultiPhotoSelectorActivity crop = Picks.open(edit, MultiPhotoSelectorActivity.class);
        Picks.answer(edit, crop);

        Host.click(edit, R.id.ll_business_license);
        BusinessLicenseVerifyActivity licence = Picks.open(edit, BusinessLicenseVerifyActivity.class);
        Host.type(licence, R.id.et_license_number, "91440101MA59ABCD1X");
        Host.click(licence, R.id.imgv_license_photo);
        Picks.photo(licence);
        // The licence screen sets imgFile once the photo arrives; submitting before that would
        // leave the licence without its photo.
        Host.until(() -> licence.imgFile != null);
        Host.click(licence, R.id.btn_submit);
        Picks.answer(edit, licence);

        Host.click(edit, R.id.btn_apply_to_verify);
        Host.until(edit::isFinishing);
        assertEquals("开店申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        Backend backend = Host.backend();
        JSONObject shop = ShopRoutes.shopOf(backend.store, user.getString("id"));
        assertEquals("李记汽修", shop.getString("shopName"));
        assertEquals("李四", shop.getString("bossName"));
        assertEquals("13912345678", shop.getString("bossMobile"));
        // "02" comes from position 1 on the single-choice screen, and "01,03" from rows 0 and 2 on
        // the multiple-choice screen.
        assertEquals("02", shop.getString("primaryBusiness"));
        assertEquals("01,03", shop.getString("secondaryBusiness"));
        assertEquals("91440101MA59ABCD1X", shop.getString("licence"));
        // The latitude is the one given to Picks.locateAt.
        assertEquals(23.12, shop.getDoubleValue("latitude"), 1e-6);
        assertEquals(0, shop.getIntValue("auditStatus"));
        // Each image code in the record must name an image in the store, which shows that the
        // shopfront, avatar and licence photos were all uploaded.
        for (String code : new String[]{"shopImgCode", "bossImgCode", "licenceImgCode"}) {
            assertNotNull(code, backend.store.images.get(shop.getString(code)));
        }
    }

    @Test
    public void theDraftIsRestoredAndItsPhotoUploaded() {
        JSONObject user = Host.newUser("草稿");
        Host.login(user);
        CompanyInfoEditActivity edit = Robolectric.buildActivity(CompanyInfoEditActivity.class).setup().get();
        fill(edit);
        chooseMainBusiness(edit);
        pickShopfront(edit);
        // Leaving with the left header button finishes the form at once and keeps its contents as
        // a draft (see App.restoreCompanyDraft below).
        Host.click(edit, R.id.btn_header_title_left);
        assertTrue(edit.isFinishing());

        // A new form opened with no intent fills itself from the draft, including the main
        // business chosen earlier.
        CompanyInfoEditActivity again = Robolectric.buildActivity(CompanyInfoEditActivity.class).setup().get();
        assertEquals("李记汽修", ((TextView) again.findViewById(R.id.et_shop_name)).getText().toString());
        assertEquals("东风", ((TextView) again.findViewById(R.id.tv_main_services)).getText().toString());
        Host.click(again, R.id.btn_apply_to_verify);
        Host.until(again::isFinishing);
        JSONObject shop = ShopRoutes.shopOf(Host.backend().store, user.getString("id"));
        assertEquals("发动机大修", shop.getString("summary"));
        // The draft keeps the shopfront photo too, since the restored form uploads it without
        // another pick.
        assertNotNull(Host.backend().store.images.get(shop.getString("shopImgCode")));
    }

    @Test
    public void aRefusedSubmissionIsToldAndTheFormStays() {
        JSONObject user = Host.newUser("重复");
        // Shops.open logs this user in and leaves a first shop under review, so the backend
        // refuses the next submission.
        Shops.open(user, "第一家店");
        CompanyInfoEditActivity edit = Robolectric.buildActivity(CompanyInfoEditActivity.class).setup().get();
        fill(edit);
        chooseMainBusiness(edit);
        Host.click(edit, R.id.btn_apply_to_verify);
        Host.until(() -> "您的店铺正在审核中".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the progress dialog is gone, the form stays open, and the first record
        // is left unchanged.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
        assertEquals("第一家店", ShopRoutes.shopOf(Host.backend().store, user.getString("id")).getString("shopName"));
    }

    @Test
    public void aRefusedSubmissionKeepsTheDraft() {
        Shops.open(Host.newUser("草稿重复"), "第一家店");
        CompanyInfoEditActivity edit = Robolectric.buildActivity(CompanyInfoEditActivity.class).setup().get();
        fill(edit);
        chooseMainBusiness(edit);
        Host.click(edit, R.id.btn_header_title_left);
        CompanyInfoEditActivity again = Robolectric.buildActivity(CompanyInfoEditActivity.class).setup().get();
        Host.click(again, R.id.btn_apply_to_verify);
        Host.until(() -> "您的店铺正在审核中".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submission does not clear the draft, so the entered shop name can still be
        // restored.
        assertEquals("李记汽修", App.getInstance().restoreCompanyDraft().getShopName());
    }

    @Test
    public void aFailedUploadIsToldAndTheFormStays() {
        Host.login(Host.newUser("失败"));
        CompanyInfoEditActivity edit = Robolectric.buildActivity(CompanyInfoEditActivity.class).setup().get();
        fill(edit);
        chooseMainBusiness(edit);
        pickShopfront(edit);
        // Deleting the picked file makes the photo upload fail, which gives the 服务器请求失败 toast
        // while the form stays open.
        assertTrue(edit.mShop.getShopfrontImgFile().delete());
        Host.click(edit, R.id.btn_apply_to_verify);
        Host.until(() -> "服务器请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aCancelledCropLeavesTheAvatarOut() {
        JSONObject user = Host.newUser("取消");
        Host.login(user);
        Picks.grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        CompanyInfoEditActivity edit = Robolectric.buildActivity(CompanyInfoEditActivity.class).setup().get();
        fill(edit);
        chooseMainBusiness(edit);
        Host.click(edit, R.id.ibtn_shopkeeper_add_avatar);
        Picks.photo(edit);
        // Instead of answering the crop screen through Picks, the test cancels it directly with
        // RESULT_CANCELED.
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        Host.click(edit, R.id.btn_apply_to_verify);
        Host.until(edit::isFinishing);
        JSONObject shop = ShopRoutes.shopOf(Host.backend().store, user.getString("id"));
        // With the crop cancelled the shop is still submitted, but no avatar image is stored for
        // it.
        assertNull(Host.backend().store.images.get(shop.getString("bossImgCode")));
    }
}
