package com.zendedex.activity;

public class GQScoreFilterActivity extends GQTitleActivity {
}
