/*
 * Drives the personal-info screen opened from the me tab. One test changes the name through the
 * edit screen, the sex through a single-choice list and the area through a province list and then
 * a city list. Each child's result is handed back with MeTab.returnTo, and both the shown text and
 * the backend's user record are checked. The other test picks a photo for the avatar and expects
 * the uploaded URL on the app's user and the backend user, and that the URL can be read.
 */
package com.wellador.org.ff.personalCenter;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.db.AeraDao;
import com.wellador.myxutls.xutil.MultiPhotoSelectorActivity;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.activity.AeraSelectedLoopActivity;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;
import com.wellador.test.Picks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import static com.wellador.org.ff.personalCenter.MeTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * Tapping the avatar on the me tab starts this screen; next() builds it from the Intent that
     * click started.
     */
    private static PersonalInfoActivity open(MainActivity main) {
        Host.click(main, R.id.imgv_user_avatar);
        return MeTab.next(main, PersonalInfoActivity.class);
    }

    @Test
    public void nameSexAndAreaAreChangedAndKept() {
        JSONObject user = Host.newUser("吴师傅");
        MainActivity main = MeTab.open(user).get();
        PersonalInfoActivity info = open(main);
        assertEquals("吴师傅", text(info, R.id.tv_name_content));
        assertEquals("未设置", text(info, R.id.tv_gender_content));

        Host.click(info, R.id.rl_name);
        ModifyPersonalInfoActivity modify = MeTab.next(info, ModifyPersonalInfoActivity.class);
        Host.type(modify, R.id.et_content, "吴大师");
        Host.click(modify, R.id.btn_header_title_right);
        Host.until(modify::isFinishing);
        // The edit screen finishes itself after saving, and returnTo asserts that, so its result
        // is handed back only after the wait above.
        MeTab.returnTo(info, modify);
        Host.until(() -> "吴大师".equals(text(info, R.id.tv_name_content)));

        Host.click(info, R.id.rl_gender);
        ItemSelectedSingleActivity sex = MeTab.next(info, ItemSelectedSingleActivity.class);
        MeTab.tap(sex, R.id.lv_select_item, "女");
        MeTab.returnTo(info, sex);
        Host.until(() -> "女".equals(text(info, R.id.tv_gender_content)));
        Host.click(info, R.id.btn_header_title_left);
        // The screen is left and reopened, so the area change starts from a fresh screen that
        // loads the saved values.
        MeTab.returnTo(main, info);

        PersonalInfoActivity again = open(main);
        // The picker shows rows from the area table, so the test waits until that table returns
        // rows before opening it; otherwise there would be no row to tap.
        Host.until(() -> !AeraDao.getIntent().getAeraByPcode("100000").isEmpty());
        Host.click(again, R.id.rl_area);
        AeraSelectedLoopActivity provinces = MeTab.next(again, AeraSelectedLoopActivity.class);
        MeTab.tap(provinces, R.id.lv_select_item, "广东省");
        AeraSelectedLoopActivity cities = MeTab.next(provinces, AeraSelectedLoopActivity.class);
        MeTab.tap(cities, R.id.lv_select_item, "深圳市");
        Host.until(cities::isFinishing);
        // Results are handed back child first: the city list returns to the province list, and
        // only then does the province list return to the info screen.
        MeTab.returnTo(provinces, cities);
        MeTab.returnTo(again, provinces);
        Host.until(() -> "深圳市,广东省".equals(text(again, R.id.tv_area_content)));
        // Another change keeps the sex picked before.
        assertEquals("女", text(again, R.id.tv_gender_content));
        assertEquals(2, App.getInstance().getUserInfo().getSex());
        assertEquals("吴大师", user.getString("name"));
        assertEquals(2, user.getIntValue("sex"));
        assertEquals("440300", user.getString("areaCode"));
    }

    @Test
    public void theAvatarPickedAndCroppedIsUploadedAndShown() throws Exception {
        JSONObject user = Host.newUser("吴师傅");
        PersonalInfoActivity info = open(MeTab.open(user).get());
        Picks.grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.click(info, R.id.rl_head);
        Picks.photo(info);
        // next() picks up the selector that the photo step started, and returnTo hands its result
        // to the info screen, which then uploads the picture.
        MeTab.returnTo(info, MeTab.next(info, MultiPhotoSelectorActivity.class));
        Host.until(() -> App.getInstance().getUserInfo().getHeadImgUrl() != null);
        String url = App.getInstance().getUserInfo().getHeadImgUrl();
        assertEquals(url, user.getString("headImgUrl"));
        assertTrue(new URL(url).openStream().read() >= 0);
    }
}
