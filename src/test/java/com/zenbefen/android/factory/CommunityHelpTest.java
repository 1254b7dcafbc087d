/*
 * Tests of the community module opened in MainActivity with the extra sign "community", against
 * the test API server from WithApiServer. The header, post list, paging, radio player and
 * navigation are checked, and the board and hotline adapters are checked in a plain ListView. The
 * main looper is driven by hand: idle advances its clock, until polls a condition while advancing
 * 20 ms per try, and frames runs single tasks. all gathers the shown views of a type, and started
 * and service pop the next recorded activity or service intent, so their order of calls matters.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.zenbefen.android.factory.adapter.CommunityBBSListAdapter;
import com.zenbefen.android.factory.adapter.HotLineListAdapter;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.HotLineDataBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.helpmodule.NineGridlayout;
import com.zenbefen.android.factory.helpmodule.items.HelpItemView0;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community module opened in the host activity (A-E), and the board and hotline adapters in a list (F). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h5000dp")
public class CommunityHelpTest extends WithApiServer {

    /**
     * Toast text expected whenever a tap leads to a module that is not available.
     */
    private static final String NO_MODULE = "该功能暂未开放";
    private Activity activity;
    private View root;

    /**
     * Opens the community screen and waits until the first page shows five post rows. The extra
     * idle lets delayed work queued by that page run before a test starts.
     */
    private void launch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("sign", "community");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        root = activity.getWindow().getDecorView();
        idle(200);
        until(() -> rows().size() == 5);
        idle(300);
    }

    /**
     * Each poll advances the main looper 20 ms first, so posted and delayed callbacks that the
     * condition depends on can run.
     */
    private static void until(Callable<Boolean> condition) throws Exception {
        Screens.waitFor(() -> {
            idle(20);
            return condition.call();
        });
    }

    /** The next tasks one by one: while the cover turns, idling would run on to the audio's end. */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Each call takes the next recorded service start, so two calls in a row return two different
     * intents.
     */
    private static Intent service() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /**
     * Gives the resource id the view's drawable was made from, so the play and stop icons can be
     * compared by id.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<HelpItemView0> rows() {
        return all(root, HelpItemView0.class);
    }

    /**
     * Returns the view that was searched rather than the one tapped, so taps can chain, as in
     * tap(tap(first, "帮TA"), "电话").
     */
    private View tap(View view, String text) {
        Screens.withText(view, text).performClick();
        return view;
    }

    /**
     * Intents with no component, such as URL or tel: views, give their data string. Others give
     * the short class name followed by each named extra, for example ".HelpLBSNavActivity 116.404
     * 39.915 幸福小区3栋".
     */
    private String started(String... extras) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent.getComponent() == null) {
            return intent.getDataString();
        }
        StringBuilder text = new StringBuilder(intent.getComponent().getShortClassName());
        for (String extra : extras) {
            text.append(' ').append(intent.getStringExtra(extra));
        }
        return text.toString();
    }

    @Test
    public void listShowsHeaderAndPostsKeepsThemAndPages() throws Exception {
        launch();
        // Post titles can carry a leading label, as in "顶 " and "热 ".
        assertTrue(Screens.texts(root).containsAll(Arrays.asList("社区义诊本周六开展", "去看看", "邻里互助", "社区首页",
                "顶 楼下水管漏水，求懂维修的邻居帮忙", "热 周末一起打扫小区花园", "旧书免费送", "失物招领")));
        // The number of pictures in each row's nine-grid must match the five posts on the first
        // page, in order.
        List<Integer> pictures = new ArrayList<>();
        for (HelpItemView0 row : rows()) {
            pictures.add(((ViewGroup) row.findViewById(R.id.nine_pics)).getChildCount());
        }
        assertEquals(Arrays.asList(1, 2, 4, 9, 0), pictures);
        // The first page's response is stored in the local database under its request URL, and the
        // stored data must include that page's "电梯改造完成" post.
        DBListBean kept = (DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, server.baseUrl() + "bbs/post?count=5&offset=0");
        assertTrue(kept.getData().contains("电梯改造完成"));

        // The first load-more takes the list from five rows to seven. The second returns nothing,
        // which shows "没有更多数据了" and removes the button.
        tap(root, "加载更多");
        until(() -> rows().size() == 7);
        tap(root, "加载更多");
        until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screens.withText(root, "加载更多"));

        // Post 6 is edited on the server and a refresh event is posted. The list must return to
        // the five-row first page and request it again, and the next page must then show the new
        // title rather than a kept copy.
        server.store.getJSONArray("bbs_posts").getJSONObject(6).put("title", "自行车已归还");
        EventUtil.getInstance().post(new EventBean("sign", Constants.RefreshData, null));
        until(() -> rows().size() == 5 && server.requests.lastIndexOf("bbs/post?count=5&offset=0") > 0);
        tap(root, "加载更多");
        until(() -> Screens.withText(root, "自行车已归还") != null);
    }

    @Test
    public void loadMoreEndsOnAnEmptyArray() throws Exception {
        launch();
        // An empty array from bbs/post ends paging in the same way as a final short page.
        server.on("bbs/post", params -> new JSONArray());
        tap(root, "加载更多");
        until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screens.withText(root, "加载更多"));
    }

    @Test
    public void recreatedListViewKeepsOneListAndOneReceiver() throws Exception {
        launch();
        // Detaching and reattaching the help fragment recreates its view. There must still be one
        // list, five rows and a single receiver for the ".media.state" action, with nothing added
        // twice.
        FragmentManager children = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.module_container).getChildFragmentManager();
        Fragment help = children.findFragmentById(R.id.community_help_container);
        children.beginTransaction().detach(help).commitNow();
        children.beginTransaction().attach(help).commitNow();
        idle(300);
        assertEquals(1, all(root, ListViewLayout.class).size());
        assertEquals(5, rows().size());
        int receivers = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            receivers += wrapper.getIntentFilter().hasAction(activity.getPackageName() + ".media.state") ? 1 : 0;
        }
        assertEquals(1, receivers);
    }

    @Test
    public void radioPrevAfterAShorterListPlaysARowItHas() throws Exception {
        // A month of "0" never matches today's Calendar.MONTH + 1, so no programme is dated today.
        JSONArray radio = server.store.getJSONArray("bbs_radio");
        for (int i = 0; i < radio.length(); i++) {
            radio.getJSONObject(i).put("month", "0");
        }
        launch();
        TextView title = root.findViewById(R.id.tv_radio_title);
        assertEquals("邻里之声 第三期", title.getText().toString());
        // Removing entries 2 and 1 leaves one programme. After the refresh, the prev button must
        // pick a row this shorter list still has: the first programme, with radio_1.mp3.
        radio.remove(2);
        radio.remove(1);
        EventUtil.getInstance().post(new EventBean("sign", Constants.RefreshData, null));
        // Waits until a second bbs/radio request comes after the first one.
        until(() -> server.requests.lastIndexOf("bbs/radio") > server.requests.indexOf("bbs/radio"));
        idle(300);
        root.findViewById(R.id.iv_play_prev).performClick();
        idle(10);
        assertEquals("邻里之声 第一期", title.getText().toString());
        assertEquals(server.fileUrl("radio_1.mp3"), service().getStringExtra("url"));
    }

    @Test
    public void nineGridLaysOutEveryPictureWhenTheCountChanges() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NineGridlayout grid = new NineGridlayout(activity);
        activity.setContentView(grid, new ViewGroup.LayoutParams(-2, -2));
        grid.setImageParams(Util.dip2px(10));
        // The counts grow and then fall back to 2, so cells left from a larger count must be laid
        // out again. Four pictures use two columns and every other count uses three. For example,
        // with 5 pictures cell 3 gets left 0 and top w + 10dp.
        for (int count : new int[]{2, 3, 4, 5, 2}) {
            List<ImageData> images = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                images.add(ImageData.of(server.fileUrl("avatar_1.png")));
            }
            grid.setImagesData(images);
            View last = grid.getChildAt(count - 1);
            int columns = count == 4 ? 2 : 3;
            for (int i = 0; i < count; i++) {
                View cell = grid.getChildAt(i);
                String where = count + " pictures, cell " + i;
                assertEquals(where, last.getWidth(), cell.getWidth());
                assertEquals(where, last.getWidth(), cell.getLayoutParams().width);
                assertEquals(where, i % columns * (last.getWidth() + Util.dip2px(10)), cell.getLeft());
                assertEquals(where, i / columns * (last.getWidth() + Util.dip2px(10)), cell.getTop());
            }
        }
    }

    @Test
    public void radioPlaysTodaysProgrammeAndFollowsTheService() throws Exception {
        Calendar today = Calendar.getInstance();
        JSONArray radio = server.store.getJSONArray("bbs_radio");
        radio.getJSONObject(0).put("month", "0");
        // Programme 1 is dated today. Calendar months count from 0, so one is added to match the
        // server's month.
        radio.getJSONObject(1).put("month", "" + (today.get(Calendar.MONTH) + 1)).put("date", "" + today.get(Calendar.DAY_OF_MONTH));
        launch();
        TextView title = root.findViewById(R.id.tv_radio_title);
        ImageView play = root.findViewById(R.id.iv_play_stop);
        View album = root.findViewById(R.id.iv_album);
        assertEquals("邻里之声 第二期", title.getText().toString());
        ViewGroup dates = root.findViewById(R.id.rv_radio_date);
        // The marker in date row 1 is visible, marking today's programme.
        assertEquals(View.VISIBLE, dates.getChildAt(1).findViewById(R.id.tri).getVisibility());
        for (int i = 0; i < dates.getChildCount(); i++) {
            assertTrue("date row " + i + " keeps its width", dates.getChildAt(i).getWidth() >= Util.dip2px(48));
        }

        // frames(5) runs only enough tasks to send the start intent. The test then gives
        // ShadowMediaPlayer a 60000 ms length for that URL and hands the intent to an AudioService
        // it drives itself, with start ids 1, 2 and 3.
        play.performClick();
        frames(5);
        Intent start = service();
        assertEquals(server.fileUrl("radio_2.mp3"), start.getStringExtra("url"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(start.getStringExtra("url")), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioService service = Robolectric.setupService(AudioService.class);
        service.onStartCommand(start, 0, 1);
        frames(60);
        // While playing, the stop icon shows and the cover has turned past zero degrees.
        assertEquals(R.drawable.community_radio_stop, icon(play));
        float turned = album.getRotation();
        assertTrue(turned > 0);

        // The second tap pauses: the play icon returns and the rotation stays within 0.5 degrees.
        play.performClick();
        frames(5);
        service.onStartCommand(service(), 0, 2);
        frames(60);
        assertEquals(R.drawable.community_radio_play, icon(play));
        assertEquals(turned, album.getRotation(), 0.5f);

        // The third tap resumes, so the rotation moves on. Idling the full 60000 ms plays to the
        // end, and the play icon returns.
        play.performClick();
        frames(5);
        service.onStartCommand(service(), 0, 3);
        frames(60);
        assertEquals(R.drawable.community_radio_stop, icon(play));
        assertNotEquals(turned, album.getRotation(), 0.5f);
        idle(60000);
        assertEquals(R.drawable.community_radio_play, icon(play));

        // Next moves to the third programme. Two taps on prev go back to the first.
        root.findViewById(R.id.iv_play_next).performClick();
        idle(10);
        assertEquals(server.fileUrl("radio_3.mp3"), service().getStringExtra("url"));
        assertEquals("邻里之声 第三期", title.getText().toString());
        root.findViewById(R.id.iv_play_prev).performClick();
        root.findViewById(R.id.iv_play_prev).performClick();
        assertEquals("邻里之声 第一期", title.getText().toString());
    }

    @Test
    public void askForHelpAndMinePageLogInFirst() throws Exception {
        launch();
        // Asking for help while logged out shows "请先登录" and opens the login screen. After
        // Screens.logIn the same action goes on and ends in the NO_MODULE tip.
        root.findViewById(R.id.iv_ask_help).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(".CompLoginStyle4Activity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        Screens.logIn("zhangsan", "123456");
        assertEquals(NO_MODULE, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // The "mine" page also ends in the tip, and no activity is started.
        root.findViewById(R.id.iv_to_me).performClick();
        assertEquals(NO_MODULE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void askButtonLocatesCallsAndReplies() throws Exception {
        launch();
        // "帮TA" shows the row's action bar. "定位" opens navigation with the post's lng, lat and
        // place name, and "电话" dials the post's number.
        View first = tap(rows().get(0), "帮TA");
        idle(300);
        assertEquals(View.VISIBLE, first.findViewById(R.id.action_container).getVisibility());
        tap(first, "定位");
        assertEquals(".HelpLBSNavActivity 116.404 39.915 幸福小区3栋", started("lng", "lat", "name"));
        idle(300);
        tap(tap(first, "帮TA"), "电话");
        assertEquals("tel:13800000001", started());
        first.findViewById(R.id.action_reply).performClick();
        assertEquals(NO_MODULE, ShadowToast.getTextOfLatestToast());

        // The second post has no location or phone, so both actions are GONE.
        assertEquals(View.GONE, rows().get(1).findViewById(R.id.action_locate).getVisibility());
        assertEquals(View.GONE, rows().get(1).findViewById(R.id.action_phone).getVisibility());
        tap(root, "加载更多");
        until(() -> rows().size() == 7);
        // The phone action in row 5 is hidden, yet performClick still runs its handler, which
        // reports that there is no phone number.
        View phone = rows().get(5).findViewById(R.id.action_phone);
        assertEquals(View.GONE, phone.getVisibility());
        phone.performClick();
        assertEquals("暂无电话信息", ShadowToast.getTextOfLatestToast());

        // Row 4 is a linked post: its ask button is INVISIBLE, and tapping the row opens its URL.
        View linked = rows().get(4);
        assertEquals(View.INVISIBLE, linked.findViewById(R.id.view_ask).getVisibility());
        linked.findViewById(R.id.view_item_root).performClick();
        assertEquals("https://bbs.example.com/post/505", started());
    }

    @Test
    public void slidesGridForumAndAvatarNavigate() throws Exception {
        launch();
        List<SliderImageViewItem> slides = all(root, SliderImageViewItem.class);
        // The first slide opens a mixlist screen with its id and title. The second opens its URL,
        // and "去看看" opens column 616.
        slides.get(0).getImageView().performClick();
        assertEquals(".main.MainActivity mixlist 301 社区义诊本周六开展", started("sign", "id", "title"));
        slides.get(1).getImageView().performClick();
        assertEquals("https://bbs.example.com/slide/302", started());
        tap(root, "去看看");
        assertEquals(".main.MainActivity mixlist 616", started("sign", "column_id"));

        ((View) Screens.withText(root, "邻里互助").getParent()).performClick();
        assertEquals(NO_MODULE, ShadowToast.getTextOfLatestToast());
        ((View) Screens.withText(root, "社区首页").getParent()).performClick();
        until(() -> server.requests.lastIndexOf("bbs/slide") > 0);

        ShadowToast.reset();
        // The board label in a row and the poster's avatar both lead to the tip. Toasts are reset
        // between the checks so each assertion sees its own toast.
        tap(rows().get(0), "邻里互助");
        assertEquals(NO_MODULE, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        rows().get(0).findViewById(R.id.view_item_head_img).performClick();
        assertEquals(NO_MODULE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boardAndHotlineAdaptersShowAndNavigate() throws Exception {
        // The adapters are tested outside the module, in a plain Activity that holds a ListView.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        CommunityBBSListAdapter boards = new CommunityBBSListAdapter(activity, "community", ConfigureUtils.getModuleData("community"), true);
        list.setAdapter(boards);
        ArrayList<CommunityBBSBean> data = new ArrayList<>();
        // The three rows are a tag row shown as a section title, a board with its counts and
        // brief, and a board with an outside link that opens its URL.
        for (String json : new String[]{"{tag:'1',title:'热门版块'}", "{id:'11',title:'邻里互助',cares_num:'12',all_post_num:'30',brief:'邻居互相帮忙'}",
                "{id:'15',title:'外部论坛',is_open_outlink:'1',outlink:'https://bbs.example.com/f/15'}"}) {
            data.add(new CommunityBBSBean(new JSONObject(json)));
        }
        boards.appendData(data);
        idle(10);
        assertEquals(Arrays.asList("热门版块", "邻里互助", "12", "30", "邻居互相帮忙", "外部论坛"), Screens.texts(list));
        ((View) Screens.withText(list, "邻里互助").getParent()).performClick();
        assertEquals(NO_MODULE, ShadowToast.getTextOfLatestToast());
        ((View) Screens.withText(list, "外部论坛").getParent()).performClick();
        assertEquals("https://bbs.example.com/f/15", started());

        HotLineListAdapter hotline = new HotLineListAdapter(activity, "hotline");
        list.setAdapter(hotline);
        ArrayList<HotLineDataBean> questions = new ArrayList<>();
        // The first question is anonymous and replied, with four images shown as "4图". The second
        // is named and unreplied, and has a video.
        for (String json : new String[]{"{username:'匿名',forum_title:'城管局',type_name:'咨询',is_reply:'1',is_anonymous:'1',avatar:'x',title:'占道经营',images:[a,b,c,d],pics_num:'4'}",
                "{username:'李四',forum_title:'水务局',type_name:'投诉',title:'停水',is_have_video:'1',video_img:'v',id:'9'}"}) {
            questions.add(new HotLineDataBean(new JSONObject(json)));
        }
        hotline.appendData(questions);
        idle(10);
        TextView replied = Screens.withText(list, "已回复"), open = Screens.withText(list, "未回复");
        // Replied status is gray 0xff9e9e9e; unreplied status is red.
        assertEquals(0xff9e9e9e, replied.getCurrentTextColor());
        assertEquals(Color.RED, open.getCurrentTextColor());
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("匿名 ", " 城管局 ", "咨询", "4图", "李四 ", "投诉", "停水")));
        ImageView avatar = ((View) replied.getParent()).findViewById(R.id.view_item_head_img);
        // The anonymous row shows a drawable in its avatar and has no view tag.
        assertTrue(avatar.getDrawable() != null && avatar.getTag() == null);
        assertEquals(View.VISIBLE, ((View) open.getParent().getParent()).findViewById(R.id.view_item_video_icon).getVisibility());
        ShadowToast.reset();
        tap(list, " 水务局 ");
        assertEquals(NO_MODULE, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((View) open.getParent().getParent()).performClick();
        assertEquals(NO_MODULE, ShadowToast.getTextOfLatestToast());

        // A row reused for an anonymous question while the named one's avatar still loads keeps the default.
        hotline.clearData();
        questions.clear();
        for (String anonymous : new String[]{"0", "1"}) {
            questions.add(new HotLineDataBean(new JSONObject().put("is_anonymous", anonymous).put("avatar", server.fileUrl("avatar_1.png"))));
        }
        hotline.appendData(questions);
        // Binding position 0 starts loading the named poster's avatar. Rebinding the same row to
        // the anonymous question must keep the default avatar, 40 px wide, even after that load
        // ends. Binding position 0 again then shows the 64 px downloaded file.
        View row = hotline.getView(0, null, list);
        ImageView head = row.findViewById(R.id.view_item_head_img);
        Callable<Integer> headWidth = () -> ((RoundedDrawable) head.getDrawable()).getSourceBitmap().getWidth();
        hotline.getView(1, row, list);
        Screens.settle(500);
        assertEquals("the default avatar", 40, (int) headWidth.call());
        hotline.getView(0, row, list);
        Screens.waitFor(() -> headWidth.call() == 64);
    }

    /**
     * Walks the tree depth-first and returns matching views in layout order. isShown leaves out
     * any view that is hidden itself or through a hidden ancestor.
     */
    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }
}
