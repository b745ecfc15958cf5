/*
 * Shows the post-login activity list in a dialog-style screen. launch starts it; onCreate wires up
 * the list, the no-reminder label and the close icon; loadActivities fetches the list on
 * TaskRunner and fills the adapter. Every way out (close icon, back key, empty or failed fetch)
 * goes through close, which saves the no-reminder choice and sets closed. onDestroy then starts
 * the follow-up pop-ups only when closed is set, so a screen finished any other way skips them.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.helper.ActivityNoticeHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.data.remote.task.PagedListTask;
import com.brivivia.sdk.ui.adapter.GameActivityItemAdapter;

/**
 * 活动预告: the game's current activities (cmd 814), shown after login. A row opens its jump;
 * "no reminder today" keeps the notice away until tomorrow. Closing it goes on with the post-login
 * pop-ups that ActivityNoticeHelper shows when there is no notice.
 */
public class GameActivityNoticeActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public CheckBox noReminderCheck;
    public TextView noReminderText;
    public ImageView closeView;
    public GameActivityItemAdapter adapter;
    /** Set when the player closes the notice, which then goes on with the pop-ups. */
    public boolean closed;

    /**
     * Opens the notice over the current activity, or as a new task when there is none.
     */
    public static void launch() {
        // The activity in front is preferred, so the notice opens on top of it.
        Context context = SdkContext.getCurrentActivity();
        if (context == null) {
            context = SdkContext.getAppContext();
        }
        Intent intent = new Intent(context, GameActivityNoticeActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityGameActivityNotice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not finish it, because that exit would bypass close and
        // skip the follow-ups.
        setFinishOnTouchOutside(false);
        recyclerView = findViewById(ResourceLookup.Id.ppxRecyclerView);
        noReminderCheck = findViewById(ResourceLookup.Id.ppxCbNoReminderToday);
        noReminderText = findViewById(ResourceLookup.Id.ppxTvNoReminderToday);
        closeView = findViewById(ResourceLookup.Id.ppxIvClose);

        adapter = new GameActivityItemAdapter();
        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GameActivityInfo>() {
            @Override
            public void onItemClicked(int position, GameActivityInfo info) {
                // Rows without jump info do nothing when tapped.
                if (info != null && info.getJumpInfo() != null) {
                    SdkNavigator.handleJump(info.getJumpInfo());
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        noReminderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label toggles the checkbox, so the label acts as a wider tap target.
                noReminderCheck.setChecked(!noReminderCheck.isChecked());
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The fetch runs once per onCreate, so a recreated screen requests the list again.
        loadActivities();
    }

    public final void loadActivities() {
        TaskRunner.runTask(new TaskRunner.Task<PageData<GameActivityInfo>>() {
            @Override
            public PageData<GameActivityInfo> call() {
                PagedListTask<GameActivityInfo> task = new PagedListTask<GameActivityInfo>()
                        .requestPage(814, 1, "0", 10, GameActivityInfo.class);
                // A failed request gives null, which onResult treats the same as an empty list.
                return task.isSuccess() ? task.getResult() : null;
            }
        }, new TaskRunner.Callback<PageData<GameActivityInfo>>() {
            @Override
            public void onResult(PageData<GameActivityInfo> result) {
                // Nothing to announce after all: the notice closes and the pop-ups go on.
                if (result == null || result.getList() == null || result.getList().isEmpty()) {
                    close();
                    return;
                }
                adapter.refreshAllData(result.getList());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the screen without going through
        // close.
        close();
    }

    /**
     * Stores the "no reminder today" choice and closes; once the notice is gone the pop-ups go on.
     */
    public final void close() {
        // Guards against a second close, for example the icon tapped while an empty result is
        // already closing the screen, which would otherwise save and finish twice.
        if (isFinishing()) {
            return;
        }
        // An unchecked box stores nothing, so an earlier true for today is never cleared here.
        if (noReminderCheck.isChecked()) {
            SettingPreferences.getDefaultInstance().setActivityNoticeReminderToday(true);
        }
        // Set before finish so that onDestroy, which runs later, finds it.
        closed = true;
        finish();
    }

    /**
     * Continues as ActivityNoticeHelper does when no notice is shown, after this screen has left
     * ActivityHolder: TaskRunner drops the results of tasks started from a screen that is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a screen finished by close runs these; one destroyed by the system or by a
        // configuration change does not.
        if (closed) {
            ActivityNoticeHelper.showVipServicePopup();
            BroadcastUtil.sendBroadcast(new Intent("ACTION_FLOAT_VIEW_SET_HALF"));
        }
    }
}
