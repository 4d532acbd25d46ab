package com.wellador.org.ff.personalCenter;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @Test
    public void theMeTabShowsTheLoggedInUser() {
        JSONObject user = Host.newUser("周师傅");
        MainActivity main = MeTab.open(user).get();
        Host.until(() -> "周师傅".equals(MeTab.text(main, R.id.tv_user_name)));
        assertEquals(user.getString("mobile"), MeTab.text(main, R.id.tv_mobile_number));
        assertEquals("未认证", MeTab.text(main, R.id.btn_real_name_verify));
        assertEquals(user.getString("id"), App.getInstance().getUserInfo().getId());
    }
}
