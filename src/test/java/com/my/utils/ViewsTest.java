/*
 * Checks the custom views' sizing and touch behavior under Robolectric. attrs pulls a real
 * element's attributes out of a compiled layout so a view can be built as if inflated, and attach
 * puts it into a parent of a chosen type inside the activity's content view, since the view's
 * layout params depend on that parent.
 */
package com.my.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.concurrent.TimeUnit;

import jp.fennoren.dam.MainAct;
import jp.fennoren.dam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * A field initializer, so JUnit builds a fresh MainAct for each test method.
     */
    private final Activity act = Robolectric.buildActivity(MainAct.class).setup().get();

    /** The attributes of the layout's first element with that id, as the layout inflater reads them. */
    private AttributeSet attrs(int layout, int id) throws Exception {
        XmlResourceParser parser = act.getResources().getLayout(layout);
        // The empty loop advances until a start tag whose android:id resource equals id; the
        // parser is left on that element and serves as its AttributeSet.
        while (parser.next() != XmlPullParser.START_TAG
                || parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0) != id) {
        }
        return parser;
    }

    private View attach(ViewGroup parent, View view) {
        ((ViewGroup) act.findViewById(android.R.id.content)).addView(parent);
        parent.addView(view);
        return view;
    }

    @Test
    public void autoSizeImageViewScalesFrom640UnitsByItsParent() throws Exception {
        // the screen is 320 px wide: half of the 640-unit design; button1close declares 240 x 100, margins 10
        AttributeSet declared = attrs(R.layout.add_dialog, R.id.button1close);
        ViewGroup.LayoutParams p = attach(new LinearLayout(act), new AutoSizeImageView(act, declared)).getLayoutParams();
        // Inside a LinearLayout the view is expected to get weight 1 instead of a scaled size.
        assertEquals(1.0f, ((LinearLayout.LayoutParams) p).weight, 0);
        RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) attach(new RelativeLayout(act), new AutoSizeImageView(act, declared)).getLayoutParams();
        // 240 x 320/640 = 120 and 100 x 0.5 = 50; the margins of 10 become 5.
        assertEquals(120, r.width);
        assertEquals(50, r.height);
        assertEquals(5, r.leftMargin);
        assertEquals(5, r.bottomMargin);
        // A FrameLayout parent keeps FrameLayout params.
        assertTrue(attach(new FrameLayout(act), new AutoSizeImageView(act, declared)).getLayoutParams() instanceof FrameLayout.LayoutParams);
        // without a declared size the parent's params stay
        ViewGroup.LayoutParams kept = attach(new RelativeLayout(act), new AutoSizeImageView(act, attrs(R.layout.add_adsview, R.id.movieBtn))).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, kept.width);
    }

    @Test
    public void customNormalButtonSizesItselfAndShowsItsPressedState() throws Exception {
        MyDialog dialog = new MyDialog(act);
        dialog.show();
        ShadowLooper.idleMainLooper();
        CustomNormalButton close = dialog.getThisDialog().findViewById(R.id.button1close);
        assertTrue(close.getLayoutParams() instanceof FrameLayout.LayoutParams);
        // Inflated inside the dialog, it is scaled the same way, 240 to 120.
        assertEquals(120, close.getLayoutParams().width);
        StateListDrawable states = (StateListDrawable) close.getBackground();
        // The pressed state picks btn_close_tap from the StateListDrawable, and the released state
        // picks btn_close.
        close.setPressed(true);
        assertEquals(R.drawable.btn_close_tap, shadowOf(states.getCurrent()).getCreatedFromResId());
        close.setPressed(false);
        assertEquals(R.drawable.btn_close, shadowOf(states.getCurrent()).getCreatedFromResId());

        CustomNormalButton plain = (CustomNormalButton) attach(new RelativeLayout(act), new CustomNormalButton(act, attrs(R.layout.add_adsview, R.id.movieBtn)));
        plain.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // movieBtn's button instead dims to alpha 0.5 while pressed and returns to 1.0 on
        // ACTION_UP.
        assertEquals(0.5f, plain.getAlpha(), 0);
        plain.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1.0f, plain.getAlpha(), 0);
    }

    @Test
    public void splashBlocksTouchesUntilItsFadeEnds() {
        View splash = act.findViewById(R.id.splashview);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // true means the splash consumes the touch; after five seconds of main-looper time its
        // fade has ended and it lets touches through.
        assertTrue(splash.dispatchTouchEvent(down));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(splash.dispatchTouchEvent(down));
    }
}
