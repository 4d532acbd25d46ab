/*
 * Checks the favourites screen against the test backend. Two approved shops are favourited by a
 * third user through the same request call the app makes, and a location is fixed. The list
 * reached from the me tab must then show the nearer shop first. Tapping that row must start the
 * company screen with the shop and flag, and a long press on the far row, confirmed in its dialog,
 * must drop both the row and the backend's collector entry.
 */
package com.wellador.org.ff.personalCenter;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.company.CompanyActivity;
import com.wellador.org.ff.company.Shops;
import com.wellador.org.ff.company.bean.Shop;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;
import com.wellador.test.Picks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyFavActivityTest {

    /**
     * Counts data rows only: the adapter of a ListView with headers or footers includes them in
     * getCount, so one header, two favourites and one footer give 4 - 1 - 1 = 2.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void favouritesAreListedNearestFirstOpenedAndRemoved() {
        JSONObject far = Shops.approved(Host.newUser("远老板"), "远方修理厂", 23.30, 113.40);
        JSONObject near = Shops.approved(Host.newUser("近老板"), "近邻修理厂", 23.13, 113.27);
        JSONObject me = Host.newUser("卫师傅");
        Host.login(me);
        for (JSONObject shop : new JSONObject[]{far, near}) {
            RequestMethod.getInstance().collectionOrCancel(shop.getString("id"), 1);
            Host.until(() -> shop.getJSONArray("collectors").contains(me.getString("id")));
        }
        Picks.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // This point differs from the near shop by 0.01 in each coordinate and from the far one by
        // 0.18 and 0.14, so the near shop must sort first; the latitude assertion below checks the
        // app stored this point on the user.
        Picks.locateAt(23.12, 113.26);
        MainActivity main = MeTab.open(me).get();
        Host.click(main, R.id.view_my_fav);
        MyFavActivity fav = MeTab.next(main, MyFavActivity.class);
        ListView list = fav.findViewById(R.id.xlv_listview);
        Host.until(() -> rows(list) == 2);
        // Adapter positions start after the headers, so first is the position of the first
        // favourite.
        int first = list.getHeaderViewsCount();
        assertTrue(MeTab.shows(list.getAdapter().getView(first, null, list), "近邻修理厂"));
        assertTrue(MeTab.shows(list.getAdapter().getView(first, null, list), "主营：东风"));
        assertTrue(MeTab.shows(list.getAdapter().getView(first + 1, null, list), "远方修理厂"));
        assertEquals(23.12, me.getDoubleValue("latitude"), 1e-6);

        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        Intent company = MeTab.started(fav, CompanyActivity.class);
        assertEquals(near.getString("id"), ((Shop) company.getSerializableExtra("company")).getId());
        assertEquals(2, company.getIntExtra("flag", 0));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(first + 1, null, list), first + 1, first + 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        Host.until(() -> rows(list) == 1);
        assertFalse(far.getJSONArray("collectors").contains(me.getString("id")));
    }
}
