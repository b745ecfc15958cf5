/*
 * Helpers that read and drive RecyclerView lists, and taps that leave the SDK, under Robolectric.
 * rows builds the text of every item by creating and binding a throwaway holder through the
 * adapter, unwrapping a LoadMoreHelper so that headers and footers are left out. row and
 * scrollToEnd instead move the real list and step the main looper with frames, so that layout and
 * paging happen. texts and collect flatten a view tree into visible text joined by " | ", the
 * format the tests compare against.
 */
package com.brivivia.sdk.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.ui.widget.recyclerview.LoadMoreHelper;
import com.brivivia.testing.HostHarness;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What a player sees and does on the SDK's screens beyond the harness: a list's rows, the list
 * scrolled to its end, a tap that leaves the SDK.
 */
final class Screens {

    private Screens() {
    }

    /** The texts of each item row of the list (no header or footer), as the list's adapter draws them. */
    static List<String> rows(RecyclerView list) {
        // A LoadMoreHelper wraps the data adapter; the wrapped adapter counts only items, so the
        // indexes here are item indexes.
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter instanceof LoadMoreHelper) {
            adapter = ((LoadMoreHelper) adapter).getWrappedAdapter();
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is bound off-screen for each position, so every row is read even if
            // it was never laid out, and the list's own holders stay untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    /** The item row at that position (after any header), scrolled onto the screen. */
    static View row(HostHarness h, RecyclerView list, int item) {
        // The list's adapter positions include any header, so item 0 behind one header is adapter
        // position 1; without a LoadMoreHelper the item index and the position are the same.
        int position = item + (list.getAdapter() instanceof LoadMoreHelper
                ? ((LoadMoreHelper) list.getAdapter()).getHeaderCount() : 0);
        list.scrollToPosition(position);
        // Three 100 ms frames let the scroll lay the row out; findViewHolderForAdapterPosition
        // gives null for a row that is not laid out.
        frames(h, 3);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The player scrolls the list to its last row and lets it come to rest. */
    static void scrollToEnd(HostHarness h, RecyclerView list) {
        // Aims at the last adapter position, which is the footer when a LoadMoreHelper wraps the
        // adapter; the tests expect reaching it to load the next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Twenty frames, two seconds of looper time, give the smooth scroll room to finish.
        frames(h, 20);
    }

    /** Lets the screen draw frames (and what is posted for later run) for count times 100 ms. */
    static void frames(HostHarness h, int count) {
        for (int i = 0; i < count; i++) {
            // Moves the main looper's clock on by 100 ms so that delayed posts fall due, then lets
            // the harness run whatever is pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            h.idle();
        }
    }

    /** The visible texts in the row, joined by " | " (the row need not be on screen). */
    static String texts(View row) {
        StringBuilder sb = new StringBuilder();
        collect(row, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is invisible or gone hides its whole subtree, so none of its texts are
        // collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // The separator goes only between texts, so a row with texts a and b gives "a | b",
            // and empty TextViews add nothing.
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /**
     * The player taps the visible text under the root, and the activity that it starts outside
     * the SDK (a browser...) is returned before the harness opens or drops it; null if none.
     */
    static Intent tapOutward(View root, String text) {
        List<TextView> all = new ArrayList<>();
        collectTexts(root, all);
        for (TextView v : all) {
            // isShown also requires every ancestor to be visible; only the first TextView that
            // matches is tapped.
            if (text.contentEquals(v.getText()) && v.isShown()) {
                v.performClick();
                // Returns the next intent the application's shadow recorded as started; this is
                // null if the tap started nothing.
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        // Reached only when no shown TextView has exactly that text.
        throw new AssertionError("no visible " + text);
    }

    private static void collectTexts(View v, List<TextView> out) {
        // Unlike collect, this walk keeps hidden views too; tapOutward filters them out
        // afterwards.
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
