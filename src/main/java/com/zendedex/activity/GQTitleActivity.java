package com.zendedex.activity;

import android.text.TextUtils;

import com.zendedex.R;
import com.zendedex.app.BaseActivity;

/** A screen the app only opens: it shows its title (the "title" extra, else its manifest label). */
public abstract class GQTitleActivity extends BaseActivity {

    @Override
    public int getLayoutContent() {
        return R.layout.activity_gq_title;
    }

    @Override
    protected void bindDataToView() {
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? String.valueOf(getTitle()) : title);
    }
}
