/*
 * Robolectric tests of the main screen's nearby tab, where the device position is faked and
 * uploaded and the technicians and shops placed around it are listed by distance. somewhere picks
 * a random point. technician registers a user as a technician a given number of 0.01° steps north
 * of that point through NearbyRoutes; NearMatecDetialTest reuses both. openNearTab grants
 * location, fixes the location, builds the main screen and switches to the tab, keeping the screen
 * in main for checking started activities. The technician list is an XListView with a header row,
 * so its items start at position 1, while the shop list's items start at 0.
 */
package com.wellador.org.ff.near;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.bean.MatecInfo;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.company.CompanyActivity;
import com.wellador.org.ff.company.Shops;
import com.wellador.org.ff.company.bean.Shop;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;
import com.wellador.test.Picks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Random;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import me.maxwin.view.XListView;
import standin.NearbyRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The nearby tab: the position sent, technicians and shops near it, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class NearFragmentTest {
    /**
     * Set by openNearTab and by the resume test; the click tests read the activities it started.
     */
    private MainActivity main;

    /** A point far (over 100 km) from the other tests' points, so that only this test's people are near it. */
    static double[] somewhere() {
        // Latitude comes out as a whole degree from -60 to 59, and longitude as one from -170 to
        // 169.
        Random random = new Random();
        return new double[]{-60 + random.nextInt(120), -170 + random.nextInt(340)};
    }

    /** Users made technicians at the point, the i-th (i from 0) at i+1 steps of 0.01° north. */
    static JSONObject technician(String name, double[] at, int steps) {
        JSONObject user = Host.newUser(name);
        // Only the latitude moves, by 0.01 × steps degrees north, about 1.11 km per step, which is
        // where the tests' 1.11 and 2.22 km come from.
        NearbyRoutes.technician(Host.backend(), user.getString("id"), "01", "1,2", "万用表", at[0] + 0.01 * steps, at[1], "南山区科技园");
        return user;
    }

    private NearFragment openNearTab(double[] at) {
        Picks.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        Picks.locateAt(at[0], at[1]);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbtn_near).performClick();
        Host.until(() -> true);
        return (NearFragment) main.getSupportFragmentManager().findFragmentById(R.id.fg_near);
    }

    private static int rows(ListView list) {
        // Counts only data rows, leaving out the list's header and footer.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Feeds the list a drag straight down from y 10 to y 400, the gesture that starts its refresh.
     */
    private static void pullDown(XListView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    @Test
    public void techniciansNearTheSentPositionArePagedNearestFirst() {
        double[] at = somewhere();
        // Created farthest first, so the order shown can only come from sorting by distance.
        for (int i = 6; i >= 1; i--) technician("技师" + i, at, i);
        JSONObject me = Host.newUser("车主");
        Host.login(me);
        NearFragment near = openNearTab(at);
        JSONObject stored = Host.backend().store.users.get(me.getString("id"));
        // Waits until the position the tab sent has reached the backend's record for this user.
        Host.until(() -> stored.getDoubleValue("latitude") == at[0]);

        XListView list = near.matecFragment.lvMatec;
        // Six technicians with a first page of five.
        Host.until(() -> rows(list) == 5);
        // Position 1 is the first item because position 0 is the list's header.
        assertEquals("技师1", ((MatecInfo) list.getItemAtPosition(1)).getName());
        assertEquals(1.11, ((MatecInfo) list.getItemAtPosition(1)).getDistance(), 0.01);
        assertEquals("技师5", ((MatecInfo) list.getItemAtPosition(5)).getName());

        ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
        // The click just above is on the footer's first child, the load-more control, and it
        // brings the sixth technician.
        Host.until(() -> rows(list) == 6);
        assertEquals("技师6", ((MatecInfo) list.getItemAtPosition(6)).getName());

        pullDown(list);
        list.performItemClick(null, 6, 6); // before the answer, the row shown opens
        assertEquals(((MatecInfo) list.getItemAtPosition(6)).getUserId(), shadowOf(main).getNextStartedActivity().getStringExtra("matecId"));
        // The refresh then reloads only the first page, dropping back to five rows.
        Host.until(() -> rows(list) == 5);

        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NearMatecDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((MatecInfo) list.getItemAtPosition(2)).getUserId(), detail.getStringExtra("matecId"));
        // Technician 2 is two steps away, 2 × 1.11 ≈ 2.22 km, and that distance is passed on to
        // the detail screen.
        assertEquals(2.22, detail.getDoubleExtra("distance", 0), 0.01);
    }

    @Test
    public void thePositionIsSentAgainWhenTheTabIsShownAfterTheAppWasAway() {
        double[] at = somewhere();
        JSONObject me = Host.newUser("回来");
        Host.login(me);
        openNearTab(at);
        // A second main screen is taken through pause, stop, restart, start and resume, as when
        // the app comes back from the background.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        controller.pause().stop().restart().start().resume();
        // The new position is 0.5° north, so a fresh upload can be told apart from the first.
        Picks.locateAt(at[0] + 0.5, at[1]);
        // Switching to the message tab and back shows the nearby tab again, which sends the
        // position.
        main.findViewById(R.id.rbtn_msg).performClick();
        main.findViewById(R.id.rbtn_near).performClick();
        JSONObject stored = Host.backend().store.users.get(me.getString("id"));
        Host.until(() -> Math.abs(stored.getDoubleValue("latitude") - (at[0] + 0.5)) < 1e-9);
    }

    @Test
    public void approvedShopsNearbyAreListedAndOpenTheShopPage() {
        double[] at = somewhere();
        // Two approved shops at 0.2° and 0.01° north, and one not yet approved right at the point,
        // which must not be listed.
        JSONObject far = Shops.approved(Host.newUser("远店主"), "远处的店", at[0] + 0.2, at[1]);
        JSONObject close = Shops.approved(Host.newUser("近店主"), "近处的店", at[0] + 0.01, at[1]);
        Shops.open(Host.newUser("新店主"), "审核中的店", at[0], at[1]);
        Host.login(Host.newUser("找店的"));
        NearFragment near = openNearTab(at);
        // Page 1 of the tab's pager holds the shop list.
        near.fgPage.setCurrentItem(1);
        ListView list = near.storeFragment.lvStore;
        // Two rows: the unapproved shop is left out even though it is nearest.
        Host.until(() -> rows(list) == 2);
        assertEquals("近处的店", ((Shop) list.getItemAtPosition(0)).getShopName());
        assertEquals("远处的店", ((Shop) list.getItemAtPosition(1)).getShopName());
        assertEquals("东风", ((Shop) list.getItemAtPosition(0)).getPrimaryBusinessName());

        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("flag", 0));
        assertEquals(close.getString("id"), ((Shop) page.getSerializableExtra("company")).getId());
    }

    /** Hears the technicians' list answer as the nearby page does. */
    public static class Listener {
        /**
         * volatile because Host.until reads it on the test thread while the event may be delivered
         * on another.
         */
        volatile boolean answered;

        @Subscribe
        public void onList(ApiEvents.GetNearMatecList<List<MatecInfo>> event) {
            // Records whether the answer was valid, not whether it had items, so an empty valid
            // list still sets it.
            answered = event.isValid();
        }
    }

    @Test
    public void nobodyNearbyLeavesTheListEmpty() {
        Host.login(Host.newUser("孤单"));
        Listener listener = new Listener();
        // Registered before the tab opens so its first answer is not missed, and unregistered in
        // finally so that later tests do not keep it.
        EventBus.getDefault().register(listener);
        try {
            NearFragment near = openNearTab(somewhere());
            // The wait is on the answer rather than on a row count, since zero rows is also the
            // state before any answer arrives.
            Host.until(() -> listener.answered);
            assertEquals(0, rows(near.matecFragment.lvMatec));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
