/*
 * Lists a user's alternate accounts, one text row each, combining the account's nickname and its
 * accumulated recharge total. Clicks do nothing. It relies on the base class for the vertical
 * layout manager and divider, overriding only the adapter and the click hook.
 */
package com.brivivia.sdk.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AltAccountInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class SdkSubAccountInerListView extends ItemCollectionView<AltAccountInfo, SdkSubAccountInerListView.SubAccountViewHolder> {

    public SdkSubAccountInerListView(Context context) {
        super(context);
    }

    public SdkSubAccountInerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdkSubAccountInerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public BaseRecyclerAdapter<AltAccountInfo, SubAccountViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<AltAccountInfo, SubAccountViewHolder>() {
            @Override
            public SubAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SubAccountViewHolder(LayoutInflater.from(SdkSubAccountInerListView.this.getContext()).inflate(ResourceLookup.Layout.ppxItemSubAccountInner, parent, false));
            }

            @Override
            public void onBindViewHolder(SubAccountViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // String concatenation renders a null nickname or total as the literal text "null"
                // rather than failing.
                AltAccountInfo info = getDataAtIndex(position);
                // Builds a line of the form "name：累计充值100元" from the account's nickname and total.
                holder.text.setText(info.getAltNickName() + "：累计充值" + info.getAltTotalMoney() + "元");
            }
        };
    }

    @Override
    public void onItemClicked(int position, AltAccountInfo o) {

    }


    /**
     * Each row exposes just one text view, which receives the whole formatted line.
     */
    public static class SubAccountViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public SubAccountViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(ResourceLookup.Id.tvConent);
        }
    }


}
