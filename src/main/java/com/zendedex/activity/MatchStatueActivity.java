package com.zendedex.activity;

public class MatchStatueActivity extends GQTitleActivity {
}
