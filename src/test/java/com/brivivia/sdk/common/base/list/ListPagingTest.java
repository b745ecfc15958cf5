/*
 * Drives the list paging chain under Robolectric. A ListController built with a PlainConfig asks a
 * Screen's listener for pages, and the listener passes each request to a presenter, which sends
 * its command to the BackendServer that setUp starts. The Screen hands each result back to the
 * controller and records its name in calls. The requests run off the main thread, so each test
 * advances the main looper with await or settle before checking the adapter, the LoadMoreHelper
 * state and the commands the server received. The last test checks RecyclerViewBinder's row
 * switching with no presenter at all.
 */
package com.brivivia.sdk.common.base.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.data.remote.ApiConfig;
import com.brivivia.sdk.presenter.GameActivityPresenter;
import com.brivivia.sdk.presenter.GiftCodePresenter;
import com.brivivia.sdk.presenter.MessageListPresenter;
import com.brivivia.sdk.ui.widget.recyclerview.LoadMoreHelper;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/**
 * A list screen's chain, as the list bases join it: ListController asks its listener for pages,
 * the presenter fetches them from the stand-in backend and its view hands them back to the
 * controller.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    /**
     * Started fresh in setUp for each test and stopped in tearDown; tests read the commands it
     * received by command number, in arrival order.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // What SdkContext.initCore sets up for the list code: the context and the resource lookup.
        SdkContext.appContext = context;
        // ResourceLookup and FwManager get the application context before attach builds any
        // RecyclerView or presenter.
        ResourceLookup.init(context);
        FwManager.init(context);
        server = BackendServer.start();
        // Both hosts point at the same server, so every request the presenters make, whichever
        // host it uses, lands where commands() can read it.
        ApiConfig.unionHost = server.host();
        ApiConfig.apiHost = server.host();
        // RSAUtil is given this server's own public key, so what the client encrypts matches the
        // key pair this server holds.
        RSAUtil.setPublicKey(server.publicKeyBase64());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Gift paging: the first request asks with lastid "0" and returns 10 rows. The second asks for
     * page 2 with lastid "10" and adds 2 more, 10 + 2 = 12, after which load-more is off.
     */
    @Test
    public void giftListPagesByLastIdAndStopsAtHasNextZero() {
        GiftScreen screen = new GiftScreen();
        // The free packs (class 1), as the gift screen's first tab asks for them.
        GiftCodePresenter presenter = new GiftCodePresenter(screen, 1);
        ListController<GiftInfo> controller = screen.attach(context, presenter);

        // loadIfEmpty first shows loading, which is the "loading" entry in calls, and then asks
        // the listener for a page, which reaches GiftCodePresenter.loadPage.
        controller.loadIfEmpty();
        await(() -> screen.adapter.getItemCount() == 10);
        assertEquals("0", server.commands(601).get(0).optString("lastid"));
        // The first page reported more pages, so the helper still allows a load-more.
        assertTrue(controller.loadMoreHelper.canLoadMore());

        // The list reaches its last row.
        controller.loadMoreHelper.triggerLoadMore();
        await(() -> screen.adapter.getItemCount() == 12);
        assertEquals(2, server.commands(601).get(1).optInt("page"));
        assertEquals("10", server.commands(601).get(1).optString("lastid"));
        // The second page reported no more, so canLoadMore turns false.
        assertFalse(controller.loadMoreHelper.canLoadMore());

        // With no more pages this trigger must send nothing. settle gives a stray request time to
        // arrive, yet the server still holds two 601 commands and calls has no third load.
        controller.loadMoreHelper.triggerLoadMore();
        settle();
        assertEquals(2, server.commands(601).size());
        assertEquals("[loading, load, load]", screen.calls.toString());

        // A pull to refresh starts over from the first page.
        controller.eventHandler.onRefresh();
        // Waits on the fourth entry in calls, which is the refresh result.
        await(() -> screen.calls.size() == 4);
        assertEquals("0", server.commands(601).get(2).optString("lastid"));
        // The refresh replaced the 12 rows with the first page's 10, and the next page index is
        // back to 2, as it was after the first load.
        assertEquals(10, screen.adapter.getItemCount());
        assertEquals(2, screen.adapter.getNextPageIndex());
    }

    /**
     * An empty first page leaves the adapter empty, shows one empty row from the helper, and leads
     * to no further request.
     */
    @Test
    public void emptyMessageListShowsTheEmptyRowAndAsksNoMore() {
        // No service messages sent yet.
        server.list("", "servicemsgs").clear();
        MessageScreen screen = new MessageScreen();
        MessageListPresenter presenter = new MessageListPresenter(screen);
        ListController<MessageInfo> controller = screen.attach(context, presenter);

        controller.loadIfEmpty();
        await(() -> screen.calls.contains("load"));
        LoadMoreHelper helper = controller.loadMoreHelper;
        assertEquals(0, screen.adapter.getItemCount());
        // The helper adds its own empty row to the adapter's zero items, 0 + 1 = 1, and position 0
        // takes emptyViewType.
        assertEquals(1, helper.getItemCount());
        assertEquals(LoadMoreHelper.emptyViewType, helper.getItemViewType(0));
        // The empty row is the config's empty-list view.
        RecyclerView.ViewHolder holder = helper.onCreateViewHolder(controller.recyclerView, LoadMoreHelper.emptyViewType);
        // The holder's view is the same object that the config returns from getLoadingView, so the
        // row reuses that view instead of inflating a new one.
        assertSame(controller.config.getLoadingView(), holder.itemView);

        helper.triggerLoadMore();
        settle();
        // Still a single 501 command, and the next page index stays at 1 because the empty page
        // did not advance it.
        assertEquals(1, server.commands(501).size());
        assertEquals(1, screen.adapter.getNextPageIndex());
    }

    /**
     * Feeds onLoadMoreSuccess directly. A one-item page with hasNext 1 moves the next page index
     * to 2. An empty page that still reports hasNext 1 then moves it on to 3 instead of stopping,
     * so the next load-more asks for the page past the gap.
     */
    @Test
    public void emptyPageThatReportsMorePagesIsSkipped() {
        MessageScreen screen = new MessageScreen();
        ListController<MessageInfo> controller = screen.attach(context, new MessageListPresenter(screen));
        PageData<MessageInfo> first = new PageData<>();
        first.hasNext = 1;
        first.list = new ArrayList<>();
        first.list.add(new MessageInfo());
        controller.onLoadMoreSuccess(first, false);
        PageData<MessageInfo> empty = new PageData<>();
        empty.hasNext = 1;
        empty.list = new ArrayList<>();

        controller.onLoadMoreSuccess(empty, false);

        assertEquals(3, screen.adapter.getNextPageIndex());
    }

    /**
     * The first load and the refresh both go through GameActivityPresenter as command 814. The
     * refresh asks from lastid "0" again and leaves load-more off.
     */
    @Test
    public void workerPathRefreshesAndLoadsThroughTheSamePresenter() {
        ActivityScreen screen = new ActivityScreen();
        GameActivityPresenter presenter = new GameActivityPresenter(screen);
        ListController<GameActivityInfo> controller = screen.attach(context, presenter);

        controller.loadIfEmpty();
        await(() -> screen.adapter.getItemCount() == 2);
        controller.eventHandler.onRefresh();
        // Waits on the third call, the refresh, because the item count alone would not show that
        // the refresh has arrived.
        await(() -> screen.calls.size() == 3);

        assertEquals("[loading, load, refresh]", screen.calls.toString());
        assertEquals(2, server.commands(814).size());
        assertEquals("0", server.commands(814).get(1).optString("lastid"));
        assertFalse(controller.loadMoreHelper.canLoadMore());
    }

    /**
     * RecyclerViewBinder wraps Items in a LoadMoreHelper with the footer off and offset 0, and
     * attaches it. The list is laid out by hand so that holders get bound.
     */
    @Test
    public void loadMoreRowsFollowTheItemsOnScreen() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        Items<String> items = new Items<>();
        LoadMoreHelper helper = RecyclerViewBinder.create(items).withFooterAndOffset(false, 0).attachTo(list);
        layout(list);
        // With no items, the only row is the helper's empty row.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof LoadMoreHelper.EmptyViewHolder);

        // The first page takes the empty row's place.
        items.showMoreData(Arrays.asList("a", "b"));
        layout(list);
        // Two children, a and b, and no empty row; with the footer off, nothing follows them.
        assertEquals(2, list.getChildCount());
        assertFalse(list.findViewHolderForAdapterPosition(0) instanceof LoadMoreHelper.EmptyViewHolder);

        // Attached again, the helper still hears the items.
        list.setAdapter(null);
        list.setAdapter(helper);
        layout(list);
        items.showMoreData(Arrays.asList("c"));
        // After the adapter is removed and set again, adding c still requests a layout, so the
        // helper passes the items' change on to the RecyclerView after re-attachment.
        assertTrue(list.isLayoutRequested());
    }

    /**
     * Measures and lays out at a fixed 480 by 2000 pixels, tall enough that the few rows here all
     * get bound.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    /** Runs the main looper until the condition holds; the requests run on other threads. */
    private static void await(BooleanSupplier condition) {
        // A 10 second cap turns a result that never arrives into a "timed out" failure instead of
        // a hung test.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before the check delivers whatever the request threads posted to the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The 20 ms pause gives the request threads time to run between rounds.
            sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Gives a request that should not be made the time to arrive anyway. */
    private static void settle() {
        // Ten rounds of idling and 30 ms pauses, about 300 ms in all, with no condition to end
        // early.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(30);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /**
     * The page's part, as BaseListFragment does it: the presenter's results go to the controller,
     * and the controller's listener asks the presenter for pages.
     */
    static class Screen<M> implements BaseListPresenter.BaseListView<M> {
        /**
         * Records each view callback in order, as loading, load, refresh, empty, or failed plus
         * the page; tests compare its text form.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The adapter the controller pages into; tests read its item count and next page index.
         */
        final Items<M> adapter = new Items<>();
        ListController<M> controller;
        // Held here as the list bases hold theirs: the controller keeps its listener weakly.
        ListController.ListListener<M> listener;

        /**
         * Gives the RecyclerView a FrameLayout parent, wires a listener that forwards refresh and
         * page requests to the presenter, and builds the controller. It must run before the
         * presenter calls back, since every callback below uses controller.
         */
        ListController<M> attach(Context context, final BaseListPresenter<?, M> presenter) {
            RecyclerView recyclerView = new RecyclerView(context);
            new FrameLayout(context).addView(recyclerView);
            listener = new ListController.ListListener<M>() {
                @Override
                public void onRefresh() {
                    presenter.refresh();
                }

                @Override
                public void loadPage(int page) {
                    presenter.loadPage(page);
                }

                @Override
                public void onItemClicked(int position, M item) {
                }
            };
            controller = new ListController<>(recyclerView, adapter, listener, null, new PlainConfig<>(recyclerView, listener));
            return controller;
        }

        @Override
        public void onRefreshData(PageData<M> pageData, boolean noMore) {
            calls.add("refresh");
            // Refresh results replace the rows through onRefreshSuccess.
            controller.onRefreshSuccess(pageData, noMore);
        }

        @Override
        public void onLoadData(PageData<M> pageData, boolean noMore) {
            calls.add("load");
            // Page results are appended through onLoadMoreSuccess.
            controller.onLoadMoreSuccess(pageData, noMore);
        }

        @Override
        public void onEmptyResult() {
            calls.add("empty");
            // An empty result reaches the controller as a failed refresh.
            controller.onRefreshFailed();
        }

        @Override
        public void onLoadFailed(int targetPage) {
            calls.add("failed " + targetPage);
            // A failed page goes back to the controller with its page number through onRetry.
            controller.onRetry(targetPage);
        }

        @Override
        public void showLoading() {
            calls.add("loading");
            controller.showLoadingView();
        }

        @Override
        public void onItemClicked(int viewId, M data) {
        }
    }

    /**
     * GiftCodePresenter needs a GiftCodeView; showGift does nothing, because only paging is
     * checked here.
     */
    static class GiftScreen extends Screen<GiftInfo> implements GiftCodePresenter.GiftCodeView {
        @Override
        public void showGift(GiftInfo giftInfo) {
        }
    }

    static class MessageScreen extends Screen<MessageInfo> implements MessageListPresenter.MessageListView {
    }

    static class ActivityScreen extends Screen<GameActivityInfo> implements GameActivityPresenter.GameActivityView {
    }

    /** The default config with plain state views, since the layouts are not part of this test. */
    static class PlainConfig<M> extends DefaultListConfig<M> {
        PlainConfig(RecyclerView recyclerView, ListController.ListListener<M> listener) {
            super(recyclerView, listener);
            // Turns autoLoad off, so each test starts its loads itself.
            autoLoad = false;
        }

        @Override
        public View createLoadingView() {
            // Each state view is a bare View on the list's context, which lets the empty-row check
            // compare views by identity.
            return new View(recyclerView.getContext());
        }

        @Override
        public View createErrorView() {
            return new View(recyclerView.getContext());
        }

        @Override
        public View createEmptyView() {
            return new View(recyclerView.getContext());
        }

        @Override
        public View createNoMoreView() {
            return new View(recyclerView.getContext());
        }

        @Override
        public RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(recyclerView.getContext());
        }
    }

    /** Holds the items; rows are never laid out here. */
    static class Items<M> extends BaseRecyclerAdapter<M, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row is a bare View in an anonymous holder, because RecyclerView.ViewHolder is
            // abstract.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
    }
}
