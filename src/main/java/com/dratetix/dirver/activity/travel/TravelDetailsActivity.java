/*
 * Hosts TravelFragment on page 2 with no order key and with orderFlag defaulting to 0. It reads
 * the order id from the order_id extra, a different key from the orderId that the end-of-trip page
 * reads.
 */
package com.dratetix.dirver.activity.travel;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.fragment.TravelFragment;

/**
 * The fee details of an order (TravelFragment page 2, which has its own title and buttons),
 * opened from the end-of-trip page. Extras: order_id, orderFlag.
 */
public class TravelDetailsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_fragment);
        AppManager.getAppManager().addActivity(this);
        // Only the first creation adds the fragment; after recreation the fragment manager
        // restores it, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            TravelFragment fragment = TravelFragment.getInstance(2, getIntent().getStringExtra("order_id"),
                    null, getIntent().getIntExtra("orderFlag", 0));
            getSupportFragmentManager().beginTransaction().add(R.id.travel_fragment_fl, fragment).commit();
        }
    }
}
