package com.zendedex.activity;

public class GQWithDrawalActivity extends GQTitleActivity {
}
