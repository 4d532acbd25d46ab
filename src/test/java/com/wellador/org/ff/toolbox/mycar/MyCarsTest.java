/*
 * Checks the My cars list's paging and its detail screen, and a car joining one of the user's
 * groups and leaving it again. Six cars are added so that a first page of five rows leaves one car
 * for the next page, which Toolbox.moreAfterAFailedPage loads after a failed attempt. The group
 * test creates a group through RequestMethod and waits on the Backend's store before opening the
 * detail.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.group.bean.GroupEntity;
import com.wellador.org.ff.toolbox.Toolbox;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;
import standin.Store;

import static com.wellador.org.ff.toolbox.Toolbox.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyCarsTest {

    @Test
    public void myCarsComePageByPageAndARowOpensTheCarsDetail() {
        JSONObject me = Host.newUser("车主");
        Toolbox.login(me);
        List<String> plates = new ArrayList<>();
        // Six cars against the five rows of the first page leave exactly one car for the second
        // page.
        for (int i = 0; i < 6; i++) plates.add(Toolbox.addCar(Toolbox.newPlate(), "010101").getString("plateNumber"));
        MyCarListActivity list = Toolbox.next(Toolbox.tap(R.id.ll_tool_my_car), MyCarListActivity.class);
        Host.until(() -> Toolbox.rows(list, R.id.lv_mycar) == 5);
        Toolbox.moreAfterAFailedPage(list, R.id.lv_mycar, me);
        Host.until(() -> Toolbox.rows(list, R.id.lv_mycar) == 6);
        // Index 5 holds the sixth plate added, so the rows follow the order in which the cars were
        // added.
        assertEquals(plates.get(5), Toolbox.rowText(list, R.id.lv_mycar, 5, R.id.tv_item_car_plateNum));

        Toolbox.tapRow(list, R.id.lv_mycar, 5);
        MyCarDetialActivity detail = Toolbox.next(list, MyCarDetialActivity.class);
        Host.until(() -> plates.get(5).equals(text(detail, R.id.tv_item_car_plateNum)));
        assertEquals("解放 J6 J6P", text(detail, R.id.tv_item_car_name));
        assertEquals("牵引车", Toolbox.row(detail, R.id.row_next_car_type));
        assertEquals("绑定CDT", Toolbox.row(detail, R.id.row_about_CDT));
        assertEquals(View.GONE, detail.findViewById(R.id.row_next_car_fault).findViewById(R.id.tv_row_hint).getVisibility());
        // A refresh empties the list at once, and then page one comes back with five rows.
        list.onRefresh();
        assertEquals(0, Toolbox.rows(list, R.id.lv_mycar));
        Host.until(() -> Toolbox.rows(list, R.id.lv_mycar) == 5);
    }

    @Test
    public void theCarJoinsOneOfMyGroupsAndLeavesItAgain() {
        Toolbox.login(Host.newUser("车主"));
        Toolbox.addCar(Toolbox.newPlate(), "0201");
        GroupEntity group = new GroupEntity();
        // The nanoTime suffix keeps this name distinct from groups that other tests put in the
        // same store.
        group.setName("顺达车队" + System.nanoTime());
        RequestMethod.getInstance().createGroup(group);
        Store store = Backend.start().store;
        Host.until(() -> {
            synchronized (store) {
                // The store is read under its own monitor while the group creation completes.
                return store.groups.values().stream().anyMatch(g -> group.getName().equals(g.getString("name")));
            }
        });
        MyCarDetialActivity detail = Toolbox.detailOfMyOnlyCar();

        Host.click(detail, R.id.row_next_car_own);
        ItemSelectedSingleActivity picker = Toolbox.next(detail, ItemSelectedSingleActivity.class);
        // The new user has created a single group, so it is the first row of the picker.
        Toolbox.tapRow(picker, R.id.lv_select_item, 0);
        Toolbox.returnTo(detail, picker);
        Host.until(() -> group.getName().equals(Toolbox.row(detail, R.id.row_next_car_own)));
        assertEquals("挂靠成功", ShadowToast.getTextOfLatestToast());

        Host.click(detail, R.id.row_next_car_own);
        picker = Toolbox.next(detail, ItemSelectedSingleActivity.class);
        // The special item clears the link, so the row text becomes empty and a cancel toast
        // follows.
        Host.click(picker, R.id.ll_item_special);
        Toolbox.returnTo(detail, picker);
        Host.until(() -> Toolbox.row(detail, R.id.row_next_car_own).isEmpty());
        assertEquals("已取消挂靠", ShadowToast.getTextOfLatestToast());
    }
}
