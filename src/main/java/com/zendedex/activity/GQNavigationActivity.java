package com.zendedex.activity;

public class GQNavigationActivity extends GQTitleActivity {
}
