/*
 * Seeds two system notices on the server and opens the message centre from the home screen's
 * message icon. It then switches to the system tab and checks that the list fills from the server
 * and that tapping a row opens NoticeDialog with that row's title and detail.
 */
package com.dratetix.driver.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dratetix.driver.R;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.view.dialog.NoticeDialog;

import org.junit.Test;

import standin.ReleaseHome;
import standin.Screens;
import standin.ServerTest;

/** The message centre, opened from the home screen: the system notices the backend holds. */
public class ActActivityTest extends ServerTest {
    @Test
    public void theSystemNoticesListAndOpenOnATap() {
        // Both notices are added before sign-in, so they are already there when the screens load
        // them.
        ReleaseHome.of(server).notices.add(json("{id:n1150,noticeTitle:'春节安排',noticeDetail:'节日期间照常接单',dateStr:'01-20'}"));
        ReleaseHome.of(server).notices.add(json("{id:n1151,noticeTitle:'计价调整',noticeDetail:'夜间加价',dateStr:'01-21'}"));
        signedInToDriver("13900001150");
        grantHomePermissions();
        MainActivity main = Screens.start(MainActivity.class);
        main.findViewById(R.id.iv_msg2).performClick();
        Intent next = Screens.nextStarted(main, 5000);
        FragmentActivity act = (FragmentActivity) Screens.launch(next);
        // The system tab must show as selected before its fragment's list is read.
        act.findViewById(R.id.tv_sys_msg).performClick();
        assertTrue(act.findViewById(R.id.tv_sys_msg).isSelected());
        ListView notices = null;
        // The fragment is found by type among the activity's attached fragments; if none is a
        // SysMsgFragment, notices stays null and the wait below fails with a null pointer.
        for (Fragment fragment : act.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SysMsgFragment) notices = fragment.getView().findViewById(R.id.listview);
        }
        // Copied to an effectively final local so the lambda can use it.
        ListView list = notices;
        assertTrue(Screens.await(() -> list.getAdapter().getCount() == 2, 5000));
        // Position 1 is the second notice added, so the dialog must show its title and detail, not
        // the first one's.
        list.performItemClick(null, 1, 0);
        NoticeDialog dialog = (NoticeDialog) Screens.showing(NoticeDialog.class);
        assertEquals("计价调整", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("夜间加价", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
    }
}
