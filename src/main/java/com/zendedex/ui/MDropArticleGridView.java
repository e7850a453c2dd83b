package com.zendedex.ui;

/** Article kinds: ARTICLE_TYPE marks a recommendation article. */
public class MDropArticleGridView {
    public static final int ARTICLE_TYPE = 1;
}
