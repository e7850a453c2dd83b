package com.zendedex.activity;

public class GQBuyRecommendActivity extends GQTitleActivity {
}
