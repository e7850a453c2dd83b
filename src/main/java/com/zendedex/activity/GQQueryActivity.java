package com.zendedex.activity;

public class GQQueryActivity extends GQTitleActivity {
}
