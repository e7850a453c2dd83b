/*
 * Two article lists, model and news, built by ResultParse.parseScoreArticleBean; either list is
 * null when its key is missing, so check it before iterating.
 */
package com.zendedex.beans.pageBean;

import com.zendedex.beans.ArticleModelBean;
import java.util.List;

public class ScoreArticleBean {
    private List<ArticleModelBean> model;
    private List<ArticleModelBean> news;

    public List<ArticleModelBean> getModel() {
        return model;
    }

    public void setModel(List<ArticleModelBean> model) {
        this.model = model;
    }

    public List<ArticleModelBean> getNews() {
        return news;
    }

    public void setNews(List<ArticleModelBean> news) {
        this.news = news;
    }
}
