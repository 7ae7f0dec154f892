/*
 * Runs MainAct under Robolectric against a local HttpServer that answers every request with the
 * reference the test last assigned, then checks which company controller each routed space
 * reached, by log messages and view types. The server and the adtag.url property are class-wide
 * state: the server lives for the whole class and the property is reset before each test. A test
 * sets reference, starts the activity, and uses await to pump the main looper until the fetch
 * thread and delayed posts have reported back.
 */
package com.my.adutil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amoad.amoadsdk.AMoAdView;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.fennoren.dam.MainAct;
import jp.fennoren.dam.R;
import net.nend.android.NendAdIconView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdRoutingTest {
    private static HttpServer server;
    /**
     * volatile because the server's handler thread reads it while the test thread assigns it; it
     * must hold the intended reference before an activity starts, since the fetch runs right away.
     */
    private static volatile String reference;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks the system for a free port, read back in pointTheTagAtTheServer; a backlog
        // of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Every request, whatever its path or query, is answered 200 with the current
            // reference and its exact byte length.
            byte[] body = reference.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void pointTheTagAtTheServer() {
        // Reset before each test because the port exists only once the server has started;
        // getTagUrl reads the property each time a fetch runs.
        System.setProperty("adtag.url", "http://localhost:" + server.getAddress().getPort() + "/ad_reference.php");
    }

    static String route(String space, String key, String company) {
        // Concatenates without escaping, so values must not contain quotes or backslashes; e.g.
        // route("S", "k", "nend") gives
        // {"ad_spaceName":"S","ad_space_key":"k","ad_present":"nend"}.
        return "{\"ad_spaceName\":\"" + space + "\",\"ad_space_key\":\"" + key + "\",\"ad_present\":\"" + company + "\"}";
    }

    /** The messages logged under the tag in this test. */
    public static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    /** Runs the UI thread until the condition holds, as the app's threads and timers report back. */
    static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds 20 ms apart, about 10 s of real time; each round idles the main
        // looper so runnables posted from the fetch thread or by timers run, and the final
        // assertTrue fails the test if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /** Starts MainAct and waits for the fetched routing to reach its AdViewController. */
    static ActivityController<MainAct> startRouted(String... routes) throws Exception {
        // Joins the routes into one JSON array, e.g. two routes give [r1,r2], so the listener's
        // logged size equals routes.length.
        reference = "[" + String.join(",", routes) + "]";
        ActivityController<MainAct> c = Robolectric.buildActivity(MainAct.class).setup();
        // Waits for this exact log line, so a start whose fetch fails never satisfies it.
        await(() -> logs("ADLOG").contains("AdViewController onNanofuriFinish called size = " + routes.length));
        return c;
    }

    static RelativeLayout footer(MainAct act) {
        return act.findViewById(R.id.bannerCellfooter);
    }

    @Test
    public void theFetchedRoutingIsUsedAndSavedForTheNextStart() throws Exception {
        // admob on the footer and nend on interstitial A; setGameAd is then expected to put an
        // AdMob AdView first in the footer.
        MainAct first = startRouted(route("AD_PLACE_BANNER_FOOT", "foot", "admob"), route("AD_PLACE_INTERSTITIAL_A", "ins_a", "nend")).get();
        MainAct.setGameAd();
        assertTrue(footer(first).getChildAt(0) instanceof AdView);

        // the next start loads the saved routing; a broken answer leaves it as it was
        reference = "[{\"ad_spaceName\":";
        MainAct second = Robolectric.buildActivity(MainAct.class).setup().get();
        await(() -> logs("ADLOG").stream().anyMatch(m -> m.startsWith("NanofuriRequest failed")));
        MainAct.setHowToAd();
        assertTrue(footer(second).getChildAt(0) instanceof AdView);
        // a second request while the first still polls leaves no poll running once the ad is shown
        MainAct.showWall();
        MainAct.showWall();
        await(() -> logs("nend").contains("interstitial showAd"));
        // Sleeps past any poll interval, then requires an empty main-looper queue, meaning neither
        // request left a poll rescheduling itself.
        Thread.sleep(300);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void adsFromTheGameReachTheRoutedCompanies() throws Exception {
        ActivityController<MainAct> c = startRouted(route("AD_PLACE_BANNER_FOOT", "foot", "amoad"), route("AD_PLACE_ICON_4", "icon", "nend"),
                route("AD_PLACE_INTERSTITIAL_A", "ins_a", "admob"), route("AD_PLACE_INTERSTITIAL_DIALOG", "dialog", "aid"));
        MainAct act = c.get();
        // setup runs the activity through onResume, so the banner resume and AID's loading loop
        // must already be logged.
        assertTrue(logs("Ads").contains("banner resume YOUR_ADMOB_BANNER_UNIT_ID"));
        assertTrue(logs("AID").contains("startLoading YOUR_AID_MEDIA_CODE"));

        MainAct.setSettingAd();
        assertTrue(footer(act).getChildAt(0) instanceof AMoAdView);
        // The icon space is expected to hold one LinearLayout with four nend icon views.
        LinearLayout icons = (LinearLayout) ((RelativeLayout) act.findViewById(R.id.iconCellFooter)).getChildAt(0);
        assertEquals(4, icons.getChildCount());
        assertTrue(icons.getChildAt(0) instanceof NendAdIconView);

        MainAct.showWall_2();
        assertTrue(logs("Ads").contains("interstitial show YOUR_ADMOB_INS_UNIT_ID"));

        MainAct.showSimpleInS();
        // Nothing yet: AID's dialog waits DELAY_MilliSec, which the 2000 ms idle below covers.
        assertFalse(logs("AID").contains("showDialog YOUR_AID_MEDIA_CODE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(logs("AID").contains("showDialog YOUR_AID_MEDIA_CODE"));

        // Pausing the activity must reach both the AdMob banner and AID's loop.
        c.pause();
        assertTrue(logs("Ads").contains("banner pause YOUR_ADMOB_BANNER_UNIT_ID"));
        assertTrue(logs("AID").contains("stopLoading YOUR_AID_MEDIA_CODE"));

        MainAct.closeAd();
        // closeAd must empty both the footer and the icon container.
        assertEquals(0, footer(act).getChildCount());
        assertEquals(0, ((RelativeLayout) act.findViewById(R.id.iconCellFooter)).getChildCount());
    }

    @Test
    public void gameFeatStartsWithTheAppAndAnUnknownCompanyShowsNothing() throws Exception {
        MainAct act = startRouted(route("AD_PLACE_BANNER_FOOT", "foot", "unknown"), route("AD_PLACE_INTERSTITIAL_A", "ins_a", "gamefeat")).get();
        // gamefeat routing is expected to log one line during start and showPopupAdDialog as its
        // second on showWall, while the unknown company leaves the footer empty.
        assertEquals(1, logs("GameFeat").size());
        MainAct.setGameAd();
        assertEquals(0, footer(act).getChildCount());
        MainAct.showWall();
        assertEquals("showPopupAdDialog", logs("GameFeat").get(1));
    }

    @Test
    public void controllerCallsNotReachedFromTheGame() throws Exception {
        MainAct act = startRouted(route("AD_PLACE_INTERSTITIAL_A", "ins_a", "amoad"), route("AD_PLACE_INTERSTITIAL_DIALOG", "dialog", "aid"),
                route("AD_PLACE_INTERSTITIAL_B", "ins_b", "adfurikun")).get();
        // a controller built after the fetch loads the saved routing
        AdViewController controller = new AdViewController(act, act);

        // a rate of 1 or less shows nothing
        controller.showIns(ADinfo.ADs.AD_PLACE_INTERSTITIAL_A, 1);
        controller.showDialogIns(ADinfo.ADs.AD_PLACE_INTERSTITIAL_DIALOG, 1);
        assertFalse(logs("AMoAd").contains("showInterstitial YOUR_AMOAD_INS_SID"));
        // Idling through the 2000 ms AID delay proves the rate-1 call queued no dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(logs("AID").contains("showDialog YOUR_AID_MEDIA_CODE"));

        // a delayed interstitial is dropped when the ads are removed, and shown otherwise
        controller.showInsDelay(ADinfo.ADs.AD_PLACE_INTERSTITIAL_A);
        controller.removeAllAdView();
        // Real sleeps run past the 2000 ms delay, then idling runs anything already posted; no
        // AMoAd show may appear.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logs("AMoAd").contains("showInterstitial YOUR_AMOAD_INS_SID"));
        // also when they are removed after the delay ended but before its show has run
        controller.showInsDelay(ADinfo.ADs.AD_PLACE_INTERSTITIAL_A);
        Thread.sleep(2300);
        controller.removeAllAdView();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(logs("AMoAd").contains("showInterstitial YOUR_AMOAD_INS_SID"));
        // a request while one is pending replaces it
        controller.showInsDelay(ADinfo.ADs.AD_PLACE_INTERSTITIAL_A);
        Thread.sleep(1000);
        controller.showInsDelay(ADinfo.ADs.AD_PLACE_INTERSTITIAL_B);
        // Only the prefix is matched, so whatever follows "showIntersAd 0 " in the message is not
        // checked.
        await(() -> logs("Adfurikun").stream().anyMatch(m -> m.startsWith("showIntersAd 0 ")));
        assertFalse(logs("AMoAd").contains("showInterstitial YOUR_AMOAD_INS_SID"));
        controller.showInsDelay(ADinfo.ADs.AD_PLACE_INTERSTITIAL_A);
        // A request that nothing replaces must still reach AMoAd, so the earlier drops left no
        // lasting block.
        await(() -> logs("AMoAd").contains("showInterstitial YOUR_AMOAD_INS_SID"));

        controller.setVisibleFooterBanner(false);
        // GONE rather than INVISIBLE, so the footer takes no layout space.
        assertEquals(View.GONE, footer(act).getVisibility());

        // the back press shows Adfurikun's app-finish interstitial, also on the turn after a shown one
        controller.onBackPress();
        await(() -> logs("Adfurikun").stream().anyMatch(m -> m.startsWith("showIntersAd 1 ")));
    }

    @Test
    public void theRewardMovieStoresTheRewardAndAddsOkashi() throws Exception {
        ActivityController<MainAct> c = Robolectric.buildActivity(MainAct.class);
        // Written to the app's prefs file through the Application before setup, so it is in place
        // when the activity is created.
        c.get().getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("endtutorial", true).commit();
        // An empty array routes nothing; this test waits on the movie button instead of using
        // startRouted.
        reference = "[]";
        MainAct act = c.setup().get();
        ImageButton movie = act.findViewById(R.id.movieBtn);
        await(() -> movie.getVisibility() == View.VISIBLE);

        movie.performClick();
        View show = act.findViewById(R.id.button2show);
        // The show button's grandparent is taken as the dialog, which must sit in the activity's
        // adGroup.
        View dialog = (View) show.getParent().getParent();
        assertSame(act.adGroup, dialog.getParent());
        show.performClick();
        assertEquals(View.GONE, dialog.getVisibility());

        // Compared exactly, including the trailing comma and space.
        assertEquals("{ra:1,rt:YOUR_AMOAD_REWARD_KEY,usid:inAppUserId}, ",
                act.getSharedPreferences("rewardTest", Context.MODE_PRIVATE).getString("rewardResult", ""));
        assertEquals(act.getString(R.string.reward_toast), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Checked as the sum of the three counters, so one close adds 3 however it splits them.
        assertEquals(3, okashi(act));
        assertEquals(View.GONE, movie.getVisibility());

        // the next movie's close adds 3 once more, not once for every close before it
        await(() -> movie.getVisibility() == View.VISIBLE);
        movie.performClick();
        show.performClick();
        // 6 = 3 + 3: the second close added 3 once, so the first close's handler did not run
        // again.
        assertEquals(6, okashi(act));
    }

    /** The okashi counters' sum, as the end-card close adds to them. */
    static int okashi(MainAct act) {
        int okashi = 0;
        // Absent counters read 0, so an untouched game sums to 0.
        for (String key : new String[] {"okashi1", "okashi2", "okashi3"}) {
            okashi += act.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt(key, 0);
        }
        return okashi;
    }
}
