package com.zendedex.activity;

public class GQSplashAnimationActivity extends GQTitleActivity {
}
