/*
 * Shows HTML-formatted text in a scrolling text view. Once the view exists, the two views are
 * looked up and the presenter built in initPresenter is asked to load the info. Text handed to the
 * InfoView callback showMessage is then rendered with Html.fromHtml.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.TaskInfoPresenter;

public class HtmlFragment extends BaseMvpFragment<TaskInfoPresenter> implements TaskInfoPresenter.InfoView {

    public ScrollView scrollView;
    public TextView contentText;

    public static Fragment newInstance() {
        return new HtmlFragment();
    }

    @Override
    public TaskInfoPresenter initPresenter() {
        return new TaskInfoPresenter(this);
    }


    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentRebateGradeIntro;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(ResourceLookup.Id.viewScroll);
        contentText = view.findViewById(ResourceLookup.Id.ppxTvContent);
        // loadInfo is called only after both views are bound, so a later showMessage call can
        // write into contentText.
        mPresenter.loadInfo();
    }


    @Override
    public void showMessage(String msg) {
        // Null or empty messages are ignored and leave whatever text the view already shows; they
        // do not clear it.
        if (!TextUtils.isEmpty(msg)) {
            contentText.setText(Html.fromHtml(msg));
        }
    }



}
