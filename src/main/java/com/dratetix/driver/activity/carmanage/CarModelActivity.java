/*
 * Lets the user pick a car model from groups passed in as the "modelList" extra, indexed by pinyin
 * initial with a letter side bar and a debounced text filter. Setup runs in a Handler message
 * posted from initData. It builds a name-to-id map and a name list from the nested model groups,
 * then turns the names into SortModel rows with index letters and subscribes the filter box. The
 * filter sorts its result with PinyinComparator before passing it to the adapter, so the first,
 * empty text emission sets the initial order. Tapping a row returns the chosen name and its model
 * id with RESULT_OK and closes the screen.
 */
package com.dratetix.driver.activity.carmanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.model.CarParamModel;
import com.dratetix.driver.view.AutoClearNoZeroEditText;
import com.dratetix.driver.view.city.PinyinComparator;
import com.dratetix.driver.view.city.PinyinUtils;
import com.dratetix.driver.view.city.SideBar;
import com.dratetix.driver.view.city.SortAdapter;
import com.dratetix.driver.view.city.SortModel;
import com.dratetix.driver.viewinject.ViewInject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CarModelActivity extends TFBaseActivity implements SideBar.OnTouchingLetterChangedListener {

    static final int HANDLER_INIT_DATA = 1;

    @ViewInject(id = R.id.nslv)
    private ListView nslv;
    /**
     * Model groups read from the intent; each group's ModelsBean entries are flattened in
     * parseData.
     */
    private List<CarParamModel.ModelListBean> modelList;
    @ViewInject(id = R.id.filter_edit)
    private AutoClearNoZeroEditText filter_edit;
    @ViewInject(id = R.id.sideBar)
    private SideBar sideBar;
    @ViewInject(click = "onCancel", id = R.id.tv_cancel)
    private TextView tv_cancel;

    private PinyinComparator pinyinComparator;
    /**
     * Maps model name to model id. A name that appears twice keeps the id put last, so either of
     * its rows returns that id.
     */
    private Map<String, String> map;
    /**
     * Names in group order with duplicates kept; source for the SortModel rows.
     */
    private List<String> models;
    private SortAdapter sortAdapter;

    /**
     * Full unfiltered row list; filterData always works from it, never from the adapter's current
     * list.
     */
    private List<SortModel> sortModelList = new ArrayList<SortModel>();
    MyHandler handler = new MyHandler(this);

    @Override
    protected int initActionBarType() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Setup is posted as a message rather than run inline, so it happens after initData
        // returns, on a later pass of the handler's message queue.
        handler.sendEmptyMessage(HANDLER_INIT_DATA);
    }

    public void onCancel(View view) {
        finish();
    }

    class MyHandler extends Handler {

        WeakReference<CarModelActivity> activityWeakReference;

        public MyHandler(CarModelActivity context) {
            this.setContext(context);
        }

        public void setContext(CarModelActivity context) {
            activityWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_INIT_DATA) {
                map = new HashMap<>();
                models = new ArrayList<>();
                // Null when the extra is missing; parseData then produces an empty row list.
                modelList = (List<CarParamModel.ModelListBean>) getIntent().getSerializableExtra("modelList");
                pinyinComparator = new PinyinComparator();
                sortAdapter = new SortAdapter(activityWeakReference.get());
                nslv.setAdapter(sortAdapter);
                sideBar.setOnTouchingLetterChangedListener(activityWeakReference.get());
                nslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Reads the adapter's current, possibly filtered list, so position i
                        // matches the row on screen; the id is then looked up by name.
                        String name = sortAdapter.getList().get(i).getName();
                        String modelId = map.get(name);
                        Intent intent = new Intent();
                        intent.putExtra("selectName", name);
                        intent.putExtra("selectModelId", modelId);
                        CarModelActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    }

                });
                parseData();
                search();
            }
        }
    }

    private void parseData() {
        if (modelList != null && !modelList.isEmpty()) {
            for (CarParamModel.ModelListBean modelListBean : modelList) {
                List<CarParamModel.ModelListBean.ModelsBean> modelsBeans = modelListBean.getModels();
                if (modelsBeans != null && !modelsBeans.isEmpty()) {
                    for (CarParamModel.ModelListBean.ModelsBean modelsBean : modelsBeans) {
                        map.put(modelsBean.getModelName(), modelsBean.getModelId());
                        models.add(modelsBean.getModelName());
                    }
                }
            }
        }
        // Rows are built in group order here; sorting only happens in filterData.
        sortModelList = filledData(models);
        sortAdapter.setData(sortModelList);
    }

    private List<SortModel> filledData(List<String> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i));

            String pinyin = PinyinUtils.getPingYin(date.get(i));
            // Only the first pinyin character decides the section. For example, a name whose
            // pinyin begins with "b" goes under "B", and one that starts with a digit goes under
            // "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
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
        // textChanges emits the current text on subscribe, so filterData first runs with an empty
        // string about 500 ms after setup. Later keystrokes are coalesced until typing pauses for
        // 500 ms. Results are delivered on the main thread, where the adapter is updated.
        RxTextView.textChanges(filter_edit).debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString).subscribe(s -> filterData(s));
    }

    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            // The empty case reuses sortModelList itself, so the sort below reorders the full list
            // in place and later filters start from sorted order.
            filterDateList = sortModelList;
        } else {
            filterDateList.clear();
            // Matching runs over the complete list built by parseData. A row matches if its name contains
            // the text, or if its pinyin initials start with it in the given, lower or upper case.
            for (SortModel sortModel : sortModelList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || PinyinUtils.getFirstSpell
                        (name).startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith
                        (filterStr) || PinyinUtils.getFirstSpell(name).toUpperCase
                        ().startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, pinyinComparator);
        sortAdapter.updateList(filterDateList);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // The side bar letter maps to the first adapter row in that section; -1 means no row has
        // it, and the list stays where it is.
        int position = sortAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            nslv.setSelection(position);
        }
    }
}
