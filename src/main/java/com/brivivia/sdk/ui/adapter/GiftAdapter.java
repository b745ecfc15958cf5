/*
 * Binds gift-pack rows whose action button and detail lines depend on the gift's state. State 2
 * shows the code with a copy button, state 1 shows the remaining count with a claim button, and
 * any other value marks the gift as gone. Every action button shares the listener given to the
 * constructor and carries its GiftInfo as a tag, so the caller decides what copy or claim does.
 * The Activity taken from the first parent is reused for inflation and for the colors in the
 * remaining-count text.
 */
package com.brivivia.sdk.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 礼包列表
 *
 */
public class GiftAdapter extends BaseRecyclerAdapter<GiftInfo, GiftAdapter.GiftViewHolder> {

    /**
     * Set from the first parent in onCreateViewHolder; onBindViewHolder reads colors through it,
     * so a holder has to be created before any bind.
     */
    public Activity activity;
    /**
     * Supplied by the constructor and attached to every action button.
     */
    public View.OnClickListener clickListener;

    /**
     * remainView, bound to tvCode, receives the gift code, while codeView, bound to tvRemain,
     * receives the remaining-count text.
     */
    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        public AlphaButton actionButton;
        public ImageView giftIcon;
        public TextView nameView;
        public TextView descView;
        public LinearLayout codeContainer;
        public TextView remainView;
        public LinearLayout remainContainer;
        public TextView codeView;
        public View dividerView;

        public static TextView getNameView(GiftViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getDescView(GiftViewHolder holder) {
            return holder.descView;
        }

        public static AlphaButton getActionButton(GiftViewHolder holder) {
            return holder.actionButton;
        }

        public static LinearLayout getCodeContainer(GiftViewHolder holder) {
            return holder.codeContainer;
        }

        public static LinearLayout getRemainContainer(GiftViewHolder holder) {
            return holder.remainContainer;
        }

        public static TextView getCodeView(GiftViewHolder holder) {
            return holder.codeView;
        }

        public static TextView getRemainView(GiftViewHolder holder) {
            return holder.remainView;
        }

        public GiftViewHolder(View view) {
            super(view);
            actionButton = (AlphaButton) view.findViewById(ResourceLookup.Id.btnGet);
            giftIcon = (ImageView) view.findViewById(ResourceLookup.Id.ivIcon);
            nameView = (TextView) view.findViewById(ResourceLookup.Id.tvTitle);
            descView = (TextView) view.findViewById(ResourceLookup.Id.giftContent);
            codeContainer = (LinearLayout) view.findViewById(ResourceLookup.Id.layoutCode);
            remainView = (TextView) view.findViewById(ResourceLookup.Id.tvCode);
            remainContainer = (LinearLayout) view.findViewById(ResourceLookup.Id.layoutRemain);
            codeView = (TextView) view.findViewById(ResourceLookup.Id.tvRemain);
            dividerView = view.findViewById(ResourceLookup.Id.viewLine);
        }
    }

    public GiftAdapter(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public String getItemId(GiftInfo data) {
        // The gift id is the item's identity.
        return data.getId();
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast expects the list's parent context to be an Activity; only the first created
        // holder sets the field.
        if (activity == null) {
            activity = (Activity) parent.getContext();
        }

        return new GiftViewHolder(
                LayoutInflater.from(activity).inflate(ResourceLookup.Layout.ppxItemGiftList, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        GiftInfo data = getDataAtIndex(position);

        GiftViewHolder.getNameView(holder).setText(data.getGiftName());
        GiftViewHolder.getDescView(holder).setText(data.getGiftContent());
        switch (data.getState()) {
            case 2: // 复制礼包码
                GiftViewHolder.getActionButton(holder).setEnabled(true);
                // The selected state gives the copy button its distinct look; the claim case
                // clears it again.
                GiftViewHolder.getActionButton(holder).setSelected(true);
                GiftViewHolder.getActionButton(holder).setText("复制");
                GiftViewHolder.getCodeContainer(holder).setVisibility(View.VISIBLE);
                GiftViewHolder.getRemainContainer(holder).setVisibility(View.GONE);
                GiftViewHolder.getRemainView(holder).setText(data.getGiftCode());
                break;
            case 1: // 领取礼包
                GiftViewHolder.getActionButton(holder).setEnabled(true);
                GiftViewHolder.getActionButton(holder).setSelected(false);
                GiftViewHolder.getActionButton(holder).setText("领取");
                GiftViewHolder.getCodeContainer(holder).setVisibility(View.GONE);
                GiftViewHolder.getRemainContainer(holder).setVisibility(View.VISIBLE);
                String cdKey = "";
                // Charge gifts with a description append it after a comma. For example, 5
                // remaining with description "VIP" gives 剩余 5个,VIP, with the count inside the font
                // tag.
                if (data.getType() == GiftInfo.TYPE_CHARGE_GIFT && !TextUtils.isEmpty(data.getDesc())) {
                    cdKey = "," + data.getDesc();
                }
                int count = data.getRemain();
                // The count uses the light text color while it is positive and the dimmer white
                // color at zero. The int returned by getColor is written into the font tag's color
                // attribute.
                GiftViewHolder.getCodeView(holder)
                        .setText(
                                Html.fromHtml(
                                        "剩余"
                                                + " <font color='"
                                                + activity
                                                .getResources()
                                                .getColor(
                                                        count > 0
                                                                ? ResourceLookup.Color.ppxTextLight
                                                                : ResourceLookup.Color.ppxTextWhite64)
                                                + "'>"
                                                + count
                                                + "个"
                                                + "</font>"
                                                + cdKey));
                break;
            default: // 礼包码已领完
                // Covers every state other than 1 and 2: the button is disabled and a fixed zero
                // count is shown without reading getRemain.
                GiftViewHolder.getActionButton(holder).setEnabled(false);
                GiftViewHolder.getActionButton(holder).setText("已领完");
                GiftViewHolder.getCodeContainer(holder).setVisibility(View.GONE);
                GiftViewHolder.getRemainContainer(holder).setVisibility(View.VISIBLE);
                GiftViewHolder.getCodeView(holder).setText("剩余 0个");
                break;
        }

        // Tag and listener are set after the switch so every state gets them; the listener reads
        // the GiftInfo back from the tag.
        GiftViewHolder.getActionButton(holder).setTag(data);
        GiftViewHolder.getActionButton(holder).setOnClickListener(clickListener);
    }
}
