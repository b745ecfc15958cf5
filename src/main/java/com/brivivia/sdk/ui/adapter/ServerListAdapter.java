/*
 * Lists game servers as open or upcoming groups by comparing each server's open time with
 * currentTime. onBindViewHolder looks at each row's neighbours: the top divider and status header
 * show at the first row and wherever the open state differs from the previous row, and the bottom
 * line shows when the next row has the same state. A header appears at every change, so each state
 * forms one group only when the list keeps its rows together. setCurrentTime and setAppInfo should
 * be called before binding, since every row reads currentTime and passes both values to its notify
 * button.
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

/** 游戏开服列表适配器 */
public class ServerListAdapter extends BaseRecyclerAdapter<ServerInfo, ServerListAdapter.ServerViewHolder> {

  /**
   * Reference time for deciding open versus upcoming; a server counts as open when its time is at
   * or before this value, in the same unit as ServerInfo.getOpenTime().
   */
  public long currentTime;
  /**
   * Passed unchanged to each row's notify button.
   */
  public AppInfo appInfo;
  /**
   * Replaced with the parent context on every onCreateViewHolder and used to resolve text colours
   * during binding.
   */
  public Context ctx;
  /**
   * Formats the open time as month-day hour:minute; the long passed in is read as milliseconds
   * since the epoch.
   */
  public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

  public void setAppInfo(AppInfo appInfo) {
    this.appInfo = appInfo;
  }

  public void setCurrentTime(long currentTime) {
    this.currentTime = currentTime;
  }

  @Override
  public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ctx = parent.getContext();
    return new ServerViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(ResourceLookup.Layout.ppxItemGameOpenServerList, parent, false));
  }

  @Override
  public void onBindViewHolder(ServerViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    final ServerInfo serverInfo = getDataAtIndex(position);
    if (serverInfo != null) {
      // Equality counts as open: with an open time of 1000 and currentTime of 1000 the server is
      // open.
      final boolean isOpen = serverInfo.getOpenTime() <= currentTime;
      // The first row always shows its divider, so the first group always has a header.
      if (position == 0) {
        ServerViewHolder.getDivider(holder).setVisibility(View.VISIBLE);
      } else {
        ServerInfo preInfo = getDataAtIndex(position - 1);
        // Example: previous row open and this row upcoming gives VISIBLE, starting a new group;
        // both open gives GONE.
        boolean isPreOpen = preInfo.getOpenTime() <= currentTime;
        ServerViewHolder.getDivider(holder)
            .setVisibility(isOpen != isPreOpen ? View.VISIBLE : View.GONE);
      }

      // The last row has no next neighbour, so its bottom line visibility is not set here.
      if (position < getItemCount() - 1) {
        ServerInfo nextInfo = getDataAtIndex(position + 1);
        boolean isNextOpen = nextInfo.getOpenTime() <= currentTime;
        // Example: this row and the next both upcoming gives VISIBLE; upcoming then open gives
        // GONE, since the next row starts a group with its own divider.
        ServerViewHolder.getBottomLine(holder)
            .setVisibility(isOpen == isNextOpen ? View.VISIBLE : View.GONE);
      }

      // The status header copies the divider's visibility, so it appears only at the start of a
      // group.
      ServerViewHolder.getContainer(holder)
          .setVisibility(ServerViewHolder.getDivider(holder).getVisibility());
      ServerViewHolder.getStatusText(holder).setText(isOpen ? "已开服" : "即将开服");
      // The tip text, and the icon copying it below, are shown only for upcoming servers.
      ServerViewHolder.getTipText(holder).setVisibility(isOpen ? View.GONE : View.VISIBLE);
      ServerViewHolder.getIcon(holder)
          .setVisibility(ServerViewHolder.getTipText(holder).getVisibility());
      // Name and time use the same choice: content colour for open servers, title colour for
      // upcoming ones.
      int colorResID = isOpen ? ResourceLookup.Color.ppxTextContent : ResourceLookup.Color.ppxTextTitle;
      ServerViewHolder.getNameText(holder).setTextColor(ctx.getResources().getColor(colorResID));
      colorResID = isOpen ? ResourceLookup.Color.ppxTextContent : ResourceLookup.Color.ppxTextTitle;
      ServerViewHolder.getTitleText(holder).setTextColor(ctx.getResources().getColor(colorResID));
      // INVISIBLE rather than GONE keeps the button's space for open servers, so rows of both
      // states share a layout.
      ServerViewHolder.getNotifyButton(holder).setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);
      ServerViewHolder.getNameText(holder).setText(serverInfo.getServerName());
      ServerViewHolder.getTitleText(holder).setText(dateFormat.format(serverInfo.getOpenTime()));
      // The button receives the server, reference time and app before refreshState is called on
      // it.
      ServerViewHolder.getNotifyButton(holder).setInfo(serverInfo, currentTime, appInfo);
      ServerViewHolder.getNotifyButton(holder).refreshState();
    }
  }

  /**
   * Holds every row view, found once at creation; the static getters return those fields.
   */
  public static class ServerViewHolder extends RecyclerView.ViewHolder {

    public View divider;
    public View bottomLine;
    public LinearLayout container;
    public TextView statusText;
    public ImageView icon;
    public TextView tipText;
    public TextView nameText;
    public TextView titleText;
    public AffairsNotifyButton notifyButton;

    public ServerViewHolder(View view) {
      super(view);
      divider = view.findViewById(ResourceLookup.Id.viewDividerTop);
      container = view.findViewById(ResourceLookup.Id.layoutTip);
      statusText = view.findViewById(ResourceLookup.Id.tvTip);
      icon = view.findViewById(ResourceLookup.Id.ivTip);
      tipText = view.findViewById(ResourceLookup.Id.tvOtherTip);
      nameText = view.findViewById(ResourceLookup.Id.tvTitle);
      titleText = view.findViewById(ResourceLookup.Id.tvOpenTime);
      notifyButton = view.findViewById(ResourceLookup.Id.affairsNotifyButton);
      bottomLine = view.findViewById(ResourceLookup.Id.viewDividerBottom);
    }

    public static View getDivider(ServerViewHolder viewHolder) {
      return viewHolder.divider;
    }

    public static View getBottomLine(ServerViewHolder viewHolder) {
      return viewHolder.bottomLine;
    }

    public static LinearLayout getContainer(ServerViewHolder viewHolder) {
      return viewHolder.container;
    }

    public static TextView getStatusText(ServerViewHolder viewHolder) {
      return viewHolder.statusText;
    }

    public static TextView getTipText(ServerViewHolder viewHolder) {
      return viewHolder.tipText;
    }

    public static ImageView getIcon(ServerViewHolder viewHolder) {
      return viewHolder.icon;
    }

    public static TextView getNameText(ServerViewHolder viewHolder) {
      return viewHolder.nameText;
    }

    public static TextView getTitleText(ServerViewHolder viewHolder) {
      return viewHolder.titleText;
    }

    public static AffairsNotifyButton getNotifyButton(ServerViewHolder viewHolder) {
      return viewHolder.notifyButton;
    }
  }

}
