/*
 * Each menu view gets its own listener holding the activity and a fixed index. A click maps the
 * index to a remote type number and lets HomeActivity.showRemoteDialog open it.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.cysania.android.ktslwnykq.feature.remote.RemoteDashboardActivity;
import com.cysania.android.ktslwnykq.ui.activity.HomeActivity;

/**
 * The toolbox's five menus. 0 to 3 open a remote type with HomeDialogClickListener's map (0 TV 2,
 * 1 projector 3, 2 AC 1, 3 fan 4); 4 opens the saved remotes.
 */
public final class HomeMenuListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int id;

    public HomeMenuListener(HomeActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        switch (id) {
            case 0:
                activity.showRemoteDialog(2);
                return;
            case 1:
                activity.showRemoteDialog(3);
                return;
            case 2:
                activity.showRemoteDialog(1);
                return;
            case 3:
                activity.showRemoteDialog(4);
                return;
            // Any index outside 0 to 3, not only 4, falls through to the saved remotes screen.
            default:
                activity.startActivity(new Intent(activity, RemoteDashboardActivity.class));
        }
    }
}
