package com.zendedex.ui;

/**
 * Article kinds; ARTICLE_TYPE ("OddsType" extra of the article screen) marks a recommendation article.
 */
public class MDropArticleGridView {
    public static final int ARTICLE_TYPE = 1;
}
