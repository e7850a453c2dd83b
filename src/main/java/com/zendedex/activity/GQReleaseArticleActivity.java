package com.zendedex.activity;

public class GQReleaseArticleActivity extends GQTitleActivity {
}
