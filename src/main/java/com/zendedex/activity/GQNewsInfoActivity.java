package com.zendedex.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.zendedex.R;

/** News page: shows the "title" and "content" it is handed. */
public class GQNewsInfoActivity extends GQTitleActivity {
    @BindView(R.id.tv_news_title)
    TextView tvTitle;
    @BindView(R.id.tv_news_content)
    TextView tvContent;

    @Override
    public int getLayoutContent() {
        return R.layout.activity_gq_news_info;
    }

    @Override
    protected void bindDataToView() {
        super.bindDataToView();
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvContent.setText(getIntent().getStringExtra("content"));
    }
}
