package com.dalsatro.proxymaster;

import static org.junit.Assert.assertNotNull;

import com.dalsatro.proxymaster.All_ui.All_activitys.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void splashStartsAndShowsItsLayout() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.startapp));
    }

    @Test
    public void splashStartsAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.startapp));
    }
}
