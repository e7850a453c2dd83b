package com.zendedex.activity;

public class SearchScroeActivity extends GQTitleActivity {
}
