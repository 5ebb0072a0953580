/*
 * Shows an app update prompt built from a VersionEntity: callers construct it, then call
 * setVersionEntity before showing it, because that call fills in the version text and wires both
 * buttons. When the entity's needPromotion flag is 1, the skip option is hidden and the dialog
 * stays open after the download starts. Otherwise the user may skip, which records the time in
 * AppCache, or download, which starts a background download and closes the dialog. Downloads go
 * through AllenVersionChecker using the entity's URL.
 */
package com.dratetix.driver.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.dratetix.driver.R;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.model.VersionEntity;

public class VersionDialog extends BaseDialog {
    private LinearLayout ll_no_update;
    private LinearLayout ll_update;
    private TextView tv_update_content;
    private TextView tv_update_version;

    public VersionDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setContentView(R.layout.dialog_version);
        // Not cancelable, so the back key and outside touches cannot close it; only the button
        // handlers below call dismiss.
        setCancelable(false);

        ll_no_update = findViewById(R.id.ll_no_update);
        ll_update = findViewById(R.id.ll_update);
        tv_update_content = findViewById(R.id.tv_update_content);
        tv_update_version = findViewById(R.id.tv_update_version);
    }

    public void setVersionEntity(final VersionEntity versionEntity) {
        // A needPromotion of 1 marks a required update: with the skip row gone, the update row is
        // the only action left.
        if (versionEntity.getNeedPromotion() == 1) {
            ll_no_update.setVisibility(View.GONE);
        } else {
            ll_no_update.setVisibility(View.VISIBLE);
        }

        tv_update_version.setText("V" + versionEntity.getVersionName());
        tv_update_content.setText(versionEntity.getNote());

        ll_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIData uiData = UIData.create().setTitle("新版本" + versionEntity.getVersionName())
                        .setContent(versionEntity.getNote())
                        .setDownloadUrl(versionEntity.getUrl());
                // Required update: the dialog is not dismissed after the download starts, so it
                // keeps covering the screen.
                if (versionEntity.getNeedPromotion() == 1) {
                    AllenVersionChecker
                            .getInstance()
                            .downloadOnly(uiData)
                            .setDirectDownload(true)
                            .setForceUpdateListener(new ForceUpdateListener() {
                                @Override
                                public void onShouldForceUpdate() {

                                }
                            })
                            .executeMission(mContext);

                } else {
                    // Optional update: progress is shown in a notification rather than a download
                    // dialog, and this dialog closes at once.
                    AllenVersionChecker
                            .getInstance()
                            .downloadOnly(uiData)
                            .setDirectDownload(true)
                            .setShowNotification(true)
                            .setShowDownloadingDialog(false)
                            .executeMission(mContext);
                    dismiss();
                }
            }
        });
        ll_no_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in whole seconds, e.g. 5,250 ms becomes 5.
                AppCache.saveUpdateTime(mContext, System.currentTimeMillis() / 1000);
                dismiss();
            }
        });

    }

}
