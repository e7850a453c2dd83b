package com.zendedex.adapter.article;

import android.view.View;

/** Article list of a user; the code uses only its item-click callback. */
public class GQUserArticleAllAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
