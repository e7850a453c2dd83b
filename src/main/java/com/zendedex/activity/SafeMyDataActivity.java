package com.zendedex.activity;

public class SafeMyDataActivity extends GQTitleActivity {
}
