package com.zendedex.activity;

public class GQUserBindPhoneActivity extends GQTitleActivity {
}
