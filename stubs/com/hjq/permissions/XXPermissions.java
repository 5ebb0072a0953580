// Stand-in for XXPermissions (com.hjq.permissions, old API), which the registry does not serve.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public final class XXPermissions {
    /** True when every given permission is granted to this app. */
    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
