package com.zendedex.activity;

public class GQAlipayActivity extends GQTitleActivity {
}
