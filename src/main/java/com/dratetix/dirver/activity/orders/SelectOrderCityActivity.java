/*
 * Lets the driver choose the city in which to take orders. On creation it checks the fine location
 * permission and, if granted, starts the shared location service, whose listener shows the current
 * city once. It also posts a request for the operating cities, parses the reply into CityBean
 * objects and shows them in a three-column grid that the search field filters. Tapping a city
 * posts it with the user id, and the screen closes on success. The location service is stopped on
 * pause and its listener is unregistered on destroy.
 */
package com.dratetix.dirver.activity.orders;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.adapter.MyRecyclerViewGridDirection;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.CityBean;
import com.dratetix.dirver.service.LocationService;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.BaiduReceiveUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SelectOrderCityActivity extends AppCompatActivity {

    @BindView(R.id.iv_select_city_back)
    ImageView ivSelectCityBack;
    @BindView(R.id.list_cities)
    RecyclerView recyclerView;
    @BindView(R.id.edit_search)
    EditText etSearchCity;
    @BindView(R.id.text_locate)
    TextView tvLocateSearch;

    /**
     * The full server list; search only builds filtered copies and never changes it.
     */
    private List<CityBean> getCityList;
    private LocationService locService;

    private static final String PERMISSION = "android.permission.ACCESS_FINE_LOCATION";

    /**
     * Created on the first successful load and reused afterwards through resetData.
     */
    SelectCityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_order_city);

        initView();
    }

    private void initView() {
        // From API 23, draws dark status bar icons and lays the content out behind the status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Must run before anything touches the bound views, since populateAutoComplete and the
        // listeners use them.
        ButterKnife.bind(this);
        // Starts locating only if the permission is already granted; otherwise it is requested,
        // and onRequestPermissionsResult calls this again.
        populateAutoComplete();

        // The reply is handled in a callback, which then calls setData to install the adapter on
        // the grid configured below.
        getCityOperating();

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new MyRecyclerViewGridDirection(this));

        etSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit; clearing the text matches every city and restores the
                // full list.
                search(s.toString());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(locService != null){
            locService.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locService != null) {
            locService.stop();
            // The service comes from the application, so unregistering drops its reference to this
            // activity's listener.
            locService.unregisterListener(listener);
        }
    }

    private void populateAutoComplete() {
        if (mayRequestContacts()) {
            try {
                locate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns whether fine location is already granted. Below API 23 it always returns true
     * because runtime permissions do not apply. For a target of 23 or higher it uses the context
     * check, and for older targets it uses PermissionChecker. When the permission is missing, it
     * requests it with code 0 and returns false.
     */
    private boolean mayRequestContacts() {

        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else{
                    granted = false;
                }
            } else {
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                }
            }
            if (!granted) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            }
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 0 matches the request above, and only one permission is requested, so exactly one
        // result is expected; a denial leaves location off.
        if (requestCode == 0) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                populateAutoComplete();
            }
        }
    }

    protected void locate() {
        // The listener is registered before start so that the first fix reaches it.
        locService = LocationApplication.getLocationService();
        LocationClientOption mOption = locService.getDefaultLocationClientOption();//定位SDK的默认设置
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，授权APP使用的定位模式，可选值：Battery_Saving（省电模式），Device_Sensors（仅设备模式），Hight_Accuracy（高精度模式）。
        mOption.setCoorType("bd09ll");                                         //可选，设置返回经纬度坐标类型，默认gcj02。gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        mOption.setNeedDeviceDirect(true);//可选，设置是否需要返回设备方向，默认false。true：需要；false：不需要
        locService.setLocationOption(mOption);
        locService.registerListener(listener);
        locService.start();
    }

    /**
     * Case-sensitive substring match. For example, cities "North Town" and "South City" with the
     * query "Town" leave only "North Town". No match gives the adapter an empty list and empties
     * the grid. If nothing has loaded yet, the search does nothing.
     */
    private void search(String s){
        List<CityBean> cityBeans = new ArrayList<>();
        if(getCityList != null && getCityList.size() > 0){
            for(CityBean cityBean : getCityList){
                if(cityBean.getCity().contains(s)){
                    cityBeans.add(cityBean);
                }
            }
            // The adapter stays null until the first load succeeds.
            if(adapter != null){
                adapter.resetData(cityBeans);
            }
        }
    }

    /**
     * Ignores fixes that BaiduReceiveUtils.aviliable rejects. The text is set through
     * runOnUiThread because the callback may not arrive on the main thread. The service stops
     * after the first usable fix, so the label updates only once.
     */
    BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (BaiduReceiveUtils.aviliable(location)) {
                if (tvLocateSearch != null && location.getCity() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvLocateSearch.setText(location.getCity());
                        }
                    });
                }
                locService.stop();
            }
        }
    };

    private void getCityOperating(){
        // Posts an empty body with no parameters. The reply is expected to carry errorCode and
        // data.city, where data.city is read as text and parsed by Gson into a list.
        VolleyRequestUtil.addRequestPost(this, "http://travel-api.example/appmanager/share/getCityOperating",
                "", new HashMap<String, String>(),
                new BaseVolleyListenerInterface(SelectOrderCityActivity.this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                        LogUtils.d("getCityOperating===success===" + result.toString());
                            // getInt throws if the key is missing, which falls into the catch and
                            // shows the same error toast.
                            int errorCode = result.getInt("errorCode");
                            if(errorCode == 0){
                                getCityList = new Gson().
                                        fromJson(result.getJSONObject("data").getString("city"),
                                                new TypeToken<List<CityBean>>() {
                                                }.getType());
                                setData();
                            } else{
                                getCityOperatingError();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            getCityOperatingError();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.e("getCityOperating===error===" + error.toString());
                        getCityOperatingError();
                    }
                });
    }

    private void setData(){
        // A null or empty result leaves the grid as it was. Otherwise the adapter is created once
        // or refilled, and then attached.
        if(getCityList != null && getCityList.size() > 0){
            if(adapter == null){
                adapter = new SelectCityAdapter(this, getCityList, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The city name arrives through the view's tag, which the adapter sets
                        // just before forwarding the click.
                        setTakeOrderNation((String)v.getTag());
                    }
                });
            } else {
                adapter.resetData(getCityList);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    private class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.ThisHolder>{

        private Context context;
        private List<CityBean> list;
        private View.OnClickListener listener;

        @Override
        public ThisHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThisHolder(LayoutInflater.from(context).inflate(R.layout
                    .item_list_city_type_grid_detail, parent, false));
        }

        private SelectCityAdapter(Context context, List<CityBean> list,
                                  View.OnClickListener listener){
            this.context = context;
            // Copies the entries so that later changes to the caller's list do not alter what the
            // grid shows.
            this.list = new ArrayList<>();
            this.list.addAll(list);
            this.listener = listener;
        }

        private void resetData(List<CityBean> list){
            this.list = new ArrayList<>();
            this.list.addAll(list);
            // Replaces the whole list, so a full rebind is needed instead of item-level
            // notifications.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ThisHolder holder, int position) {
            holder.tvCity.setText(list.get(position).getCity());
            if (listener != null) {
                // The position is read from the holder at click time, not captured at bind time,
                // so it stays right after resetData or recycling.
                holder.tvCity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setTag(list.get(holder.getAdapterPosition()).getCity());
                        listener.onClick(v);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        protected class ThisHolder extends RecyclerView.ViewHolder {

            TextView tvCity;

            private ThisHolder(View itemView) {
                super(itemView);
                tvCity = (TextView) itemView.findViewById(R.id.text_city);
            }
        }
    }

    private void setTakeOrderNation(String takeOrderNation){
        HashMap<String, String > map = new HashMap<>();
        // Sends the user id held on LocationApplication together with the chosen city name.
        map.put("uid", LocationApplication.uid);
        map.put("takeOrderNation",takeOrderNation);

        VolleyRequestUtil.addRequestPost(this,
                "http://travel-api.example/appdev/rest/api/travel/mobile/setTakeOrderNation",
                "", map, new BaseVolleyListenerInterface(SelectOrderCityActivity.this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                LogUtils.d("setTakeOrderNation===success===" + result.toString());
                    int errorCode = result.getInt("errorCode");
                    // Only errorCode 0 closes the screen; any other code, a parse failure or a
                    // network error shows a toast and keeps the screen open.
                    if(errorCode == 0){
                        finish();
                    } else {
                        setTakeOrderNationError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setTakeOrderNationError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.e("setTakeOrderNation===error===" + error.toString());
                setTakeOrderNationError();
            }
        });
    }

    @OnClick({R.id.iv_select_city_back})
    public void clicked(View view){
        // Only the back button is bound to this handler.
        switch (view.getId()){
            case R.id.iv_select_city_back:
                finish();
                break;
        }
    }

    /**
     * Shown for any failure to load the city list, whether it is a server code, a parse error or a
     * network error.
     */
    private void getCityOperatingError() {
        AppUtils.toast(getString(R.string.text_city_error));
    }

    private void setTakeOrderNationError() {
        AppUtils.toast(getString(R.string.text_edit_city_error));
    }
}
