package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbefen.android.factory.util.ConfigureUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WithApiServer starts a fresh server per test, seeded from its data files, so likes and
 * favourites changed in one test are not seen by the next.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends WithApiServer {


    /** Opens the page as a list does, with the item's sign and id, and waits for its content. */
    private <T extends Activity> ActivityController<T> open(Class<T> page) throws Exception {
        // The id 101 is the key under the store's "details" that item() and the detail APIs use,
        // so every page here shows the same item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("sign", "vod").putExtra("id", "101");
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        final ShadowWebView web = shadowOf((WebView) controller.get().findViewById(R.id.webView));
        // The detail arrives over HTTP off the main thread, so the check polls until the page has
        // handed its HTML to the web view with loadDataWithBaseURL.
        Screens.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<p>沿江步道全长十二公里"));
        return controller;
    }

    /**
     * The item is returned as a copy made through toString, so callers get a snapshot rather than
     * the live object that the "support" API increments.
     */
    private JSONObject item() throws Exception {
        synchronized (server.store) {
            return new JSONObject(server.store.getJSONObject("details").getJSONObject("101").toString());
        }
    }

    /** The user's 收藏 count: their records in the store's favorites, which the user centre counts. */
    private int favourites(String user) throws Exception {
        synchronized (server.store) {
            JSONArray favorites = server.store.getJSONArray("favorites");
            int count = 0;
            for (int i = 0; i < favorites.length(); i++) {
                // Only records whose user_id matches are counted, whatever their content_id.
                count += user.equals(favorites.getJSONObject(i).getString("user_id")) ? 1 : 0;
            }
            return count;
        }
    }

    /**
     * Gives the resource id the ImageView's drawable was created from, so a drawable not made from
     * a resource does not give a usable id.
     */
    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void style1ShowsPlaysAndFavoursFromTopRight() throws Exception {
        Screens.logIn("lisi", "654321");
        ActivityController<VideoDetailStyle1Activity> controller = open(VideoDetailStyle1Activity.class);
        Activity page = controller.get();
        page.findViewById(R.id.video_play_img).performClick();
        ShadowVideoView video = shadowOf((VideoView) ((ViewGroup) page.findViewById(R.id.video_layout)).getChildAt(0));
        assertEquals(server.fileUrl("video_101.mp4"), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        assertEquals(View.GONE, page.findViewById(R.id.video_more).getVisibility());
        // Instead of video_more, the view looked up by id 512 serves as the menu, and its right
        // edge must meet the window's right edge (x + width = decor width).
        final View menu = page.findViewById(512);
        int[] at = new int[2];
        menu.getLocationInWindow(at);
        assertEquals(page.getWindow().getDecorView().getWidth(), at[0] + menu.getWidth());
        final View favor = ((ViewGroup) menu).getChildAt(0);
        assertEquals("zhangsan's favourite is not lisi's", R.drawable.news_detail_icon_xinhuashe_favor, icon(favor));
        // The click goes to the menu, not to its first child, and the icon changes only after the
        // server answers, hence the wait.
        menu.performClick();
        Screens.waitFor(() -> icon(favor) == R.drawable.news_detail_icon_xinhuashe_favored);
        assertEquals(1, favourites("2"));
        menu.performClick();
        Screens.waitFor(() -> icon(favor) == R.drawable.news_detail_icon_xinhuashe_favor);
        assertEquals(0, favourites("2"));
        // The other user's two records stay as they were, because the favourite API matches
        // records by both user id and content id.
        assertEquals(2, favourites("1"));

        // favor is the view found before the change, so these checks hold only if the page handles
        // the change in place: the icon is hidden in landscape and shown again in portrait.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, favor.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, favor.getVisibility());
    }

    @Test
    public void style6BarShowsListedButtonsFavoursAndLikes() throws Exception {
        // The setting is written before the page opens, so the style 6 bar builds from "3,2,1":
        // buttons 1 to 3 are shown and button 4 stays hidden.
        ConfigureUtils.config_map.put("attrs", new JSONObject(ConfigureUtils.config_map.get("attrs")).put("news11BottomButtons", "3,2,1").toString());
        final Activity page = open(VideoDetailStyle6Activity.class).get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_style1).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_style4).getVisibility());
        assertEquals("99+", ((TextView) page.findViewById(R.id.tv_style1)).getText().toString());
        final TextView likes = page.findViewById(R.id.tv_style3);
        // The like count starts at 9999 and is shown in full, while after one like 10000 is shown
        // as "1.0w".
        assertEquals("9999", likes.getText().toString());
        assertEquals(R.drawable.newsdetail6_unsupport, icon(page.findViewById(R.id.iv_style3)));

        page.findViewById(R.id.rl_style3).performClick();
        Screens.waitFor(() -> "1.0w".equals(likes.getText().toString()));
        assertEquals(R.drawable.newsdetail6_support, icon(page.findViewById(R.id.iv_style3)));
        assertEquals(10000, item().getInt("support_num"));

        // Without a login, the favourite opens the login page, and no record is written while the
        // page waits.
        page.findViewById(R.id.rl_style2).performClick();
        assertEquals(CompLoginStyle4Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Screens.settle(200);
        assertEquals(0, favourites("2"));
        Screens.logIn("lisi", "654321");
        // The favourite is completed after the login without another click, and reopening the page
        // shows it from the is_favor that content_detail returns.
        Screens.waitFor(() -> icon(page.findViewById(R.id.iv_style2)) == R.drawable.newsdetail6_collected);
        assertEquals(1, favourites("2"));
        assertEquals(R.drawable.newsdetail6_collected, icon(open(VideoDetailStyle6Activity.class).get().findViewById(R.id.iv_style2)));
    }

    @Test
    public void likeIsKeptLocallyAndCountedOnce() throws Exception {
        Activity page = open(VideoDetailStyle6Activity.class).get();
        page.findViewById(R.id.rl_style3).performClick();
        // The wait is on the store, since the count only changes once the server has handled the
        // like.
        Screens.waitFor(() -> item().getInt("support_num") == 10000);

        // The content_detail answer carries no like flag, so the liked icon on the reopened page
        // must come from the app's own storage.
        page = open(VideoDetailStyle6Activity.class).get();
        assertEquals(R.drawable.newsdetail6_support, icon(page.findViewById(R.id.iv_style3)));
        page.findViewById(R.id.rl_style3).performClick();
        Screens.settle(300);
        assertEquals(10000, item().getInt("support_num"));
        // A single "support" call in the log proves that the second click sent no request.
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("support")).count());
    }

    @Test
    public void barsCommentListAndShareAreAnswered() throws Exception {
        int[][] buttons = {{R.id.bottom_comment, R.id.bottom_comment_list, R.id.bottom_share},
                {R.id.comment_create_layout, R.id.rl_style1, R.id.rl_style4}};
        Class<?>[] pages = {VideoDetailStyle1Activity.class, VideoDetailStyle6Activity.class};
        for (int i = 0; i < 2; i++) {
            @SuppressWarnings("unchecked")
            Activity page = open((Class<Activity>) pages[i]).get();
            // The toast count is taken as a baseline because earlier toasts are still counted.
            int toasts = ShadowToast.shownToastCount();
            page.findViewById(buttons[i][0]).performClick();
            page.findViewById(buttons[i][1]).performClick();
            assertEquals(toasts + 2, ShadowToast.shownToastCount());
            assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());

            page.findViewById(buttons[i][2]).performClick();
            // Sharing starts a chooser whose EXTRA_INTENT holds the ACTION_SEND, and its text ends
            // with the video's address on this server.
            Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("江畔晨跑 " + server.fileUrl("video_101.mp4"), share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
