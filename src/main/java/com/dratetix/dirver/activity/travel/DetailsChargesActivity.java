/*
 * Hosts TravelFragment on page 1 inside a bare frame and passes the order extras through. It
 * records itself both in AppManager's stack and in the static mInstance, so other code can reach
 * and close it.
 */
package com.dratetix.dirver.activity.travel;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.fragment.TravelFragment;

/**
 * The end-of-trip page of an order (TravelFragment page 1, which has its own title and buttons).
 * Extras: orderKey ("travelTag" after a trip, "finishTag" from the finished list), orderId,
 * orderFlag (which screens "continue taking orders" closes).
 */
public class DetailsChargesActivity extends FragmentActivity {
    /** The last one opened; TravelFragment closes it, even from the page it leads on to. */
    public static DetailsChargesActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_fragment);
        // Set on every creation, so a later instance overwrites an earlier one.
        mInstance = this;
        AppManager.getAppManager().addActivity(this);
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy. The intent must carry extras, and a missing orderFlag reads
        // as 0.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            TravelFragment fragment = TravelFragment.getInstance(1, extras.getString("orderId"),
                    extras.getString("orderKey"), extras.getInt("orderFlag"));
            getSupportFragmentManager().beginTransaction().add(R.id.travel_fragment_fl, fragment).commit();
        }
    }
}
