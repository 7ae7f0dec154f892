package jp.fennoren.dam;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        assertEquals(View.VISIBLE, act.findViewById(R.id.splashview).getVisibility());
    }
}
