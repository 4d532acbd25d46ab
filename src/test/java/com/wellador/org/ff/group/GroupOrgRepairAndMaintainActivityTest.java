/*
 * Puts orders straight into the store, opens the group's two order lists from its group screen,
 * and checks that each lists exactly one matching order. Three orders are made: one on the group's
 * car taken by an outsider, one on an outsider's car taken by the group's technician, and one with
 * neither. Each list is also tapped right after a reload is triggered, to check that the tap opens
 * the row shown before the reload.
 */
package com.wellador.org.ff.group;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.personalCenter.maintenanceHistory.bean.OrderListInfo;
import com.wellador.org.ff.repair.MaintainRequestActivity;
import com.wellador.org.ff.repair.RepairRequestActivity;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;

import static com.wellador.org.ff.group.Groups.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Group orders: those of the group's cars, and those that the group's technicians took. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrgRepairAndMaintainActivityTest {

    private static List<String> faults(Activity screen) {
        List<String> faults = new ArrayList<>();
        // The expected faults are the msg values given to order(); Groups.items drops null adapter
        // items.
        for (Object order : Groups.items(screen, R.id.xlv_maintian_item)) faults.add(((OrderListInfo) order).getFault());
        return faults;
    }

    /** An order (Store.orders, with OrderRoutes' keys) for the car, taken by the technician; the car is attached (GroupRoutes' key). */
    private static void order(int type, JSONObject car, JSONObject technician, String msg) {
        JSONObject order = new JSONObject();
        order.put("id", Backend.start().nextId());
        order.put("type", type);
        order.put("orderStatus", 2);
        order.put("truckId", car.getString("id"));
        order.put("name", "车主");
        order.put("msg", msg);
        order.put("requestTime", System.currentTimeMillis());
        // The technician's id is stored as the order's responseId, which is what ties an order to
        // the technician who took it.
        order.put("responseId", technician.getString("id"));
        // Takes the same store lock as the Groups helpers while writing.
        synchronized (Groups.store()) {
            Groups.store().orders.put(order.getString("id"), order);
        }
    }

    /** Back from a screen it opened, the list reloads; a tap before the answer opens the row still shown. */
    private static void tapWhileReloading(Activity screen, Class<?> opens, String key) {
        // Keeps the first row's id before the reload starts, because the tap must open this row.
        String id = ((OrderListInfo) Groups.items(screen, R.id.xlv_maintian_item).get(0)).getId();
        shadowOf(screen).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        ListView list = screen.findViewById(R.id.xlv_maintian_item);
        // ListView positions count header views first, so position getHeaderViewsCount() is the
        // first order row; the view passed is null and the id 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(id, Groups.started(screen, opens).getStringExtra(key));
    }

    @Test
    public void theOrdersOfTheGroupsCarsAndThoseItsTechniciansTookAreListedApart() {
        JSONObject owner = Host.newUser("Shi Dui");
        JSONObject technician = Host.newUser("Tang Shi");
        JSONObject outsider = Host.newUser("Yu Shi");
        Groups.friends(owner, technician);
        Groups.as(owner);
        JSONObject group = Groups.made("Juliet车队", technician);
        JSONObject car = Groups.car(owner, "浙A54321");
        // Setting organizationCode to the group's code attaches the car to the group.
        car.put("organizationCode", group.getString("code"));
        GroupManagerActivity manager = Groups.manager(Groups.chat(group));
        order(2, car, outsider, "换机油");
        order(1, Groups.car(outsider, "浙A00000"), technician, "刹车异响");
        order(1, Groups.car(outsider, "沪B11111"), outsider, "不相干");

        Host.click(manager, R.id.view_group_cars_maintain_record);
        GroupOrgRepairAndMaintainActivity carOrders = next(manager, GroupOrgRepairAndMaintainActivity.class);
        Host.until(() -> faults(carOrders).size() == 1);
        assertEquals("换机油", faults(carOrders).get(0));
        // The car-order row opens MaintainRequestActivity with its id under "maintain_id".
        tapWhileReloading(carOrders, MaintainRequestActivity.class, "maintain_id");

        Host.click(manager, R.id.view_group_matec_maintain_record);
        GroupMatecReceiveOrderList taken = next(manager, GroupMatecReceiveOrderList.class);
        Host.until(() -> faults(taken).size() == 1);
        assertEquals("刹车异响", faults(taken).get(0));
        // The taken-order row opens RepairRequestActivity with its id under "repair_id".
        tapWhileReloading(taken, RepairRequestActivity.class, "repair_id");
    }
}
