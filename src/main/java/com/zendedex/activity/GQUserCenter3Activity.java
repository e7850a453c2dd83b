package com.zendedex.activity;

public class GQUserCenter3Activity extends GQTitleActivity {
}
