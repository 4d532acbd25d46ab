/*
 * Tests a car's maintenance plan screens: adding a plan item with its start date and interval,
 * changing it later, and picking one of the car's items from the initial-items list. The first
 * test drives the plan list, the item configuration screen and its date picker through the UI, and
 * reads row states straight from the list adapter. The second seeds an item through RequestMethod,
 * waits for the Backend's store to hold it, and starts MaintianInitializeActivity directly with
 * the car's id.
 */
package com.wellador.org.ff.toolbox.mycar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.wellador.myxutls.bean.MaintianInitializeInfo;
import com.wellador.org.ff.R;
import com.wellador.org.ff.toolbox.Toolbox;
import com.wellador.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import standin.Backend;
import standin.Store;

import static com.wellador.org.ff.toolbox.Toolbox.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaintainTest {

    private static void type(Activity screen, int row, String text) {
        ((EditText) screen.findViewById(row).findViewById(R.id.et_content)).setText(text);
    }

    /**
     * Builds row's view from the adapter with no view to reuse, so every call binds a new view for
     * that position.
     */
    private static TextView state(MaintianMessageListActivity plans, int row) {
        android.widget.ListView lv = plans.findViewById(R.id.iv_maintian_item);
        return lv.getAdapter().getView(row, null, lv).findViewById(R.id.tv_row_content);
    }

    @Test
    public void aPlanItemIsAddedWithItsStartDateAndChangedLater() {
        Toolbox.login(Host.newUser("车主"));
        Toolbox.addCar(Toolbox.newPlate(), "010101");
        MyCarDetialActivity detail = Toolbox.detailOfMyOnlyCar();
        Host.click(detail, R.id.row_next_car_maintain);
        MaintianMessageListActivity plans = Toolbox.next(detail, MaintianMessageListActivity.class);
        assertEquals("解放 J6 J6P", text(plans, R.id.tv_car_brand));
        // The due count is polled to 0 first, so the later 1 can only come from the new item.
        Host.until(() -> "0".equals(text(plans, R.id.tv_maintian_hint_num)));

        Host.click(plans, R.id.btn_header_title_right);
        MaintianItemConfigurationActivity item = Toolbox.next(plans, MaintianItemConfigurationActivity.class);
        type(item, R.id.row_maintian_item_name, "更换机油");
        Host.click(item, R.id.btn_ok);
        // With only a name filled in, OK is refused with a toast and the screen stays open.
        assertEquals("至少配置一项保养项", ShadowToast.getTextOfLatestToast());
        Host.click(item, R.id.row_maintian_time);
        Calendar start = Calendar.getInstance();
        // A start seven months back with an interval of 6 makes the item due (7 > 6). That gives a
        // count of 1, the state 需保养 and warn_red text.
        start.add(Calendar.MONTH, -7);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the picker to close before typing the next field.
        Host.until(() -> !picker.isShowing());
        type(item, R.id.row_maintian_hint_time, "6");
        Host.click(item, R.id.btn_ok);
        Host.until(item::isFinishing);
        Toolbox.returnTo(plans, item);
        Host.until(() -> "1".equals(text(plans, R.id.tv_maintian_hint_num)));
        assertEquals("需保养", state(plans, 0).getText().toString());
        assertEquals(plans.getResources().getColor(R.color.warn_red), state(plans, 0).getCurrentTextColor());
        android.widget.ListView lv = plans.findViewById(R.id.iv_maintian_item);
        // This view is kept as a convertView, so the test can later check that a reused row drops
        // the red color.
        android.view.View row = lv.getAdapter().getView(0, null, lv);

        Toolbox.tapRow(plans, R.id.iv_maintian_item, 0);
        MaintianItemConfigurationActivity change = Toolbox.next(plans, MaintianItemConfigurationActivity.class);
        Host.until(() -> "更换机油".equals(((EditText) change.findViewById(R.id.row_maintian_item_name).findViewById(R.id.et_content)).getText().toString()));
        // An interval of 12 against seven months elapsed (7 < 12) gives a count of 0 and the state
        // 可保养.
        type(change, R.id.row_maintian_hint_time, "12");
        Host.click(change, R.id.btn_ok);
        Host.until(change::isFinishing);
        Toolbox.returnTo(plans, change);
        Host.until(() -> "0".equals(text(plans, R.id.tv_maintian_hint_num)));
        assertEquals("可保养", state(plans, 0).getText().toString());
        // Binding position 0 into the old red row checks that the adapter sets the color back to
        // normal_black when a view is reused.
        TextView reused = lv.getAdapter().getView(0, row, lv).findViewById(R.id.tv_row_content);
        assertEquals(plans.getResources().getColor(R.color.normal_black), reused.getCurrentTextColor());
    }

    @Test
    public void aBillTakesOneOfTheCarsPlanItems() {
        Toolbox.login(Host.newUser("车主"));
        String truckId = Toolbox.addCar(Toolbox.newPlate(), "010101").getString("id");
        MaintianInitializeInfo plan = new MaintianInitializeInfo();
        plan.setTruckId(truckId);
        plan.setName("更换空滤");
        plan.setWorkKm(12000);
        plan.setIntervalKm(20000);
        // The item is seeded straight through the request layer, without the UI.
        com.wellador.org.ff.common.httprequest.RequestMethod.getInstance().maintianInitialize(plan);
        Store store = Backend.start().store;
        Host.until(() -> {
            // The read holds the store's monitor so it does not overlap a write made under the
            // same lock.
            synchronized (store) {
                return store.cars.get(truckId).getJSONArray("maintainList").size() == 1;
            }
        });

        Intent intent = new Intent().putExtra("truckId", truckId);
        // setup() runs the activity through its lifecycle to resumed, with the car's id as the
        // truckId extra.
        MaintianInitializeActivity items = Robolectric.buildActivity(MaintianInitializeActivity.class, intent).setup().get();
        Host.until(() -> Toolbox.rows(items, R.id.lv_maintian_item) == 1);
        // onRefresh clears the list at once, leaving only header and footer views, and the reload
        // then brings the single row back.
        items.onRefresh();
        android.widget.ListView lv = items.findViewById(R.id.lv_maintian_item);
        assertEquals(lv.getHeaderViewsCount() + lv.getFooterViewsCount(), lv.getCount());
        Host.until(() -> Toolbox.rows(items, R.id.lv_maintian_item) == 1);
        Toolbox.tapRow(items, R.id.lv_maintian_item, 0);
        MaintianItemConfigurationActivity item = Toolbox.next(items, MaintianItemConfigurationActivity.class);
        // The seeded intervalKm of 20000 shows in the km interval row once the item has loaded.
        Host.until(() -> "20000".equals(((EditText) item.findViewById(R.id.row_maintian_hint_kilo).findViewById(R.id.et_content)).getText().toString()));
        Host.click(item, R.id.btn_ok);
        Toolbox.returnTo(items, item);
        // In this flow OK returns to the item list, which finishes with RESULT_OK and the chosen
        // item under "data".
        assertTrue(items.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(items).getResultCode());
        assertEquals("更换空滤", ((MaintianInitializeInfo) shadowOf(items).getResultIntent().getSerializableExtra("data")).getName());
    }
}
