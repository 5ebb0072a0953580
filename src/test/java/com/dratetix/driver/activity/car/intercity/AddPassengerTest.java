/*
 * Publishes a class with four free seats on the server, adds the intercity service to the driver's
 * home data, and books two passengers through AddPassengerAct. It then checks that the seats, the
 * order list, the class screen and the home row all reflect the booking. A second screen, launched
 * from the same intent, still holds the old seat list. Its booking on a seat now sold must be
 * refused by the server.
 */
package com.dratetix.driver.activity.car.intercity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.model.DriverClassModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ReleaseHome;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** AddPassengerAct books a passenger on one of the driver's classes, on the seats picked. */
public class AddPassengerTest extends ServerTest {
    @Test
    public void thePassengerTakesTheSeatsPickedAndASoldSeatIsRefused() {
        StandInServer.Driver driver = signedInToDriver("13900001331");
        // Seats 1 to 4 are free out of a 4-seat car, with no orders yet and the class not
        // cancelled.
        JsonObject published = JsonParser.parseString("{\"driverClassId\":\"C9\",\"driverUid\":\"" + driver.uid
                + "\",\"startPointStr\":\"郑州\",\"endPointStr\":\"开封\",\"startTimeStr\":\"2026-12-20 08:30\",\"price\":35,"
                + "\"carSeat\":4,\"chooseSeatType\":1,\"allowPooling\":1,\"useableSeats\":[\"1\",\"2\",\"3\",\"4\"],"
                + "\"useableSeatNum\":4,\"orderList\":[],\"cancelFlag\":0}").getAsJsonObject();
        // The server keeps this same object, so the later checks on published read the server's
        // updated state.
        server.releaseClasses.put("C9", published);
        ReleaseHome.of(server).home(driver).services.add(JsonParser.parseString("{\"serviceProject\":4,\"serviceProjectName\":\"城际拼车\"}").getAsJsonObject());
        Intent intent = withClass(published);

        Activity add = Screens.launch(intent);
        ((EditText) add.findViewById(R.id.ed_passenger_num)).setText("5");
        add.findViewById(R.id.tv_select_seat).performClick();
        // Five passengers exceed the four free seats, so the seat popup is refused on the client.
        assertEquals("乘客数不能超过剩余座位数", ShadowToast.getTextOfLatestToast());
        pickFrontAndBackLeft(add);
        ((EditText) add.findViewById(R.id.ed_passenger_phone)).setText("13800000021");
        add.findViewById(R.id.tv_commit).performClick();
        assertTrue(Screens.await(add::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Seats 1 and 2 were taken, which leaves 3 and 4.
        assertEquals("[\"3\",\"4\"]", published.get("useableSeats").toString());
        assertEquals(1, published.getAsJsonArray("orderList").size());
        Activity screen = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AwaitStartActivity.class).putExtra("classId", "C9"));
        assertTrue("the class shows its passenger", Screens.await(() -> Screens.text(screen, R.id.tv_passengers).contains("13800000021"), 5000));
        Activity home = Screens.start(MainActivity.class);
        // The two passengers booked are counted in the home row.
        assertTrue("the home's class row counts its riders", Screens.await(() -> Screens.texts(home).contains("2人乘车"), 5000));
        assertTrue("and shows its time, ends and service",
                Screens.texts(home).containsAll(List.of("2026-12-20 08:30", "郑州", "开封", "城际拼车")));

        // A screen still showing the class as it was offers the sold seats; the server refuses them.
        Activity stale = Screens.launch(intent);
        // This screen's Model is the class as it was first published, with all four seats still
        // free.
        pickFrontAndBackLeft(stale);
        ((EditText) stale.findViewById(R.id.ed_passenger_phone)).setText("13800000022");
        stale.findViewById(R.id.tv_commit).performClick();
        // The server names the first seat in the request that is already sold.
        assertTrue(Screens.await(() -> "座位1已售出".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Two passengers on seats 1 and 2, through the seat popup. */
    private static void pickFrontAndBackLeft(Activity add) {
        ((EditText) add.findViewById(R.id.ed_passenger_num)).setText("2");
        add.findViewById(R.id.tv_select_seat).performClick();
        // The seat choices sit in the latest popup window's content view.
        View seats = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) seats.findViewById(R.id.cb_fujia)).setChecked(true);
        ((CheckBox) seats.findViewById(R.id.cb_before_left)).setChecked(true);
        // Two boxes are checked to match the passenger count of 2.
        seats.findViewById(R.id.tv_select_commit).performClick();
    }

    /** The screen's manifest entry with the class it reads under "Model". */
    private static Intent withClass(JsonObject published) {
        Bundle bundle = new Bundle();
        // The Gson object is turned into a DriverClassModel by way of its JSON text and stored as
        // a Serializable, which is how the screen reads it.
        bundle.putSerializable("Model", JSON.parseObject(published.toString(), DriverClassModel.class));
        return new Intent(RuntimeEnvironment.getApplication(), AddPassengerAct.class).putExtras(bundle);
    }
}
