/*
 * Lists a game's servers on a timeline split into already-opened and upcoming groups, judged
 * against a current time the caller supplies. For each row, onBindViewHolder compares the server's
 * open time with currentTime and with the previous row's result, and shows the group header and
 * divider only at the top or where the opened state changes. Opened rows are dimmed and lose the
 * upcoming badge and the notify button, while upcoming rows keep them. The notify button receives
 * the server, the current time and the app info set through setAppInfo, and then refreshes its own
 * state.
 */
package com.brivivia.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.ServerInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.button.AffairsNotifyButton;

import java.text.SimpleDateFormat;

/**
 * 游戏开服列表
 */
public class ServerAdapter extends BaseRecyclerAdapter<ServerInfo, ServerAdapter.ServerViewHolder> {
    public Context context;
    /**
     * Formats open times as month-day hour:minute in the default locale and time zone; a single
     * instance is reused for every row.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Reference point for the opened test. It is 0 until setCurrentTime is called, and it is
     * compared directly with each open time, so both must use the same unit.
     */
    public long currentTime;
    /**
     * Passed unchanged to every notify button at bind time, so it must be set before rows bind.
     */
    public AppInfo appInfo;

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static class ServerViewHolder extends RecyclerView.ViewHolder {
        public View topLine;
        public LinearLayout timelineContainer;
        public TextView statusText;
        public ImageView statusIcon;
        public TextView openingBadge;
        public TextView serverNameText;
        public TextView timeText;
        public AffairsNotifyButton notifyButton;
        public View bottomLine;

        public ServerViewHolder(View view) {
            super(view);
            topLine = view.findViewById(ResourceLookup.Id.viewDividerTop);
            timelineContainer = view.findViewById(ResourceLookup.Id.layoutTip);
            statusText = view.findViewById(ResourceLookup.Id.tvTip);
            statusIcon = view.findViewById(ResourceLookup.Id.ivTip);
            openingBadge = view.findViewById(ResourceLookup.Id.tvOtherTip);
            serverNameText = view.findViewById(ResourceLookup.Id.tvTitle);
            timeText = view.findViewById(ResourceLookup.Id.tvOpenTime);
            notifyButton = view.findViewById(ResourceLookup.Id.affairsNotifyButton);
            bottomLine = view.findViewById(ResourceLookup.Id.viewDividerBottom);

        }

        public static View getTopLine(ServerViewHolder viewHolder) {
            return viewHolder.topLine;
        }

        public static LinearLayout getTimelineContainer(ServerViewHolder viewHolder) {
            return viewHolder.timelineContainer;
        }

        public static TextView getStatusText(ServerViewHolder viewHolder) {
            return viewHolder.statusText;
        }

        public static ImageView getStatusIcon(ServerViewHolder viewHolder) {
            return viewHolder.statusIcon;
        }

        public static TextView getOpeningBadge(ServerViewHolder viewHolder) {
            return viewHolder.openingBadge;
        }

        public static TextView getServerNameText(ServerViewHolder viewHolder) {
            return viewHolder.serverNameText;
        }

        public static TextView getTimeText(ServerViewHolder viewHolder) {
            return viewHolder.timeText;
        }

        public static AffairsNotifyButton getNotifyButton(ServerViewHolder viewHolder) {
            return viewHolder.notifyButton;
        }
    }

    /**
     * Changing the time does not redraw existing rows; it takes effect on their next bind.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is kept because binding resolves its text colors from it.
        this.context = parent.getContext();
        return new ServerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceLookup.Layout.ppxSdkItemGameOpenServerList, parent, false));
    }

    @Override
    public void onBindViewHolder(ServerViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        ServerInfo serverInfo = getDataAtIndex(position);
        if (serverInfo != null) {
            // A server counts as opened when its open time is at or before currentTime, so one
            // opening at exactly that moment is already opened.
            boolean isOpened = serverInfo.getOpenTime() <= currentTime;
            if (position == 0) {
                ServerViewHolder.getTopLine(viewHolder).setVisibility(View.GONE);
                ServerViewHolder.getTimelineContainer(viewHolder).setVisibility(View.VISIBLE);
            } else {
                // With rows opened, opened, upcoming, the header and top divider show at row 2
                // where the state flips, row 1 hides both, and row 0 always shows the header. A
                // list that alternates states would show a header at every change.
                boolean lastOpened = getDataAtIndex(position - 1).getOpenTime() <= currentTime;
                ServerViewHolder.getTopLine(viewHolder).setVisibility(isOpened != lastOpened ? View.VISIBLE : View.GONE);
                // Below the first row the header copies the divider's visibility, so both appear
                // or hide together.
                ServerViewHolder.getTimelineContainer(viewHolder).setVisibility(ServerViewHolder.getTopLine(viewHolder).getVisibility());
            }
            ServerViewHolder.getStatusText(viewHolder).setText(isOpened ? "已开服" : "即将开服");
            ServerViewHolder.getOpeningBadge(viewHolder).setVisibility(isOpened ? View.GONE : View.VISIBLE);
            // The status icon copies the badge's visibility, so both show only for upcoming
            // servers.
            ServerViewHolder.getStatusIcon(viewHolder).setVisibility(ServerViewHolder.getOpeningBadge(viewHolder).getVisibility());
            ServerViewHolder.getServerNameText(viewHolder).setTextColor(context.getResources().getColor(isOpened ? ResourceLookup.Color.ppxTextWhite64 : ResourceLookup.Color.ppxTextWhite92));
            ServerViewHolder.getTimeText(viewHolder).setTextColor(context.getResources().getColor(isOpened ? ResourceLookup.Color.ppxTextWhite64 : ResourceLookup.Color.ppxTextWhite92));
            // INVISIBLE rather than GONE keeps the button's space in opened rows.
            ServerViewHolder.getNotifyButton(viewHolder).setVisibility(isOpened ? View.INVISIBLE : View.VISIBLE);
            ServerViewHolder.getServerNameText(viewHolder).setText(serverInfo.getServerName());
            // format receives the open time as a number, which DateFormat treats as milliseconds
            // since the epoch.
            ServerViewHolder.getTimeText(viewHolder).setText(dateFormat.format(serverInfo.getOpenTime()));
            ServerViewHolder.getNotifyButton(viewHolder).setInfo(serverInfo, currentTime, appInfo);
            ServerViewHolder.getNotifyButton(viewHolder).refreshState();
        }
    }
}
