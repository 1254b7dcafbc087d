/*
 * Robolectric tests of the contribute module, run against the API server that WithApiServer
 * provides. Tests edit `server.store` before launching and check the `server.requests` log
 * afterwards. launch() opens MainActivity with the extra sign=contribute, advances the main looper
 * 300 ms and waits for a known row title, so each list test starts from a bound first page; list()
 * then reaches the RecyclerView inside RecyclerViewLayout. Other tests build
 * ContributePicGridAdapter or Contribute11RecordImageView directly. They read the view's private
 * recorder through field(), and one test swaps in the stricter PlatformMediaRecorder shadow
 * defined below.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.media.MediaRecorder;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.adapter.ContributePicGridAdapter;
import com.zenbefen.android.factory.main.MainActivity;
import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.Contribute11RecordImageView;
import com.zenbefen.android.factory.views.Contribute11UI2;
import com.zenbefen.android.factory.views.Contribute11UI3;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContributeTest extends WithApiServer {

    /**
     * Assigned by launch(), or directly by the tests that only need a bare Activity; root is the
     * decor view that the Screens text lookups search.
     */
    private Activity activity;
    private View root;

    /**
     * shown is a title expected on the first page. idleFor runs the main-thread tasks posted
     * within 300 ms of setup, and waitFor then polls until that text exists, so callers can read
     * list holders right away.
     */
    private void launch(String shown) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("sign", "contribute");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        root = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.waitFor(() -> Screens.withText(root, shown) != null);
    }

    /**
     * Looked up again on every call rather than cached, so it follows the current view tree after
     * scrolls and rebinds.
     */
    private RecyclerView list() {
        return Screens.find(root, RecyclerViewLayout.class).getRecyclerview();
    }

    @Test
    public void allTabShowsColumnsAndRowsKeptAndLoadMoreAppends() throws Exception {
        launch("小区路灯坏了一周");
        assertTrue(Screens.texts(root).containsAll(List.of("民生", "建议", "张三  Android", "已回复", "李四", "未回复")));
        RecyclerView list = list();
        // Holder types differ by row: position 0 binds a Contribute11UI2 and position 1 a
        // Contribute11UI3, whose nested pic_list adapter holds that row's 4 pictures.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof Contribute11UI2);
        Contribute11UI3 grid = (Contribute11UI3) list.findViewHolderForAdapterPosition(1);
        assertEquals(4, ((RecyclerView) grid.itemView.findViewById(R.id.pic_list)).getAdapter().getItemCount());
        // The first page's response is kept in the FinalDb under the full request URL,
        // count=3&offset=0&sort_id=1, so the lookup key must match the request string exactly.
        DBListBean kept = (DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, server.baseUrl() + "contribute/show?count=3&offset=0&sort_id=1");
        assertTrue(kept.getData().contains("公交站台雨后积水"));

        // Scrolling far past the end triggers load-more: the next request moves the offset from 0
        // to 3, and the test waits for the list to reach 4 items.
        list.scrollBy(0, 100000);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(server.requests.contains("contribute/show?count=3&offset=3&sort_id=1"));

        // The page at offset 4 brings the no-more-data toast. Scrolling up and down again must not
        // repeat that request, so after settle(300) the offset=4 path appears exactly once in the
        // log.
        list.scrollBy(0, 100000);
        Screens.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        Screens.settle(300);
        assertEquals(1, Collections.frequency(server.requests, "contribute/show?count=3&offset=4&sort_id=1"));
    }

    @Test
    public void gridRowBoundToAnotherPositionKeepsOneDecoration() throws Exception {
        launch("小区路灯坏了一周");
        // Binding the same grid holder to position 2 and then back to 1 must not stack decorations
        // on pic_list; after two binds the count is still 1.
        Contribute11UI3 grid = (Contribute11UI3) list().findViewHolderForAdapterPosition(1);
        list().getAdapter().onBindViewHolder(grid, 2);
        list().getAdapter().onBindViewHolder(grid, 1);
        assertEquals(1, ((RecyclerView) grid.itemView.findViewById(R.id.pic_list)).getItemDecorationCount());
    }

    @Test
    public void picGridCellsTakeTheSizeOfEachLoad() throws Exception {
        // Builds the adapter outside any activity with the module sign contribute, and feeds it
        // the same image either twice or once.
        ContributePicGridAdapter adapter = new ContributePicGridAdapter(RuntimeEnvironment.getApplication(), "contribute");
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        ImageData image = new ImageData();
        image.url = server.fileUrl("pic_a.png");
        adapter.appendData(new ArrayList<>(List.of(image, image)));
        // With a null convertView, getView inflates a fresh cell; the pic width it gets for two
        // images is kept as the two-column reference.
        View cell = adapter.getView(0, null, grid);
        int twoColumns = cell.findViewById(R.id.pic).getLayoutParams().width;
        adapter.clearData();
        adapter.appendData(new ArrayList<>(List.of(image)));
        // Reusing that cell as convertView with one image must change its width to Variable.WIDTH
        // minus 24 dp. The third call, with two images, must restore the reference, so the width
        // is set on each getView and never left over from the reused cell.
        adapter.getView(0, cell, grid);
        assertEquals(Variable.WIDTH - Util.toDip(24), cell.findViewById(R.id.pic).getLayoutParams().width);
        adapter.clearData();
        adapter.appendData(new ArrayList<>(List.of(image, image)));
        adapter.getView(0, cell, grid);
        assertEquals(twoColumns, cell.findViewById(R.id.pic).getLayoutParams().width);
    }

    @Test
    public void tappingTheThirdColumnThenTheSecondLoadsTheSecond() throws Exception {
        // Adds a third column, id 3, and one contribution with sort_id 3 to the store before
        // launch, so the added column has a row of its own to show.
        server.store.getJSONArray("contribute_columns").put(new JSONObject().put("id", "3").put("name", "咨询"));
        server.store.getJSONArray("contributions").put(new JSONObject().put("id", "17").put("user_id", "1").put("sort_id", "3").put("title", "路口红绿灯太短").put("pics", new JSONArray()).put("update_time", "1766240000"));
        launch("小区路灯坏了一周");
        Screens.withText(root, "咨询").performClick();
        Screens.waitFor(() -> Screens.withText(root, "路口红绿灯太短") != null);
        // Switching back to the second tab must show that column's row, not the one just loaded
        // for column 3.
        Screens.withText(root, "建议").performClick();
        Screens.waitFor(() -> Screens.withText(root, "建议增设自行车道") != null);
    }

    @Test
    public void withoutColumnsOneTabListsAll() throws Exception {
        // With an empty column list the column bar is hidden, and the first request carries no
        // sort_id parameter.
        server.store.put("contribute_columns", new JSONArray());
        launch("小区路灯坏了一周");
        assertEquals(View.GONE, Screens.find(root, CompColumnBarBase.class).getVisibility());
        assertTrue(server.requests.contains("contribute/show?count=3&offset=0"));
    }

    @Test
    public void mineTabAsksToLogInThenListsOwnContributions() throws Exception {
        launch("小区路灯坏了一周");
        // contribute_bottom_right opens the mine view, which shows a login prompt while no user is
        // logged in.
        activity.findViewById(R.id.contribute_bottom_right).performClick();
        Screens.waitFor(() -> Screens.withText(root, "登录后查看我的投稿") != null);
        activity.findViewById(R.id.submit_login_btn).performClick();
        // The prompt's button starts CompLoginStyle4Activity. After Screens.logIn the prompt is
        // gone, mlistView holds 3 items, and the title 公园新添四处座椅 must not appear.
        assertEquals(CompLoginStyle4Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Screens.logIn("zhangsan", "123456");
        Screens.waitFor(() -> Screens.withText(root, "公交站台雨后积水") != null);
        assertEquals(null, Screens.withText(root, "登录后查看我的投稿"));
        RecyclerView mine = Screens.find(activity.findViewById(R.id.mlistView), RecyclerView.class);
        assertEquals(3, mine.getAdapter().getItemCount());
        assertFalse(Screens.texts(root).contains("公园新添四处座椅"));
    }

    @Test
    public void cancellingTheMineTabLoginClosesTheModule() throws Exception {
        launch("小区路灯坏了一周");
        activity.findViewById(R.id.contribute_bottom_right).performClick();
        Screens.waitFor(() -> Screens.withText(root, "登录后查看我的投稿") != null);
        activity.findViewById(R.id.submit_login_btn).performClick();
        // Builds the login activity from the intent the module started and presses back on it; the
        // contribute host activity must then be finishing.
        Robolectric.buildActivity(CompLoginStyle4Activity.class, shadowOf(activity).getNextStartedActivity()).setup().get().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendButtonAsksToLogInFirstThenOpensTheEditor() throws Exception {
        launch("小区路灯坏了一周");
        // Before login the send button only toasts, and nothing is started at the moment of the
        // tap. The login screen starts only after the looper is advanced by 1000 ms.
        activity.findViewById(R.id.contribute11_send_img).performClick();
        assertEquals("请先登录再投稿", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(CompLoginStyle4Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Screens.logIn("zhangsan", "123456");
        // Once logged in, the pending send ends in the not-open toast. A second tap gives the same
        // toast and starts no activity.
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.contribute11_send_img).performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rowPictureAndGridPictureOpenTheirTargets() throws Exception {
        launch("小区路灯坏了一周");
        // The row at position 0, a picture cell in position 1's grid and a
        // ContributePicGridAdapter cell all lead to the same not-open toast.
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        RecyclerView pics = list().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pic_list);
        pics.getChildAt(2).performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());

        // A fresh adapter on the activity context with two distinct images; the cell at index 1 is
        // built with a null convertView and then clicked.
        ContributePicGridAdapter adapter = new ContributePicGridAdapter(activity, "contribute");
        ArrayList<ImageData> images = new ArrayList<>();
        for (String name : new String[]{"pic_a.png", "pic_b.png"}) {
            ImageData image = new ImageData();
            image.url = server.fileUrl(name);
            images.add(image);
        }
        adapter.appendData(images);
        ShadowToast.reset();
        adapter.getView(1, null, new android.widget.GridView(activity)).performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void holdingTheRecordButtonRecordsToTheFile() throws Exception {
        launch("小区路灯坏了一周");
        // The view is built on the launched activity and given a cache-dir path. ACTION_DOWN must
        // show the indicator dialog and configure the recorder with that output path and the
        // microphone source.
        Contribute11RecordImageView record = new Contribute11RecordImageView(activity);
        String path = new File(activity.getCacheDir(), "clip.aac").getPath();
        record.setSavePath(path);
        List<String> told = new ArrayList<>();
        record.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // recorder is a private field, read through reflection so its Robolectric shadow can be
        // inspected.
        Object recorder = field(record, "recorder");
        assertEquals(path, shadowOf((MediaRecorder) recorder).getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf((MediaRecorder) recorder).getAudioSource());
        // The listener is told once the recorder has stopped and let the file go.
        record.setOnFinishedRecordListener(heard -> told.add(heard + " " + shadowOf((MediaRecorder) recorder).getState()));
        // The 2100 ms between press and release are wall-clock sleep, not looper time.
        Thread.sleep(2100);
        record.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The listener sees the output path with the recorder already in STATE_RELEASED, and the
        // dialog is then hidden. The recorder field reads null only after the main looper has run
        // its posted work.
        assertEquals(List.of(path + " " + ShadowMediaRecorder.STATE_RELEASED), told);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, field(record, "recorder"));
    }

    @Test
    public void cancellingWithoutTheDefaultAnimationClosesTheIndicator() throws Exception {
        // Uses a bare Activity instead of the module. With the default animation turned off,
        // ACTION_CANCEL alone must still dismiss the dialog that ACTION_DOWN showed.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Contribute11RecordImageView record = new Contribute11RecordImageView(activity);
        record.setSavePath(new File(activity.getCacheDir(), "clip.aac").getPath());
        record.setShowDefaultAninm(false);
        record.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        record.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(shadows = PlatformMediaRecorder.class)
    public void aRecordingThatCannotBePreparedEndsAsAFailure() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Contribute11RecordImageView record = new Contribute11RecordImageView(activity);
        // The folder no_folder does not exist under the cache dir, so
        // PlatformMediaRecorder.prepare fails when it opens the file.
        record.setSavePath(new File(activity.getCacheDir(), "no_folder/clip.aac").getPath());
        List<String> told = new ArrayList<>();
        record.setOnStateChangedListener(new Contribute11RecordImageView.OnStateChangedListener() {
            public void onStart() { told.add("start"); }
            public void onFinish(String audioPath, long recordTime) { told.add("finish"); }
            public void onMove(boolean flag) { }
            public void onFailure() { told.add("failure"); }
        });
        record.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // ACTION_DOWN reports start and then failure, never finish, and leaves the dialog closed;
        // the later ACTION_UP adds no further callback.
        assertEquals(List.of("start", "failure"), told);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        record.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(List.of("start", "failure"), told);
    }

    /** MediaRecorder as the platform has it: prepare opens the output file, and start needs a prepared recorder. */
    @Implements(MediaRecorder.class)
    public static class PlatformMediaRecorder extends ShadowMediaRecorder {
        /**
         * Opening in rw mode creates the file when its folder exists. With a missing folder it
         * throws FileNotFoundException, an IOException, before super.prepare can set the prepared
         * state.
         */
        @Implementation
        protected void prepare() {
            try {
                new RandomAccessFile(getOutputPath(), "rw").close();
            } catch (IOException e) {
                // The RuntimeException type argument lets the checked exception leave prepare,
                // which declares none.
                PlatformMediaRecorder.<RuntimeException>rethrow(e);
            }
            super.prepare();
        }

        /** Throws the IOException that the platform's prepare declares and this shadow's doesn't. */
        @SuppressWarnings("unchecked")
        private static <E extends Exception> void rethrow(Exception e) throws E {
            // The cast is erased at run time, so the original IOException is thrown unchanged.
            throw (E) e;
        }

        @Implementation
        protected void start() {
            // Rejects start after a failed prepare, so the view under test cannot record without a
            // prepared recorder.
            if (getState() != STATE_PREPARED) {
                throw new IllegalStateException("start called in state " + getState());
            }
            super.start();
        }
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField searches only the object's own runtime class, not its superclasses, and
        // a missing name throws NoSuchFieldException; setAccessible opens private fields.
        java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void refreshEventReloadsTheList() throws Exception {
        launch("小区路灯坏了一周");
        // A new contribution for sort_id 1, added after the first page has loaded.
        JSONObject item = new JSONObject().put("id", "17").put("user_id", "1").put("sort_id", "1").put("title", "新投稿").put("pics", new JSONArray()).put("update_time", "1766400000");
        // Locked on the store, so the edit does not interleave with other code that synchronizes
        // on the same object.
        synchronized (server.store) {
            server.store.getJSONArray("contributions").put(item);
        }
        // Posting the contribute refrshList event must reload the list, so the new title appears
        // without any scrolling.
        EventUtil.getInstance().post(new EventBean("contribute", "refrshList", "success"));
        Screens.waitFor(() -> Screens.withText(root, "新投稿") != null);
    }
}
