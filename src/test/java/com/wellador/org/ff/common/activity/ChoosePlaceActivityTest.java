/*
 * Drives ChoosePlaceActivity from a fixed position through a map drag, a keyword search in
 * SearchActivity and a final pick. Along the way it checks the first row of the place list and the
 * result Intent the screen finishes with. It then opens MapShowActivity with an address extra.
 * Picks.locateAt sets the position, and Picks.open and Picks.answer open SearchActivity and hand
 * its pick back; Host.until waits for the list to update.
 */
package com.wellador.org.ff.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.wellador.org.ff.R;
import com.wellador.test.Host;
import com.wellador.test.Picks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a place on the map (as the shop, group and order forms open it) and showing one. */
@RunWith(RobolectricTestRunner.class)
public class ChoosePlaceActivityTest {

    /**
     * Rows are PoiInfo objects, so the checks read name, address and location straight from the
     * list's items.
     */
    private static PoiInfo row(ListView list, int position) {
        return (PoiInfo) list.getItemAtPosition(position);
    }

    @Test
    public void aPlaceFoundByDraggingOrSearchingGoesBackToTheCaller() {
        Picks.locateAt(22.54, 113.95);
        // The window gets the focus once shown, as on a device.
        ChoosePlaceActivity choose = Robolectric.buildActivity(ChoosePlaceActivity.class).setup().windowFocusChanged(true).get();
        ListView list = choose.findViewById(R.id.lv_loaction);
        Host.until(() -> list.getCount() > 0);
        // The first row stands for the located point itself; its address is the coordinates
        // written with six decimals.
        assertEquals("[位置]", row(list, 0).name);
        assertEquals("22.540000,113.950000", row(list, 0).address);

        View map = choose.findViewById(R.id.chooseplace_bmapView);
        long t = SystemClock.uptimeMillis();
        // A 60-pixel horizontal drag. Afterwards the first row keeps the same latitude but gets a
        // new longitude.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 40, 100, 0));
        Host.until(() -> !"22.540000,113.950000".equals(row(list, 0).address));
        assertEquals(22.54, row(list, 0).location.latitude, 1e-6);
        assertNotEquals(113.95, row(list, 0).location.longitude, 1e-6);

        Host.click(choose, R.id.rl_search);
        Intent searchIntent = shadowOf(choose).peekNextStartedActivityForResult().intent;
        // The extra is named "lantitude" and must carry the current latitude.
        assertEquals(22.54, searchIntent.getDoubleExtra("lantitude", 0), 1e-9);
        SearchActivity search = Picks.open(choose, SearchActivity.class);
        Host.click(search, R.id.btn_header_title_right); // searched before tapping the field: nothing found
        EditText keyword = search.findViewById(R.id.et_search_content);
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword); // the user taps the field to type
        keyword.setText("加油站");
        Host.click(search, R.id.btn_header_title_right);
        ListView found = search.findViewById(R.id.lv_search_list);
        Host.until(() -> found.getCount() == 1);
        assertEquals("加油站", row(found, 0).name);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        // After the search pick is handed back, the first row again shows the original point's
        // address.
        Picks.answer(choose, search);
        Host.until(() -> "22.540000,113.950000".equals(row(list, 0).address));

        // Picking the first row and tapping the header's right button finishes the screen with
        // RESULT_OK, with the row's address and longitude as extras.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Host.click(choose, R.id.btn_header_title_right);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals("22.540000,113.950000", result.getStringExtra("address"));
        assertEquals(113.95, result.getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void aPlaceIsShownWithItsAddress() {
        Intent intent = new Intent().putExtra("address", "深圳市南山区").putExtra("latitude", 22.54).putExtra("longitude", 113.95);
        MapShowActivity show = Robolectric.buildActivity(MapShowActivity.class, intent).setup().get();
        assertEquals("深圳市南山区", ((TextView) show.findViewById(R.id.location_name)).getText().toString());
        // The back control must finish the screen.
        Host.click(show, R.id.show_map_back);
        assertEquals(true, show.isFinishing());
    }
}
