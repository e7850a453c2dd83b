package com.zendedex.activity;

public class AnalystApplyActivity2 extends GQTitleActivity {
}
