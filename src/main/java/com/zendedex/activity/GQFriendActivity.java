package com.zendedex.activity;

public class GQFriendActivity extends GQTitleActivity {
}
