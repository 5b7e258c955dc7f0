/*
 * Robolectric tests of the main call list and the screens reached from it. Every test starts from
 * two recordings, one call-log row and one contact installed by setUp, and waits for the
 * background load to end. The tests then drive the splash, the detail player, the row popup menu,
 * the back-to-exit toast and the settings button. They use real views and shadow objects, with the
 * main looper clock moved by hand.
 */
package com.welvatia.callrecorder;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import unnamed.BusyFlag;

/** Main list, splash, playback, row menu and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Base epoch milliseconds for every fixture timestamp. The other timestamps are offsets from
     * it, so their order is fixed.
     */
    static final long T = 1700000000000L;
    MainActivity main;
    Intent splashIntent;
    File older;
    File newer;

    @Before
    public void setUp() throws Exception {
        Fixtures.install();
        // newer is modified a minute after older, so the newest-first list shows it at index 0.
        // Its name carries both the number and the _id of the call row below, and from that row
        // the list takes Alice and the 95 s duration.
        older = Fixtures.recording("5551234.3gp", 10, T);
        newer = Fixtures.recording("5559876_7.3gp", 10, T + 60000);
        // Duration 95 s formats as 01:35. The phone_lookup row is matched by its key column, since
        // Provider uses key for a URI that ends in a number.
        Fixtures.row("calls", "_id", "7", "number", "5559876", "duration", 95L, "date", T + 50000);
        Fixtures.row("phone_lookup", "key", "5559876", "display_name", "Alice");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts the splash itself during setup. The intent is kept so start can open
        // the splash later, and loaded then waits until the first load has finished.
        splashIntent = shadowOf(main).getNextStartedActivity();
        loaded();
    }

    /**
     * The refresh view becomes GONE when a load ends. Fixtures.await idles the main looper while
     * waiting, so results from the background load get delivered.
     */
    void loaded() throws Exception {
        Fixtures.await(() -> main.findViewById(R.id.imgRefresh).getVisibility() == View.GONE);
    }

    /**
     * Builds a fresh row view for position i from the adapter, so checks see the current data
     * without scrolling the ListView.
     */
    View row(int i) {
        return main.adapter.getView(i, null, main.listView);
    }

    /**
     * Takes either a view or an activity. For an activity it searches the whole window decor.
     */
    static String text(Object root, int id) {
        View v = root instanceof View ? (View) root : ((Activity) root).getWindow().getDecorView();
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Moves the main looper clock forward by ms and runs whatever falls due, which drives playback
     * timers and delayed posts.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    @Test
    public void start() throws Exception {
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertEquals(2, main.adapter.getCount());
        View row = row(0);
        assertEquals("Alice", text(row, R.id.tvName));
        assertEquals("5559876", text(row, R.id.tvNumber));
        assertTrue(text(row, R.id.tvTime).contains("2023"));
        // 95 seconds from the call row shows as minutes and seconds, 01:35.
        assertEquals("01:35", text(row, R.id.tvDuration));
        // The older file has no call row and no contact, so its name falls back to the number
        // taken from the file name.
        assertEquals("5551234", text(row(1), R.id.tvName));
        assertEquals("5551234", text(row(1), R.id.tvNumber));

        long t0 = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).create().resume().get();
        // Robolectric runs the endless rotation by moving the clock 6 s.
        splash.stopRotation();
        splash.onBackPressed();
        // Idles to 1 ms short of 3 s after t0. Neither that time nor the back press may close the
        // splash.
        idle(t0 + 2999 - SystemClock.uptimeMillis());
        assertFalse(splash.isFinishing());
        // Reload shows the refresh view while loading. Once the load ends the splash label reads
        // Almost done.., and a local progress broadcast then finishes the splash and sets the
        // label to Loading... again.
        click(main, R.id.imgReload);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgRefresh).getVisibility());
        loaded();
        assertEquals("Almost done..", text(splash, R.id.tvProgress));
        LocalBroadcastManager.getInstance(splash).sendBroadcast(new Intent("progress"));
        idle(1);
        assertTrue(splash.isFinishing());
        assertEquals("Loading...", text(splash, R.id.tvProgress));
    }

    /**
     * Deletes older, adds a file newer than both and reloads. The list must be rebuilt from disk:
     * 5550000 first, with its number as its name, then Alice, and older gone.
     */
    @Test
    public void reload() throws Exception {
        assertTrue(older.delete());
        Fixtures.recording("5550000.3gp", 10, T + 120000);
        click(main, R.id.imgReload);
        loaded();
        assertEquals(2, main.adapter.getCount());
        assertEquals("5550000", main.adapter.getItem(0).name);
        assertEquals("Alice", main.adapter.getItem(1).name);
    }

    @Test
    public void rowTapPlays() throws Exception {
        // Gives the newer file's data source a 95000 ms duration in ShadowMediaPlayer, so the
        // detail player can prepare it and its length matches the call row.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.fromFile(newer)),
                new ShadowMediaPlayer.MediaInfo(95000, 0));
        main.listView.performItemClick(row(0), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        CallDetailActivity d = Robolectric.buildActivity(CallDetailActivity.class, intent).setup().get();
        assertEquals("Alice", text(d, R.id.tvCallDetName));
        assertEquals("5559876", text(d, R.id.tvCallDetNumber));
        assertTrue(text(d, R.id.tvCallDetTime).contains("2023"));
        assertEquals("01:35", text(d, R.id.tvCallDetDuration));
        // The controls are shown because the recording file exists; the end of this test checks
        // the opposite case.
        assertEquals(View.VISIBLE, d.findViewById(R.id.imgController).getVisibility());

        click(d, R.id.imgPlay);
        assertTrue(d.mediaPlayer.isPlaying());
        // 42 s of clock run the playback timer. The one-step-per-second bar then reads 42 and the
        // label reads position/duration, 00:42/01:35.
        idle(42000);
        assertEquals(42, d.seekBar.getProgress());
        assertEquals("00:42/01:35", text(d, R.id.tvCallDetTimer));
        click(d, R.id.imgPause);
        assertFalse(d.mediaPlayer.isPlaying());
        // A user drag to 60 seeks to 60 × 1000 = 60000 ms through SeekBarListener.
        shadowOf(d.seekBar).getOnSeekBarChangeListener().onProgressChanged(d.seekBar, 60, true);
        idle(0);
        assertEquals(60000, d.mediaPlayer.getCurrentPosition());

        // Stop must leave a new player with the bar at 0. Playing past the 95 s end does the same
        // through PlaybackCompletionListener.
        Object old = d.mediaPlayer;
        click(d, R.id.imgStop);
        assertNotSame(old, d.mediaPlayer);
        assertEquals(0, d.seekBar.getProgress());

        old = d.mediaPlayer;
        click(d, R.id.imgPlay);
        idle(100000);
        assertNotSame(old, d.mediaPlayer);
        assertEquals(0, d.seekBar.getProgress());

        // a row whose file is gone shows no controls, seek bar included
        assertTrue(older.delete());
        main.listView.performItemClick(row(1), 1, 0);
        d = Robolectric.buildActivity(CallDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertFalse(d.seekBar.isShown());
        // A call_details extra holding JSON with only a name still opens the detail screen and
        // shows that name.
        intent = new Intent().putExtra("call_details", "{\"name\":\"5550000\"}");
        d = Robolectric.buildActivity(CallDetailActivity.class, intent).setup().get();
        assertEquals("5550000", text(d, R.id.tvCallDetName));
    }

    /**
     * The row menu's items have ids 2 (Share) and 3 (Delete). Share must start a chooser that
     * wraps ACTION_SEND with the file as EXTRA_STREAM. Delete must remove the file and its row.
     */
    @Test
    public void rowMenu() throws Exception {
        row(0).findViewById(R.id.imgMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Share", "" + popup.getMenu().findItem(2).getTitle());
        assertEquals("Delete", "" + popup.getMenu().findItem(3).getTitle());
        PopupMenu.OnMenuItemClickListener l = shadowOf(popup).getOnMenuItemClickListener();
        l.onMenuItemClick(popup.getMenu().findItem(2));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(newer), send.getParcelableExtra(Intent.EXTRA_STREAM));

        l.onMenuItemClick(popup.getMenu().findItem(3));
        assertFalse(newer.exists());
        assertEquals(1, main.adapter.getCount());
        assertEquals(older, main.adapter.getItem(0).file);
    }

    @Test
    public void backTwiceExits() {
        // With BusyFlag.markBusy(0) called first, a back press shows the exit toast. After 3 s a
        // press only toasts again, but a press right after it finishes the activity, by which time
        // an interstitial ad exists.
        BusyFlag.markBusy(0);
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        idle(3000);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertNotNull(BaseActivity.getInterstitialAd(main));
        assertTrue(main.isFinishing());
    }

    /**
     * The settings button must start SettingActivity. A toast asked for from another thread is
     * checked after that thread has joined and the main looper has idled, and the ad layout must
     * be visible.
     */
    @Test
    public void settingToastAndBanner() throws Exception {
        click(main, R.id.imgSetting);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Thread t = new Thread(() -> main.showToast("hello", 0));
        t.start();
        t.join();
        idle(0);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adLayout).getVisibility());
    }
}
