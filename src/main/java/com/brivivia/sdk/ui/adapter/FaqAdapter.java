/*
 * Binds FAQ rows that show a question and expand or collapse its HTML answer on tap. Every bind
 * collapses the row again. The container's tag holds its own holder, so the single toggleListener
 * can flip the answer visibility and arrow icon of whichever row was tapped. Expansion lives only
 * in the views, so a rebound or recycled row comes back collapsed.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.FaqInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * 常见问题列表
 *
 */
public class FaqAdapter extends BaseRecyclerAdapter<FaqInfo, FaqAdapter.FaqViewHolder> {


    public static class FaqViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public TextView titleView;
        public ImageView arrowView;
        public TextView contentView;

        /**
         * These static accessors each return one holder field, and the adapter and listener reach
         * every view through them.
         */
        public static TextView getTitleView(FaqViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getContentView(FaqViewHolder holder) {
            return holder.contentView;
        }

        public static LinearLayout getContainer(FaqViewHolder holder) {
            return holder.container;
        }

        public static ImageView getArrowView(FaqViewHolder holder) {
            return holder.arrowView;
        }

        public FaqViewHolder(View view) {
            super(view);
            container = view.findViewById(ResourceLookup.Id.ppxLayoutQuestion);
            titleView = view.findViewById(ResourceLookup.Id.ppxTvQuestion);
            arrowView = view.findViewById(ResourceLookup.Id.ppxIvExpand);
            contentView = view.findViewById(ResourceLookup.Id.ppxTvAnswer);
        }
    }

    /**
     * Layout hook called by onCreateViewHolder; a subclass may return another layout, provided it
     * has the same view ids.
     */
    public int getLayoutId() {
        return ResourceLookup.Layout.ppxItemRebateFaq;
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqViewHolder(
                LayoutInflater.from(SdkContext.getAppContext()).inflate(getLayoutId(), parent,
                        false));
    }



    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        FaqInfo data = getDataAtIndex(position);

        FaqViewHolder.getTitleView(holder).setText(data.getQuestion());
        // The answer is parsed as HTML so markup in it renders as styled text.
        FaqViewHolder.getContentView(holder).setText(Html.fromHtml(data.getAnswer()));
        // The tag is set on each bind so the listener gets the holder currently attached to this
        // container.
        FaqViewHolder.getContainer(holder).setTag(holder);
        FaqViewHolder.getContainer(holder).setOnClickListener(toggleListener);
        FaqViewHolder.getContentView(holder).setVisibility(View.GONE);
        FaqViewHolder.getArrowView(holder).setImageResource(ResourceLookup.Drawable.ppxIcArrowDown);
    }

    public View.OnClickListener toggleListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            FaqViewHolder holder = (FaqViewHolder) view.getTag();
            // A visible answer collapses and shows the down arrow; a hidden or gone answer expands
            // and shows the up arrow.
            if (FaqViewHolder.getContentView(holder).getVisibility() == View.VISIBLE) {
                FaqViewHolder.getContentView(holder).setVisibility(View.GONE);
                FaqViewHolder.getArrowView(holder).setImageResource(ResourceLookup.Drawable.ppxIcArrowDown);
            } else {
                FaqViewHolder.getContentView(holder).setVisibility(View.VISIBLE);
                FaqViewHolder.getArrowView(holder).setImageResource(ResourceLookup.Drawable.ppxIcArrowUp);
            }
        }
    };
}
