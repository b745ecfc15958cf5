/*
 * Wraps a RecyclerView of UserInfo rows in a PopupWindow and forwards the adapter's two callbacks
 * to one AccountListener: a row tap becomes onUserClicked, and the adapter's own
 * OnUserClickListener becomes onUserAction. The mode given to the constructor goes only to
 * UserListAdapter, which decides what each row shows. setUsers replaces the whole list, and the
 * listener can be set or swapped at any time.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.adapter.UserListAdapter;

import java.util.List;

/**
 * Drop-down list of the stored accounts under a login input. Mode 1 lists the bound phone
 * numbers, any other mode the user names. Tapping a row picks that account; tapping its delete
 * icon asks the listener to remove it.
 */
public class AccountListPopup extends PopupWindow {

    public UserListAdapter adapter;
    public AccountListener listener;

    public AccountListPopup(Context context, int mode) {
        super(context);
        View contentView = View.inflate(context, ResourceLookup.Layout.ppxPopLoginAccounts, null);
        RecyclerView recyclerView = contentView.findViewById(ResourceLookup.Id.ppxRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The mode is fixed for the life of the popup; showing another mode needs a new popup.
        adapter = new UserListAdapter(mode);
        // The listener is read at click time, so one set after construction still gets the calls.
        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<UserInfo>() {
            @Override
            public void onItemClicked(int position, UserInfo userInfo) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onUserClicked(position, userInfo);
                }
            }
        });
        adapter.setListener(new UserListAdapter.OnUserClickListener() {
            @Override
            public void onItemClick(int index, UserInfo userInfo) {
                if (listener != null) {
                    listener.onUserAction(index, userInfo);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        setContentView(contentView);
        // The height follows the list's content; this class sets no width.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background, so a touch outside or the back key closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // The drawable is transparent, so the popup's look comes entirely from the layout.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(AccountListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a copy of the given list; positions reported to the listener are indices in it.
     */
    public void setUsers(List<UserInfo> users) {
        // The whole list is replaced each time; there is no update of a single row.
        adapter.refreshAllData(users);
    }

    /**
     * Callbacks of the account rows.
     */
    public interface AccountListener {

        /**
         * A row was tapped: the account is picked.
         */
        void onUserClicked(int position, UserInfo userInfo);

        /**
         * The row's delete icon was tapped.
         */
        void onUserAction(int position, UserInfo userInfo);
    }
}
