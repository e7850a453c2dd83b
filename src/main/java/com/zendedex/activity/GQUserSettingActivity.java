package com.zendedex.activity;

public class GQUserSettingActivity extends GQTitleActivity {
}
