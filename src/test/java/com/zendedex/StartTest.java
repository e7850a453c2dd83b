package com.zendedex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zendedex.activity.GQSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void splashGoesOnToMain() {
        Robolectric.buildActivity(GQSplashActivity.class).setup();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
    }
}
