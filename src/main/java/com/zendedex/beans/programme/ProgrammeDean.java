/*
 * Body of the ranking response as ResultParse.parseRankingRecommend builds it: one list of
 * RankingRecommend, null when the key is missing.
 */
package com.zendedex.beans.programme;

import java.util.List;

public class ProgrammeDean {
    private List<RankingRecommend> rankingRecommend;

    public List<RankingRecommend> getRankingRecommend() {
        return rankingRecommend;
    }

    public void setRankingRecommend(List<RankingRecommend> rankingRecommend) {
        this.rankingRecommend = rankingRecommend;
    }
}
