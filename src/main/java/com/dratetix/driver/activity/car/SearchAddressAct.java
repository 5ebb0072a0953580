/*
 * Searches AMap points of interest as the user types and returns the chosen PoiItem to the caller.
 * initData reads a mode, a reference location, a prefilled address and an index from the intent,
 * sets the start or end icon and hint, and subscribes to text changes. Each settled keyword clears
 * the list and starts an asynchronous POI query; non-empty results replace the adapter data.
 * Tapping a row returns that item as the activity result and finishes.
 */
package com.dratetix.driver.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.activity.car.adapter.AddressAdapter;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.util.WeakHandler;
import com.dratetix.driver.view.AutoClearNoZeroEditText;
import com.dratetix.driver.viewinject.ViewInject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SearchAddressAct extends TFBaseActivity implements AdapterView.OnItemClickListener{
    @ViewInject(id = R.id.im_address_icon)
    private ImageView im_address_icon;
    @ViewInject(id = R.id.ed_keyword)
    private AutoClearNoZeroEditText ed_keyword;
    @ViewInject(id = R.id.lv_address)
    private ListView lv_address;
    private WeakHandler weakHandler;
    private AddressAdapter addressAdapter;
    private double lat;
    private double lon;
    private String address;
    /**
     * tag 0 selects the start icon and hint, and any other value the end ones; index 4 replaces
     * the search with an airport query built from the local city.
     */
    private int tag,index;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_address;
    }

    @Override
    protected void initData() {
        setTitleName("");
        // TAG defaults to -1 when absent, which takes the end branch below.
        tag = getIntent().getExtras().getInt("TAG",-1);
        lat = getIntent().getExtras().getDouble("lat");
        lon = getIntent().getExtras().getDouble("lon");
        address = getIntent().getExtras().getString("Address");
        index = getIntent().getExtras().getInt("index");
        if(tag == 0){
            im_address_icon.setImageResource(R.mipmap.icon_start);
            ed_keyword.setHint("从哪里出发？");
        }else{
            im_address_icon.setImageResource(R.mipmap.icon_end);
            ed_keyword.setHint("要去哪里？");
        }
            // RxTextView.textChanges emits the current text on subscription, so this prefilled
            // address becomes the first keyword searched.
            ed_keyword.setText(address);
        weakHandler = new WeakHandler();
        addressAdapter = new AddressAdapter(this);
        lv_address.setAdapter(addressAdapter);
        lv_address.setOnItemClickListener(this);
        search();
    }


    private void search() {
        // Debounce waits for 500 ms without a change, so typing "ab" quickly triggers one search
        // for "ab". Debounce emits off the main thread, hence the observeOn before the adapter is
        // touched.
        RxTextView.textChanges(ed_keyword)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(keyword -> {
                    if (keyword.trim().length() == 0) {
                        weakHandler.post(() -> addressAdapter.clearData());
                    }
                    addressAdapter.clearData();
                    keywordsPoiSearch(keyword, new LatLng(lat,lon));
                });
    }

    private void keywordsPoiSearch(String keyword,LatLng latLng) {
        String ctg = "";
        if(index == 4){
            // Index 4 ignores the typed keyword: a local city of X市 turns the query into X机场.
            keyword = TFApplication.getInstance().getLocalCity().replace("市","")+"机场";
        }
        PoiSearch.Query query = new PoiSearch.Query(keyword, ctg, "");
        // Only the first page of up to 20 results is requested.
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Outside airport mode, an empty keyword becomes a search within 1000 m of the reference
        // point; the final true asks for results sorted by distance.
        if (TextUtils.isEmpty(keyword) && index != 4) {
            // 只搜索当前位置的周边
            LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 1000, true));
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            public void onPoiItemSearched(PoiItem item, int rcode) {
            }

            public void onPoiSearched(PoiResult result, int rcode) {
                // Null or empty results leave the list as the subscriber cleared it, so rows from
                // the previous keyword do not stay on screen.
                if (result != null && result.getPois().size() > 0) {
                    addressAdapter.setData(result.getPois());
                }
            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current list, so it matches the rows shown when the
        // user tapped.
        PoiItem poiItem = addressAdapter.getList().get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the whole PoiItem under Addr.
        bundle.putParcelable("Addr", poiItem);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
