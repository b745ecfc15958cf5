/*
 * Shows frequently asked questions as rows whose answers expand and collapse when the question is
 * tapped. Each bind sets the question, renders the answer as HTML, collapses the row and stores
 * the holder itself as the question row's tag. The shared toggleListener reads that tag to flip
 * the answer's visibility and swap the arrow icon. Expansion lives only in the views, so any
 * rebind or recycling collapses the row again.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.FaqInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * 常见问题
 */
public class FaqAdapter2 extends BaseRecyclerAdapter<FaqInfo, FaqAdapter2.FaqViewHolder> {
    public static class FaqViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout questionRow;
        public TextView questionText;
        public ImageView arrowIcon;
        public RelativeLayout answerContainer;
        public TextView answerText;

        public FaqViewHolder(View view) {
            super(view);
            questionRow = view.findViewById(ResourceLookup.Id.ppxLayoutQuestion);
            questionText = view.findViewById(ResourceLookup.Id.ppxTvQuestion);
            arrowIcon = view.findViewById(ResourceLookup.Id.ppxIvExpand);
            answerContainer = view.findViewById(ResourceLookup.Id.ppxRlAnswer);
            answerText = view.findViewById(ResourceLookup.Id.ppxTvAnswer);
        }

        /**
         * The static getters return the views looked up in the constructor, and the adapter
         * reaches every child view through them.
         */
        public static LinearLayout getQuestionRow(FaqViewHolder viewHolder) {
            return viewHolder.questionRow;
        }

        public static TextView getQuestionText(FaqViewHolder viewHolder) {
            return viewHolder.questionText;
        }

        public static ImageView getArrowIcon(FaqViewHolder viewHolder) {
            return viewHolder.arrowIcon;
        }

        public static RelativeLayout getAnswerContainer(FaqViewHolder viewHolder) {
            return viewHolder.answerContainer;
        }

        public static TextView getAnswerText(FaqViewHolder viewHolder) {
            return viewHolder.answerText;
        }
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqViewHolder(LayoutInflater.from(SdkContext.getAppContext())
                .inflate(ResourceLookup.Layout.ppxItemSdkRebateFaq, parent, false));
    }

    /**
     * Shared by all rows; the tag holds the holder rather than the data, so a toggle touches only
     * the views of the row that was tapped.
     */
    public View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FaqAdapter2.FaqViewHolder viewHolder = (FaqAdapter2.FaqViewHolder) view.getTag();
            // A visible answer collapses with the arrow pointing down, and a hidden one expands
            // with the arrow pointing up.
            if (FaqViewHolder.getAnswerContainer(viewHolder).getVisibility() == View.VISIBLE) {
                FaqViewHolder.getAnswerContainer(viewHolder).setVisibility(View.GONE);
                FaqViewHolder.getArrowIcon(viewHolder).setImageResource(ResourceLookup.Drawable.ppxIcSdkArrowDown);
            } else {
                FaqViewHolder.getAnswerContainer(viewHolder).setVisibility(View.VISIBLE);
                FaqViewHolder.getArrowIcon(viewHolder).setImageResource(ResourceLookup.Drawable.ppxIcSdkArrowUp);
            }
        }
    };

    @Override
    public void onBindViewHolder(FaqViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        FaqInfo faqInfo = getDataAtIndex(position);
        FaqViewHolder.getQuestionText(viewHolder).setText(faqInfo.getQuestion());
        // The answer may hold HTML markup, which Html.fromHtml turns into styled text.
        FaqViewHolder.getAnswerText(viewHolder).setText(Html.fromHtml(faqInfo.getAnswer()));
        // The holder is stored as the tag before the listener is attached, so a tap always finds
        // the row it belongs to.
        FaqViewHolder.getQuestionRow(viewHolder).setTag(viewHolder);
        FaqViewHolder.getQuestionRow(viewHolder).setOnClickListener(toggleListener);
        // Every bind starts collapsed, which also clears an expanded state that a recycled holder
        // may carry from another question.
        FaqViewHolder.getAnswerContainer(viewHolder).setVisibility(View.GONE);
        FaqViewHolder.getArrowIcon(viewHolder).setImageResource(ResourceLookup.Drawable.ppxIcSdkArrowDown);
    }
}
