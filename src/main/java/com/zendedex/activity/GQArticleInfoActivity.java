package com.zendedex.activity;

public class GQArticleInfoActivity extends GQTitleActivity {
}
