package com.zendedex.activity;

public class GQFeedBackActivity extends GQTitleActivity {
}
