/*
 * Robolectric tests of the group cars list. In the first test a member attaches one of his own
 * cars to a group through the car picker; the second pages the group's cars from the backend.
 * Groups sets up users, friendships, groups and cars in the backend store, and Groups.as chooses
 * which user is logged in. plates reads the plate numbers shown in an activity's list with id
 * lv_mycar, which serves both the picker and the group cars screen.
 */
package com.wellador.org.ff.message;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.myxutls.bean.MyCarInfo;
import com.wellador.org.ff.R;
import com.wellador.org.ff.group.GroupManagerActivity;
import com.wellador.org.ff.group.Groups;
import com.wellador.org.ff.toolbox.cardiagnose.SelectCarActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.wellador.org.ff.group.Groups.next;
import static org.junit.Assert.assertEquals;

/** Group cars: the group screen's car list, where a member attaches one of his cars. */
@RunWith(RobolectricTestRunner.class)
public class OrgTruckListActivityTest {

    private static List<String> plates(Activity screen) {
        List<String> plates = new ArrayList<>();
        for (Object car : Groups.items(screen, R.id.lv_mycar)) plates.add(((MyCarInfo) car).getPlateNumber());
        return plates;
    }

    @Test
    public void aMemberAttachesOneOfHisCarsAndTheGroupCarsListShowsIt() {
        JSONObject owner = Host.newUser("Qi Dui");
        JSONObject member = Host.newUser("Ren Shi");
        Groups.friends(owner, member);
        Groups.as(owner);
        JSONObject group = Groups.made("India车队", member);
        JSONObject car = Groups.car(member, "粤A12345");
        Groups.car(member, "粤A99999");
        Groups.as(member);
        // The member, not the owner, opens the group, because the attach goes through the member's
        // own cars.
        GroupManagerActivity manager = Groups.manager(Groups.chat(group));
        Host.click(manager, R.id.view_group_cars);
        OrgTruckListActivity cars = next(manager, OrgTruckListActivity.class);

        Host.click(cars, R.id.btn_header_title_right);
        SelectCarActivity select = next(cars, SelectCarActivity.class);
        assertEquals("India车队", select.getIntent().getStringExtra("alreadyExisting"));
        // Both cars load before the click; the item click below adds one to the plate's index
        // because list positions run one row ahead of the adapter's first car.
        Host.until(() -> plates(select).size() == 2);
        ((ListView) select.findViewById(R.id.lv_mycar)).performItemClick(null, 1 + plates(select).indexOf("粤A12345"), 0);
        Groups.returnTo(cars, select);
        // After the picker's result comes back, the group list reloads and holds only the attached
        // car, not the member's second one.
        Host.until(() -> plates(cars).size() == 1);
        assertEquals("挂靠成功", ShadowToast.getTextOfLatestToast());
        assertEquals("粤A12345", plates(cars).get(0));
        ListView rows = cars.findViewById(R.id.lv_mycar);
        // The car's row is asked of the adapter at position 1, the same one-row shift as in the
        // picker.
        assertEquals("隶属：India车队", Groups.text(rows.getAdapter().getView(1, null, rows), R.id.tv_item_car_own));
        // The backend's car record now carries the group's code.
        assertEquals(group.getString("code"), car.getString("organizationCode"));
    }

    /**
     * Clicks the first child of the list's last row, which is the load-more control at the foot of
     * the list.
     */
    private static void loadMore(ListView list) {
        ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    @Test
    public void aFailedLoadMoreLosesNoPage() {
        JSONObject owner = Host.newUser("Su Dui");
        Groups.as(owner);
        JSONObject group = Groups.made("Lima车队");
        // Six cars with a page of five leave exactly one car for the second page.
        for (int i = 0; i < 6; i++) Groups.car(owner, "粤C1000" + i).put("organizationCode", group.getString("code"));
        GroupManagerActivity manager = Groups.manager(Groups.chat(group));
        Host.click(manager, R.id.view_group_cars);
        OrgTruckListActivity cars = next(manager, OrgTruckListActivity.class);
        Host.until(() -> plates(cars).size() == 5);
        JSONObject members = group.getJSONObject("members");
        Object role;
        // Removing the owner from the group's members makes the next page request fail. The edit
        // holds the store's lock so it does not interleave with a request being served, and the
        // removed role is kept so it can be restored.
        synchronized (Groups.store()) { role = members.remove(owner.getString("id")); }
        // Cleared so that the wait below can only match a toast raised by this load.
        ShadowToast.reset();
        loadMore(cars.findViewById(R.id.lv_mycar));
        Host.until(() -> "您不是该群组织成员".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (Groups.store()) { members.put(owner.getString("id"), role); }
        // With membership restored, the same load-more must fetch the sixth car; had the failed
        // attempt advanced the page, that car would be skipped.
        loadMore(cars.findViewById(R.id.lv_mycar));
        Host.until(() -> plates(cars).size() == 6);
    }
}
