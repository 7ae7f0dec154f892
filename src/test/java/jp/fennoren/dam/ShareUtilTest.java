/*
 * Robolectric tests for ShareUtil's share texts, its hand-off to LINE and its share image file.
 * The LINE test fakes an installed LINE app by registering a ResolveInfo with the shadow package
 * manager.
 */
package jp.fennoren.dam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @Test
    public void theShareStringPicksItsTextAndEndsInTheStorePage() {
        // Each share text is expected to end with the hashtag, a space and this package's Play
        // Store page.
        String tail = ShareUtil.SHARE_HASHTAG + " https://play.google.com/store/apps/details?id=jp.fennoren.dam";
        assertEquals("【閲覧注意】ダム底から見知らぬ廃校が現れたんだが…" + tail, ShareUtil.getShareString(0));
        // any number outside 0 to 8 gives the last text
        assertEquals(ShareUtil.getShareString(9), ShareUtil.getShareString(-1));
        // The fallback for 9 must not simply be the text at 8.
        assertNotEquals(ShareUtil.getShareString(8), ShareUtil.getShareString(9));
    }

    @Test
    public void sendLineChoosesLineAndCopiesTheText() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        // With no app able to take the send, sendLINE must return false and show a toast.
        assertFalse(ShareUtil.sendLINE(act, act, "hello", null));
        assertEquals("アプリが見つかりませんでした", ShadowToast.getTextOfLatestToast());

        ResolveInfo line = new ResolveInfo();
        line.activityInfo = new ActivityInfo();
        line.activityInfo.packageName = "jp.naver.line.android";
        line.activityInfo.name = "jp.naver.line.android.activity.selectchat.SelectChatActivity";
        // sendLINE is expected to query ACTION_SEND of type image/jpeg.
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), line);
        assertTrue(ShareUtil.sendLINE(act, act, "hello", "/sdcard/x.png"));
        // A chooser started for a result is expected, holding the LINE-bound send intent in
        // EXTRA_INTENT, with the image as a file Uri and the text put on the clipboard.
        Intent chooser = shadowOf(act).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("jp.naver.line.android", send.getPackage());
        assertEquals(Uri.fromFile(new File("/sdcard/x.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theShareImageIsComposedAndSaved() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        Uri uri = ShareUtil.mGetMonsterBmpUri(act, "cover_share.png");
        // The composed image must be non-empty and lie in a folder named after the package with a
        // leading dot.
        File saved = new File(uri.getPath());
        assertTrue(saved.length() > 0);
        assertEquals("." + act.getPackageName(), saved.getParentFile().getName());
    }
}
