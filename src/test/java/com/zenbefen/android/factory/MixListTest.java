/*
 * Drives the mixlist module inside MainActivity under Robolectric against the API server from
 * WithApiServer, checking tabs, list headers, paging, caching, taps, the slider, retry after a
 * failed column load, column sorting and how items are packed into rows. Each test starts the
 * screen through launch, which waits until a given text shows. It then reads the view tree through
 * Screens helpers and checks server.requests, server.store or the database behind Util.getFinalDb.
 * Tests that change server.store or the module config do so before calling launch again, so the
 * fresh screen sees the change.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.tab.TabSortBaseView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MixListTest extends WithApiServer {


    /**
     * Set by each launch, so getNextStartedActivity checks always read the most recently launched
     * screen.
     */
    private Activity activity;

    /**
     * Builds MainActivity with sign mixlist and runs setup. It returns the decor view once a
     * visible TextView shows exactly the given text; Screens.waitFor throws after about ten
     * seconds otherwise.
     */
    private View launch(String shown) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("sign", "mixlist");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        Screens.waitFor(() -> Screens.withText(root, shown) != null);
        return root;
    }

    /**
     * First-page request path for a column: offset 0, count 20, name UTF-8 encoded. Prefixed with
     * server.baseUrl(), it is the key under which that page is kept in the database.
     */
    private static String page1(String column, String name) throws Exception {
        return "mixlist/content?&count=20&offset=0&column_id=" + column + "&column_name=" + Util.enCodeUtf8(name);
    }

    @Test
    public void tabsAndListWithHeadersAreKeptAndLoadMoreAppends() throws Exception {
        View root = launch("要闻 01");
        List<String> texts = Screens.texts(root);
        // In layout order the first four texts are the three tab names and the sort button, joined
        // here to check their order.
        assertEquals("要闻本地视频排序", texts.get(0) + texts.get(1) + texts.get(2) + texts.get(3));
        assertTrue(texts.containsAll(Arrays.asList("新地铁线路今日开通", "快讯：全市气温回升", "要闻 02")));
        // The first page is kept in the database under its full request address and holds the 16th
        // item as well as the shown ones.
        DBListBean kept = (DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, server.baseUrl() + page1("1", "要闻"));
        assertTrue(kept.getData().contains("要闻 16"));

        final ListView list = Screens.find(root, ListView.class);
        final int rows = list.getAdapter().getCount();
        // Selecting the second-to-last row loads the next page. The test waits for exactly two
        // more rows, and for a request with offset 20 whose column name is percent-encoded UTF-8.
        list.setSelection(rows - 2);
        Screens.waitFor(() -> list.getAdapter().getCount() == rows + 2);
        assertTrue(server.requests.contains("mixlist/content?&count=20&offset=20&column_id=1&column_name=%E8%A6%81%E9%97%BB"));
    }

    @Test
    public void tappingCellSlideOrMarqueeOpensItsItem() throws Exception {
        View root = launch("要闻 01");
        TextView title = Screens.withText(root, "要闻 01");
        ((View) title.getParent()).performClick();
        // Tapping the first item's row starts a view of its link, marks id 201 read under news,
        // and records exactly one browse-history row for it. It also turns the title to the
        // after-click color.
        assertEquals("https://news.example.com/a/1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(ReadedUtil.isReaded(Util.getFinalDb(), "news", "201"));
        assertEquals(1, Util.getFinalDb().findAllByField(BrowseHistoryDBUtil.BrowseHistory.class, "id", "201").size());
        assertEquals(activity.getResources().getColor(R.color.list_item_after_click), title.getCurrentTextColor());

        ((View) Screens.withText(root, "要闻 02").getParent()).performClick();
        // The second item gets the same toast the shell shows for a target it has no screen for,
        // and no activity starts.
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());

        // The slide view is the grandparent of its title text, and its image view is what takes
        // the tap.
        View slide = (View) Screens.withText(root, "新地铁线路今日开通").getParent().getParent();
        ((SliderImageViewItem) slide).getImageView().performClick();
        assertEquals("https://news.example.com/slide/1", shadowOf(activity).getNextStartedActivity().getDataString());

        // The marquee text itself takes the tap and opens its own link.
        Screens.withText(root, "快讯：全市气温回升").performClick();
        assertEquals("https://news.example.com/turn/1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sliderHasAPageForEachSlide() throws Exception {
        // The stored mixlist_news list gives four slides. Each removal at index 1 shifts later
        // entries down, so three removals leave one, and the relaunched screen's pager must
        // follow.
        assertEquals(4, slides(launch("要闻 01")));
        JSONArray news = server.store.getJSONArray("mixlist_news");
        for (int i = 1; i < 4; i++) {
            news.remove(1);
        }
        View again = launch("要闻 01");
        Screens.waitFor(() -> slides(again) == 1);
    }

    @Test
    public void tappingTheFailureTextLoadsTheColumnsAgain() throws Exception {
        // With the column list taken out of the store, the launch shows the retry text. The list
        // is put back before the tap, so the retry loads the tabs and the first column.
        Object columns = server.store.remove("mixlist_columns");
        View root = launch("加载失败，点击重试");
        server.store.put("mixlist_columns", columns);
        Screens.withText(root, "加载失败，点击重试").performClick();
        Screens.waitFor(() -> Screens.withText(root, "要闻 01") != null);
        assertTrue(Screens.texts(root).contains("本地"));
    }

    @Test
    public void columnSortReordersTabsAndKeepsTheOrder() throws Exception {
        View root = launch("要闻 01");
        Screens.withText(root, "排序").performClick();
        TabSortBaseView sort = Screens.find(root, TabSortBaseView.class);
        Screens.withText(sort, "本地").performClick();
        Screens.withText(sort, "完成").performClick();
        // Advances the main looper clock 700 ms so the sort panel is gone from the tree before the
        // tab order is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(Screens.find(root, TabSortBaseView.class));
        // Tapping 本地 in the panel moved it to the front, and the list then shows that column's
        // content.
        assertEquals("本地要闻视频", tabs(root));
        Screens.waitFor(() -> Screens.withText(root, "社区图书馆上新") != null);

        // A new launch keeps the same order, so the order outlives the activity.
        View again = launch("社区图书馆上新");
        assertEquals("本地要闻视频", tabs(again));
    }

    @Test
    public void switchingTabsLoadsThatColumn() throws Exception {
        View root = launch("要闻 01");
        Screens.withText(root, "本地").performClick();
        Screens.waitFor(() -> Screens.withText(root, "两千册新书上架") != null);
        // 本地 adds its own texts, including the 文化 label, to the shown tree.
        assertTrue(Screens.texts(root).containsAll(Arrays.asList("社区图书馆上新", "文化", "菜市场延长营业")));

        Screens.withText(root, "视频").performClick();
        // The 视频 tab asks with a search query instead of a column id: title and search text are
        // both percent-encoded, and column id and name are empty.
        Screens.waitFor(() -> server.requests.contains("mixlist/content?&count=20&offset=0&a=xs_get_content&title=%E8%A7%86%E9%A2%91&search_text=%E8%A7%86%E9%A2%91&column_id=&column_name="));
        // Holds once the same title appears at least twice in layout order.
        Screens.waitFor(() -> Screens.texts(root).lastIndexOf("视频：江边夜景") > Screens.texts(root).indexOf("视频：江边夜景"));
    }

    @Test
    public void rowsHoldOneItemPerColumnAndAtMostThree() throws Exception {
        // Edits itemNumOneLine in the attrs JSON of the map ConfigureUtils returns, which the next
        // launch reads. With 1, each row holds one item; with 4, rows hold three.
        Map<String, String> module = ConfigureUtils.getModuleData("mixlist");
        String attrs = module.get("attrs");
        module.put("attrs", new JSONObject(attrs).put("itemNumOneLine", "1").toString());
        assertEquals("[要闻 01][要闻 02]", rows(launch("要闻 01")));
        module.put("attrs", new JSONObject(attrs).put("itemNumOneLine", "4").toString());
        assertEquals("[要闻 01, 要闻 02, 要闻 03][要闻 04, 要闻 05, 要闻 06]", rows(launch("要闻 01")));
    }

    @Test
    public void eachTabPagesAndCachesItsOwnList() throws Exception {
        // Reaches the server's private apis map by reflection to keep the stock content answer. It
        // then wraps that answer so each column's request waits on its own latch for up to five
        // seconds; a timed-out wait answers null.
        Field apis = ApiServer.class.getDeclaredField("apis");
        apis.setAccessible(true);
        ApiServer.Api content = ((Map<String, ApiServer.Api>) apis.get(server)).get("mixlist/content");
        // The first tab's page answers once the second tab has asked for its own; the second's after it.
        CountDownLatch first = new CountDownLatch(1), second = new CountDownLatch(1);
        server.on("mixlist/content", params -> ("1".equals(params.get("column_id")) ? first : second).await(5, TimeUnit.SECONDS) ? content.answer(params) : null);
        // The launch waits only for the tab text. Tapping 本地 then sends the second column's
        // request while the first column's is still held.
        View root = launch("本地");
        Screens.withText(root, "本地").performClick();
        // Releases the first column's answer after the switch. The test waits until the first list
        // in the tree has more than two rows before releasing the second.
        first.countDown();
        final ListView list = Screens.find(root, ListView.class);
        Screens.waitFor(() -> list.getAdapter().getCount() > 2);
        second.countDown();
        Screens.waitFor(() -> Screens.withText(root, "两千册新书上架") != null);
        // The late first page is still cached under its own column's address, holding item 16.
        DBListBean kept = (DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, server.baseUrl() + page1("1", "要闻"));
        assertTrue("first tab's page kept under its own address", kept != null && kept.getData().contains("要闻 16"));

        // Back on the first tab, paging asks for offset 20 of column 1 and adds exactly two rows.
        Screens.withText(root, "要闻").performClick();
        final int rows = list.getAdapter().getCount();
        list.setSelection(rows - 2);
        Screens.waitFor(() -> list.getAdapter().getCount() > rows);
        assertTrue("first tab's next page", server.requests.contains("mixlist/content?&count=20&offset=20&column_id=1&column_name=%E8%A6%81%E9%97%BB"));
        assertEquals(rows + 2, list.getAdapter().getCount());
    }

    /**
     * Unwraps the header adapter and builds the first two row views, each giving a bracketed text
     * list, e.g. [要闻 01][要闻 02] when a row holds one item.
     */
    private static String rows(View root) {
        ListView list = Screens.find(root, ListView.class);
        Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return Screens.texts(adapter.getView(0, null, list)) + "" + Screens.texts(adapter.getView(1, null, list));
    }

    /**
     * Page count of the pager inside the slider.
     */
    private static int slides(View root) {
        return Screens.find(Screens.find(root, SliderImageViewBase.class), ViewPager.class).getAdapter().getCount();
    }

    /**
     * The first three texts in layout order are the tab names.
     */
    private static String tabs(View root) {
        List<String> texts = Screens.texts(root);
        return texts.get(0) + texts.get(1) + texts.get(2);
    }
}
