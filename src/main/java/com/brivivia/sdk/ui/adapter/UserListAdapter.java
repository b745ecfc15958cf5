/*
 * Lists saved accounts, showing the bound phone number when mode is 1 and the user name otherwise.
 * Each row's icon carries its position as a tag; tapping it reads that tag, looks up the UserInfo
 * at that index and passes both to the listener set through setListener. When no listener is set,
 * taps do nothing.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class UserListAdapter extends BaseRecyclerAdapter<UserInfo, UserListAdapter.UserViewHolder>
{
    /**
     * 1 selects the bound phone number as the row text; any other value selects the user name.
     */
    public int mode;
    public OnUserClickListener listener;

    public UserListAdapter(int mode)
    {
        this.mode = mode;
    }

    public void setListener(OnUserClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every row inflates the same layout, whatever the view type.
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(ResourceLookup.Layout.ppxItemPopLoginAccounts, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        UserInfo info = getDataAtIndex(position);
        // A null entry is skipped, leaving that row's text and click handler as they were.
        if (info != null)
        {
            holder.text.setText("" + (mode == 1 ? info.getBindPhoneNum() : info.getUserName()));
            // The position is stored at bind time and read back at click time to find the entry.
            holder.icon.setTag(position);
            holder.icon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int self = (Integer) v.getTag();
                    // The listener is read at click time, so one set after binding still receives
                    // taps.
                    if (getListener(UserListAdapter.this) != null)
                    {
                        getListener(UserListAdapter.this).onItemClick(self, getDataAtIndex(self));
                    }
                }
            });
        }
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder
    {
        public TextView text;
        public ImageView icon;
        public View container;

        public UserViewHolder(View itemView)
        {
            super(itemView);
            text = itemView.findViewById(ResourceLookup.Id.ppxTv);
            icon = itemView.findViewById(ResourceLookup.Id.ppxIvDelete);
            container = itemView.findViewById(ResourceLookup.Id.ppxViewDivider);
        }
    }

    /**
     * Receives the tapped row's index and the UserInfo at that index.
     */
    public interface OnUserClickListener
    {
        public void onItemClick(int index, UserInfo userInfo);
    }

    /**
     * Static accessor used by the click handler to read the adapter's current listener.
     */
    public static OnUserClickListener getListener(UserListAdapter instance)
    {
        return instance.listener;
    }
}
