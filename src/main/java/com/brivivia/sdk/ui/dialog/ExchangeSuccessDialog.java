/*
 * Shows the gifts from a successful code exchange as a vertical list inside the base custom
 * dialog. The list is kept from the constructor and is only handed to an adapter when the content
 * view is built, so it is read at that point and not at construction.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.entity.GiftItem;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.adapter.ItemCountAdapter;

import java.util.List;

/**
 * Side dialog listing the rewards that a redeemed code gave, one "name * count" row each, with a
 * single button that closes it.
 */
public class ExchangeSuccessDialog extends BaseCustomDialog {

    public List<GiftItem> items;
    public ItemCountAdapter adapter;

    public ExchangeSuccessDialog(Context context, List<GiftItem> items) {
        super(context);
        this.items = items;
        setTitle("兑换成功");
        setCancelText("确定");
    }

    public static ExchangeSuccessDialog create(Context context, List<GiftItem> items) {
        return new ExchangeSuccessDialog(context, items);
    }

    @Override
    public View createContentView() {
        // Builds the content on every call: the layout is inflated, its ppxRecyclerView gets a
        // vertical LinearLayoutManager, and a new ItemCountAdapter filled from items replaces the
        // adapter field.
        View view = View.inflate(context, ResourceLookup.Layout.ppxSdkDialogExchangeCode, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ResourceLookup.Id.ppxRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ItemCountAdapter();
        adapter.addDatas(items);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
