/*
 * Lets the user pick a city as a trip start or destination and hands the choice back to the
 * calling screen. initData reads the mode, restores the saved history and asks CarImpl for the
 * city data. The success callback fills the hot-city chips and the full city list, and filledData
 * turns the names into letter-tagged SortModel rows for the adapter. Typed text is filtered
 * against that full list. Every selection path ends in back, which returns the name under
 * "Address" with RESULT_OK and closes the activity. History is kept newest first, capped at five,
 * and saved to AppCache as a JSON array.
 */
package com.dratetix.driver.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.model.city.NationPieceModel;
import com.dratetix.driver.util.evenbus.EventMessage;
import com.dratetix.driver.view.AutoClearNoZeroEditText;
import com.dratetix.driver.view.NoScrollListView;
import com.dratetix.driver.view.city.PinyinComparator;
import com.dratetix.driver.view.city.PinyinUtils;
import com.dratetix.driver.view.city.SideBar;
import com.dratetix.driver.view.city.SortAdapter;
import com.dratetix.driver.view.city.SortModel;
import com.dratetix.driver.viewinject.ViewInject;
import com.yang.flowlayoutlibrary.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCityActivity extends TFBaseActivity implements AutoClearNoZeroEditText.onInputClick, FlowLayout.OnItemClickListener, AdapterView.OnItemClickListener {

    @ViewInject(id = R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(id = R.id.filter_edit)
    private AutoClearNoZeroEditText filter_edit;
    @ViewInject(id = R.id.ll_hot_city)
    private LinearLayout ll_hot_city;
    @ViewInject(id = R.id.flow_hot_city)
    private FlowLayout flow_hot_city;
    @ViewInject(id = R.id.flow_history_city)
    private FlowLayout flow_history_city;
    @ViewInject(id = R.id.ll_history)
    private LinearLayout ll_history;
    @ViewInject(id = R.id.lv_city)
    private NoScrollListView lv_city;

    @ViewInject(click = "toLocationClick", id = R.id.tv_local_city)
    private TextView tv_local_city;

    @ViewInject(id = R.id.sideBar)
    private SideBar sideBar;
    /**
     * Names from the piece whose initial is 热门; they are replaced, not merged, when such a piece
     * arrives.
     */
    private List<String> hotCity = new ArrayList<>();
    /**
     * Names from every other piece, appended in server order; filterData searches this list rather
     * than the adapter's rows.
     */
    private List<String> cityList = new ArrayList<>();

    private int type;//选中地点类型，1：起点，否则：终点
    /**
     * Recently chosen cities with the newest at index 0; this same list backs the history chips.
     */
    private List<String> historyList = new ArrayList<>();
    private SortAdapter sortAdapter;
    private PinyinComparator pinyinComparator;//拼音比较

    private CarImpl interCityImpl;


    private LocalBroadcastManager bManager;
    private AMapLocation location;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initData() {
        // getExtras() has to be non-null, so callers must supply the TYPE extra; any value other
        // than 1 means destination, and the value is also sent to getStartAndEndAddress.
        type = getIntent().getExtras().getInt("TYPE");
        if (type == 1) {//起点
            setTitleName("选择起始地");
        } else {//终点
            setTitleName("选择目的地");
        }
        pinyinComparator = new PinyinComparator();
        interCityImpl = new CarImpl(this);
        sortAdapter = new SortAdapter(this);
        lv_city.setAdapter(sortAdapter);
        filter_edit.setInputClick(this);
        String historyStr = AppCache.getHistoryCity(this);
        if (!TextUtils.isEmpty(historyStr)) {
            historyList = JSON.parseArray(historyStr, String.class);
        }
        // The activity itself is the history chips' listener, so a tap there goes to
        // onItemClick(String).
        flow_history_city.setViews(historyList, this);
        lv_city.setOnItemClickListener(this);
        showHistory();
        getHotCityList();
    }


    /**
     * 获取热门城市列表
     */
    private void getHotCityList() {
        interCityImpl.getStartAndEndAddress(type, new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getNationPieceList())) {
                        // Each piece is one initial group, so looping over the pieces splits the
                        // hot group from all the other names.
                        List<NationPieceModel> nationPieceList = JSON.parseArray(data.getNationPieceList(), NationPieceModel.class);
                        for (NationPieceModel piece : nationPieceList) {
                            if (piece.getInitial().equals("热门")) {//热门城市
                                hotCity = piece.getNationList();
                                setHotCity();
                            } else {//城市列表
                                cityList.addAll(piece.getNationList());
                            }
                        }
                        // The hot section is hidden when no hot piece arrived or when its list is
                        // empty.
                        if (hotCity.size() == 0) {
                            ll_hot_city.setVisibility(View.GONE);
                        } else {
                            ll_hot_city.setVisibility(View.VISIBLE);
                        }
                        // The adapter first gets rows in server order; sorting by pinyin happens
                        // only in filterData.
                        sortAdapter.setData(filledData(cityList));
                    }
                }
            }

            @Override
            public void onFailure(String errorEvent) {
                showToast(errorEvent);
            }
        });
    }


    /***************
     * 设置热门城市列表
     */
    private void setHotCity() {
        flow_hot_city.setViews(hotCity, city -> {
            // A hot-city pick is recorded in history before the result is returned.
            addHistory(city);
            back(city);
        });
    }

    /**
     * 为ListView填充数据
     *
     * @param date 城市集合
     */
    private List<SortModel> filledData(List<String> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i));
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(date.get(i));
            // The group letter is the uppercased first pinyin character, so a name whose pinyin
            // starts with "b" gets "B", and one starting with a digit or symbol gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }


    @Override
    public void onNotInputClick() {

    }

    @Override
    public void onShouldInputClick(String text) {
        filterData(text);
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty query keeps the adapter's current rows instead of rebuilding them from
        // cityList; they are still re-sorted below.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sortAdapter.getList();
        } else {
            filterDateList.clear();
            // The search runs over every city, so a shorter query finds all its matches again.
            for (SortModel sortModel : filledData(cityList)) {
                String name = sortModel.getName();
                // A row matches when the query occurs anywhere in the name, or when the
                // first-spell string starts with it as returned, lowercased or uppercased, so "bj"
                // matches a name whose lowercased first spell starts with "bj".
                if (name.indexOf(filterStr.toString()) != -1 || PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString()) || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())
                ) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        sortAdapter.updateList(filterDateList);
    }

    private void showHistory() {
        if (historyList.size() == 0) {
            ll_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
        }
    }

    private void addHistory(String city) {
        // At five entries the last one is dropped before the duplicate check, so adding C to
        // [A,B,C,D,E] gives [A,B,C,D], then [A,B,D], then [C,A,B,D].
        if (historyList.size() == 5) {
            historyList.remove(4);
        }
        // Removing inside the for-each is followed by break, so the iterator is never advanced
        // after the list changes.
        for (String cc : historyList) {
            if (cc.equals(city)) {
                historyList.remove(cc);
                break;
            }
        }
        historyList.add(0, city);
        AppCache.savHistoryCity(this, JSON.toJSONString(historyList));
    }

    @Override
    public void onItemClick(String city) {
        // History chip taps return the city directly and leave the history order unchanged.
        back(city);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current list, which after filtering may be a subset
        // of cityList.
        addHistory(sortAdapter.getList().get(position).getName());
        back(sortAdapter.getList().get(position).getName());
    }

    private void back(String city) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("Address", city);
        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);

        // Code 1000 carries an AMapLocation; its district is shown, and toLocationClick later
        // returns that same text.
        if (message.getCode() == 1000) {
            location = (AMapLocation) message.getData();
            if (location != null) {
                tv_local_city.setText(location.getDistrict());
            }
        }
    }

    public void toLocationClick(View view) {
        // While the label still shows the cp_locating text there is no location yet, so taps are
        // ignored.
        if (!tv_local_city.getText().toString().equals(getResources().getString(R.string.cp_locating))) {
            addHistory(tv_local_city.getText().toString());
            back(tv_local_city.getText().toString());
        }
    }
}
