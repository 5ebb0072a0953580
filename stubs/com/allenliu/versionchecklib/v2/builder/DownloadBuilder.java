// Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib), which the registry does not serve.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

/**
 * Downloading an APK is an outside service: executeMission only shows a plain dialog with the
 * title and content and downloads nothing. With a ForceUpdateListener, closing that dialog calls
 * onShouldForceUpdate.
 */
public class DownloadBuilder {
    private final UIData uiData;
    private ForceUpdateListener forceUpdateListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /**
     * These three setters ignore their arguments in this stub, while CheckVersionLib uses them to
     * choose how the download runs and is shown.
     */
    public DownloadBuilder setDirectDownload(boolean directDownload) {
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        forceUpdateListener = listener;
        return this;
    }

    public void executeMission(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(uiData == null ? null : uiData.getTitle())
                .setMessage(uiData == null ? null : uiData.getContent())
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(d -> {
            if (forceUpdateListener != null) forceUpdateListener.onShouldForceUpdate();
        });
        dialog.show();
    }
}
