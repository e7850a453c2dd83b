package com.zendedex.activity;

/** The same web page screen under its other name. */
public class GQWebActivity extends GQWebViewActivity {
}
