/*
 * Service picker: init() builds a ListView backed by the nested ServiceAdapter, and setList hands
 * the services to that adapter. A row tap closes the dialog and reports that row's service
 * project, converted to a string, through OnFinishedListener.
 */
package com.dratetix.driver.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseAdapter;
import com.dratetix.driver.model.ServicePriceModel;

import java.util.List;

/**
 * Lists the driver's services to start working with; tapping one closes the dialog and hands its
 * service project id to the listener.
 */
public class ServiceListDialog extends BaseDialog {
    /**
     * Created in init(), which runs from the super constructor. This field has no initializer, so
     * that assignment survives.
     */
    private ServiceAdapter adapter;
    private OnFinishedListener finishedListener;

    public ServiceListDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setContentView(R.layout.dialog_service_list);
        ListView lv_service = findViewById(R.id.lv_service);
        adapter = new ServiceAdapter(getContext());
        lv_service.setAdapter(adapter);
        lv_service.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (finishedListener != null) {
                // The tapped position indexes the adapter's current list directly; String.valueOf
                // turns the project value into the reported text.
                finishedListener.onFinished(String.valueOf(adapter.getList().get(position).getServiceProject()));
            }
        });
        // Cancel closes without calling the listener.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setList(List<ServicePriceModel> list) {
        adapter.setData(list);
    }

    public void setOnFinishedListener(OnFinishedListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    public interface OnFinishedListener {
        void onFinished(String content);
    }

    private static class ServiceAdapter extends TFBaseAdapter<ServicePriceModel> {

        ServiceAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_service_list, viewGroup, false);
            }
            TextView tv_service_name = get(view, R.id.tv_service_name);
            // Rows show only the project name; the value reported on tap comes from
            // getServiceProject instead.
            tv_service_name.setText(list.get(i).getServiceProjectName());
            return view;
        }
    }
}
