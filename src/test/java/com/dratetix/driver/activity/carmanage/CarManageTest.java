package com.dratetix.driver.activity.carmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.view.city.SortModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ReleaseOrders;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** Car management: the driver's cars, editing one, adding one with its vehicle licence. */
public class CarManageTest extends ServerTest {
    @Test
    public void aListedCarOpensForEditingAndItsModelAndColourArePicked() {
        StandInServer.Driver driver = signedInToDriver("13900001351");
        ReleaseOrders.cars(server, driver.uid).add(JsonParser.parseString("{\"carId\":\"k1\",\"carPlateNumber\":\"豫A12345\","
                + "\"carModelId\":\"m1\",\"carModelName\":\"大众朗逸\",\"carColor\":\"白色\",\"seats\":5,\"serviceProject\":\"1\","
                + "\"serviceProjectName\":\"快车\",\"serviceTypeStr\":\"网约车\",\"carAuthState\":2,\"permitStateNo\":2,\"transStateNo\":0}").getAsJsonObject());
        Activity list = Screens.start(CarManageActivity.class);
        ListView cars = list.findViewById(R.id.listview);
        assertTrue(Screens.await(() -> cars.getAdapter().getCount() == 1, 5000));
        cars.performItemClick(null, 0, 0);
        Intent editing = Screens.nextStarted(list, 2000);
        assertEquals("k1", editing.getStringExtra("carId"));

        Activity edit = Screens.launch(editing);
        assertTrue(Screens.await(() -> Screens.texts(edit).containsAll(java.util.Arrays.asList("豫A12345", "大众朗逸", "白色", "5人")), 5000));
        edit.findViewById(R.id.rl_car_brand).performClick();
        Intent pickModel = Screens.nextStarted(edit, 2000);
        Activity models = Screens.launch(pickModel);
        ListView names = models.findViewById(R.id.nslv);
        assertTrue(Screens.await(() -> names.getAdapter() != null && names.getAdapter().getCount() == 3, 2000));
        int at = indexOf(names, "比亚迪秦");
        names.performItemClick(null, at, at);
        shadowOf(edit).receiveResult(pickModel, Activity.RESULT_OK, shadowOf(models).getResultIntent());
        edit.findViewById(R.id.rl_car_color).performClick();
        View colours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.zyyoona7.wheel.WheelView<?>) colours.findViewById(R.id.wheel_car_color)).setSelectedItemPosition(1);
        colours.findViewById(R.id.tv_commit).performClick();
        assertEquals("比亚迪秦", ((TextView) edit.findViewById(R.id.tv_car_brand)).getText().toString());
        assertEquals("黑色", ((TextView) edit.findViewById(R.id.tv_car_color)).getText().toString());

        edit.findViewById(R.id.tv_submit).performClick();
        assertEquals("请先上传行驶证照片！", ShadowToast.getTextOfLatestToast());
    }

    static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SortModel) list.getAdapter().getItem(i)).getName().equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }
}
