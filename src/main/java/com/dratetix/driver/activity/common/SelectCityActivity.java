/*
 * Shows a searchable list of city names and returns the tapped one to the caller. initData loads
 * every city from FileUtils.getAllCity into SortModel entries tagged with an initial letter, hands
 * them to the adapter, then subscribes to the filter box. Each settled query is filtered against
 * the full list in sortModelList, sorted with PinyinComparator and pushed to the adapter with
 * updateList. A tap reads the name from the adapter's current list and finishes with RESULT_OK and
 * a selectName extra.
 */
package com.dratetix.driver.activity.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.model.city.City;
import com.dratetix.driver.util.FileUtils;
import com.dratetix.driver.view.AutoClearNoZeroEditText;
import com.dratetix.driver.view.NoScrollListView;
import com.dratetix.driver.view.city.PinyinComparator;
import com.dratetix.driver.view.city.PinyinUtils;
import com.dratetix.driver.view.city.SideBar;
import com.dratetix.driver.view.city.SortAdapter;
import com.dratetix.driver.view.city.SortModel;
import com.dratetix.driver.viewinject.ViewInject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 城市选择页
 */
public class SelectCityActivity extends TFBaseActivity {

    @ViewInject(id = R.id.sideBar)
    private SideBar sideBar;
    @ViewInject(id = R.id.nslv)
    private NoScrollListView nslv;
    private SortAdapter sortAdapter;
    private PinyinComparator pinyinComparator;
    /**
     * Full, unfiltered city list; every filter pass starts from it, and an empty query sorts this
     * same list in place and shows it.
     */
    private List<SortModel> sortModelList = new ArrayList<>();
    @ViewInject(id = R.id.filter_edit)
    private AutoClearNoZeroEditText filter_edit;
    @ViewInject(id = R.id.tv_cancel, click = "onCancel")
    private TextView tv_cancel;

    @Override
    protected int initActionBarType() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_model;
    }

    @Override
    protected void initData() {
        filter_edit.setHint("输入城市名称");
        pinyinComparator = new PinyinComparator();
        sortAdapter = new SortAdapter(this);
        nslv.setAdapter(sortAdapter);

        nslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's list rather than sortModelList, because after filtering
                // the row position indexes the filtered list that is on screen.
                String name = sortAdapter.getList().get(position).getName();

                Intent intent = new Intent();
                intent.putExtra("selectName", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Data must be loaded before search() subscribes, since RxBinding's textChanges emits the
        // current text at once and that first filter pass reads sortModelList.
        parseData();
        search();
    }

    public void onCancel(View view) {
        finish();
    }

    /**
     * 获取城市数据
     */
    private void parseData() {
        List<City> list = FileUtils.getAllCity(this);
        List<String> cityNames = new ArrayList<>();
        for (City city : list) {
            cityNames.add(city.getCityName());
        }
        sortModelList = filledData(cityNames);
        sortAdapter.setData(sortModelList);
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<String> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i));
            // 汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(date.get(i));
            // Only the first pinyin character decides the section: a name whose pinyin begins with
            // 'b' gets 'B', while one starting with a digit or symbol falls to '#'. getPingYin
            // must return at least one character here.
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

    private void search() {
        // Waits until typing pauses for 500 ms and then filters on the main thread, where the
        // adapter may be touched; a burst of keystrokes yields a single filter pass.
        RxTextView.textChanges(filter_edit)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(charSequence -> charSequence.toString())
                .subscribe(s -> filterData(s));
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // Same list object, not a copy, so the sort below reorders sortModelList itself.
            filterDateList = sortModelList;
        } else {
            filterDateList.clear();
            // Filters over the full list, so a changed or shorter query finds every match again.
            for (SortModel sortModel : sortModelList) {
                String name = sortModel.getName();
                // A city matches if the query appears anywhere in its name, or if its initials
                // from getFirstSpell, taken as returned, lowercased or uppercased, start with the
                // query as typed.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr)
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        sortAdapter.updateList(filterDateList);
    }
}
