/*
 * Shows the driver's message list: it fetches every message for the current uid from the server,
 * turns each JSON entry into a row map, and displays the rows in a ListView. The network callback
 * only stores the raw JSONArray and posts GET_LIST_SUCCESS. The handler then builds the rows and
 * attaches the adapter on the main thread. Tapping a row opens either a web page or a plain
 * message screen, depending on the row's content.
 */
package com.dratetix.dirver.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.driver.activity.common.WebViewActivity;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息中心
 */

public class MessageCenterActivity extends BaseActivity {
    private Context mContext;
    private ListView lvMessageCenter;
    /**
     * Scratch slot: changeList assigns a fresh HashMap here for each message before appending it
     * to dataList, so earlier rows are never overwritten.
     */
    private Map<String, Object> map;
    /**
     * Rows backing the adapter and the click listener, both of which read it by position. Each map
     * holds id, title, title2, content and a preformatted timestamp string.
     */
    private List<Map<String, Object>> dataList;
    private MyAdapter myAdapter;
    /**
     * Raw messageList from the latest successful response. onMySuccess replaces it and changeList
     * reads it once the handler runs.
     */
    public JSONArray jsonArray = new JSONArray();

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_messagecenter);
        setTitle(getResources().getString(R.string.text_message));
        initView();
    }

    private void initView() {
        setNavBtn(R.drawable.ic_back, 0);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        getAllDriverMessage();
        myAdapter = new MyAdapter();
        dataList = new ArrayList<>();
        lvMessageCenter = (ListView) findViewById(R.id.lv_messagecenter);
        lvMessageCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //item点击
                String content = dataList.get(position).get("content").toString();
                if (content != null) {
                    Intent intent = new Intent();
                    // Any content containing "http" is treated as a link and loaded in
                    // WebViewActivity, which also covers "https". Otherwise MessageActivity gets
                    // the title as msgTitle and title2 under the "url" key, so "see details" would
                    // be passed as the url extra.
                    if (!content.contains("http") && !content.contains("https")) {
                        intent.setClass(mContext, MessageActivity.class);
                        intent.putExtra("msgTitle", dataList.get(position).get("title").toString());
                        intent.putExtra("url", dataList.get(position).get("title2").toString());
                    } else {
                        intent.setClass(mContext, WebViewActivity.class);
                        intent.putExtra("title", dataList.get(position).get("title").toString());
                        intent.putExtra("url", content);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Appends one row per JSON element to dataList without clearing it first. A missing key or a
     * non-numeric timestamp throws, which ends the loop and logs the error, but rows already
     * appended stay in the list.
     */
    public void changeList() {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = (JSONObject) jsonArray.get(i);

                map = new HashMap<>();
                map.put("id", temp.getString("id"));
                map.put("title", temp.getString("title"));
                map.put("title2", temp.getString("title2"));
                map.put("content", temp.getString("content"));
                // The timestamp string is read as milliseconds since the epoch and rendered as a
                // two-digit month and day, such as 03月07日. The device's default time zone decides
                // the day shown.
                Long timeStamp = Long.parseLong(temp.getString("timestamp"));
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                String sd = sdf.format(new Date(Long.parseLong(String.valueOf(timeStamp))));
                map.put("timestamp", sd);
                dataList.add(map);
            }
        } catch (Exception e) {
            LogUtils.i("changeList===parse error===" + e.toString());
            e.printStackTrace();
        }
    }

    public void getAllDriverMessage() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("uid", LocationApplication.uid);
        // Posts only the uid. The listener below runs when the request completes, separately from
        // initView.
        VolleyRequestUtil.requestPost(this, "http://api.example/appdev/rest/api/user/messages/getAllDriverMessage", "", maps,
                new BaseVolleyListenerInterface(this) {

                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            int errorCode = result.getInt("errorCode");
                            // Only errorCode 0 counts as success. An empty messageList shows a
                            // no-message toast but still posts success, so the ListView is bound
                            // to an empty adapter. A non-zero code, a parse exception or a network
                            // error each end in the same error toast.
                            if (errorCode == 0) {
                                jsonArray = result.getJSONObject("data").getJSONArray("messageList");
                                if (jsonArray.length() == 0) {
                                    AppUtils.toast(getString(R.string.text_no_message));
                                }
                                // The response is not parsed here. The row building and adapter
                                // work happen in handleMessage, where the enum ordinal is decoded
                                // again.
                                handler.sendEmptyMessage(handler_key.GET_LIST_SUCCESS.ordinal());
                            } else {
                                LogUtils.i("getAllDriverMessage===message===" + result.getString("message"));
                                getAllDriverMessageError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getAllDriverMessageError();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.i("getAllDriverMessage===error===" + error.toString());
                        getAllDriverMessageError();
                    }
                });
    }

    private void getAllDriverMessageError() {
        AppUtils.toast(getString(R.string.text_message_error));
    }

    /**
     * The row count comes straight from dataList. getItem returns null and getItemId returns 0, so
     * the click listener reads dataList by position rather than going through the adapter.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The row layout is inflated only when no recycled view is offered. Its three
            // TextViews are cached in a ViewHolder stored as the view tag, so reused rows skip the
            // findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(MessageCenterActivity.this).inflate(R.layout.istviewitem_messagecenter, null);
                viewHolder = new ViewHolder();
                viewHolder.tvMessageCenterTitle = (TextView) convertView.findViewById(R.id.tv_messagecenteritemtv);
                viewHolder.tvMessageCenterTitle2 = (TextView) convertView.findViewById(R.id.tv_messagecenteritemtvitem);
                viewHolder.tvMessageCenterTime = (TextView) convertView.findViewById(R.id.tv_messagecenteritemtime);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvMessageCenterTitle.setText(dataList.get(position).get("title").toString());
            viewHolder.tvMessageCenterTitle2.setText(dataList.get(position).get("title2").toString());
            viewHolder.tvMessageCenterTime.setText(dataList.get(position).get("timestamp").toString());
            return convertView;
        }
    }


    public static class ViewHolder {
        private TextView tvMessageCenterTitle;
        private TextView tvMessageCenterTitle2;
        private TextView tvMessageCenterTime;
    }

    /**
     * Created with the no-argument constructor while the activity object is being built, so it is
     * bound to that thread's looper. Messages carry a handler_key ordinal in what.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // values()[what] reverses ordinal(), so what 0 maps to GET_LIST_SUCCESS and 1 to
            // GET_LIST_ERROR. Any other value throws.
            handler_key key = handler_key.values()[msg.what];
            switch (key) {
                case GET_LIST_SUCCESS:
                    changeList();
                    // The adapter is attached here instead of in initView, so the list has no
                    // adapter until the first success. Later successes re-attach the same instance
                    // and refresh it.
                    lvMessageCenter.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                    break;
                case GET_LIST_ERROR:
                    break;
            }
        }
    };

    private enum handler_key {
        GET_LIST_SUCCESS,
        GET_LIST_ERROR
    }
}
