// Stand-in for the app's server (lists part), built from data.json against the clock.
package com.zendedex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.zendedex.server.StandInServer.*;

class Lists {
    private static final String[] KINDS = {"goal", "进球", "yellow", "黄牌", "red", "红牌", "corner", "角球"};

    static JSONObject match(String mid) {
        for (JSONObject m : list("matches")) if (m.getString("mid").equals(mid)) return m;
        return null;
    }

    static long start(JSONObject m) {
        return t0 + m.getLongValue("s") * 60000L;
    }

    /** {state, minute}: state 0 not started, 1 first half, 2 half time, 3 second half, -1 finished. */
    static int[] clock(JSONObject m) {
        // Match state comes only from the wall clock, counted in whole minutes since kick-off, not
        // from live data. For example, 50 minutes after start gives {2, 45}, which is half time,
        // and 70 minutes gives {3, 56}.
        long e = Math.floorDiv(System.currentTimeMillis() - start(m), 60000L);
        if (e < 0) return new int[]{0, 0};
        if (e < 45) return new int[]{1, (int) e + 1};
        if (e < 60) return new int[]{2, 45};
        if (e < 105) return new int[]{3, (int) e - 14};
        return new int[]{-1, 90};
    }

    /** The events that have happened by now: [minute, "h"|"g", kind, player]. */
    static List<JSONArray> events(JSONObject m) {
        int[] c = clock(m);
        return m.getJSONArray("ev").toJavaList(JSONArray.class).stream()
                .filter(e -> c[0] != 0 && e.getIntValue(0) <= c[1]).collect(Collectors.toList());
    }

    static int count(List<JSONArray> ev, String side, String kind) {
        return (int) ev.stream().filter(e -> e.getString(1).equals(side) && e.getString(2).equals(kind)).count();
    }

    /** Live scores for a score type: 0 all, 1 竞彩 (j), 2 北单 (b), 3 足彩 (z). */
    static List<JSONObject> scores(String type) {
        int t = "123".indexOf(type);
        return list("matches").stream().filter(m -> t < 0 || m.getString("l").indexOf("jbz".charAt(t)) >= 0)
                .sorted(Comparator.comparingLong(Lists::start)).map(m -> {
                    List<JSONArray> ev = events(m);
                    return new JSONObject(true).fluentPut("mid", m.getString("mid")).fluentPut("league", m.getString("league"))
                            .fluentPut("hometeam", m.getString("hometeam")).fluentPut("guestteam", m.getString("guestteam"))
                            .fluentPut("matchtime", time("yyyy-MM-dd HH:mm", start(m)))
                            .fluentPut("homescore", String.valueOf(count(ev, "h", "goal")))
                            .fluentPut("guestscore", String.valueOf(count(ev, "g", "goal")))
                            .fluentPut("state", String.valueOf(clock(m)[0]));
                }).collect(Collectors.toList());
    }

    /** The three raw live feeds of a match: airlive (stats), newlive (events), newbacklive (text, newest first). */
    static Object feed(String kind, String mid) {
        JSONObject m = match(mid);
        if (m == null) return null;
        List<JSONArray> ev = events(m);
        int[] c = clock(m);
        JSONObject r = new JSONObject(true);
        if (kind.equals("airlive")) {
            JSONArray stats = new JSONArray();
            for (int i = 0; i < KINDS.length; i += 2)
                stats.add(new JSONObject(true).fluentPut("name", KINDS[i + 1]).fluentPut("home", count(ev, "h", KINDS[i]))
                        .fluentPut("guest", count(ev, "g", KINDS[i])));
            r.fluentPut("matchid", mid).fluentPut("minute", c[1]).fluentPut("state", String.valueOf(c[0])).fluentPut("stats", stats);
        } else if (kind.equals("newlive")) {
            r.fluentPut("mid", mid).fluentPut("homescore", count(ev, "h", "goal")).fluentPut("guestscore", count(ev, "g", "goal"))
                    .fluentPut("minute", c[1]).fluentPut("events", ev.stream().map(e -> new JSONObject(true)
                            .fluentPut("minute", e.getIntValue(0)).fluentPut("side", e.getString(1).equals("h") ? "home" : "guest")
                            .fluentPut("type", e.getString(2)).fluentPut("player", e.getString(3))).collect(Collectors.toList()));
        } else {
            List<String> text = new ArrayList<>();
            for (JSONArray e : ev) {
                String team = m.getString(e.getString(1).equals("h") ? "hometeam" : "guestteam");
                String k = e.getString(2);
                for (int i = 0; i < KINDS.length; i += 2) if (KINDS[i].equals(k)) k = KINDS[i + 1];
                text.add(0, e.getIntValue(0) + "' " + team + " " + (e.getString(3) + " " + k).trim());
            }
            r.fluentPut("mid", mid).fluentPut("text", text);
        }
        return new Raw(r);
    }

    /** A recommendation whose match has not started yet, as the card shows it; null otherwise. */
    static JSONObject notStarted(JSONObject rec) {
        JSONObject m = match(rec.getString("mid"));
        if (m == null || start(m) <= System.currentTimeMillis()) return null;
        // No payment completes here (WeChat pay stays unpaid): no recommendation of the data is "payed" (only a test marks one).
        return new JSONObject(true).fluentPut("id", rec.getIntValue("id")).fluentPut("name_JS", m.getString("league"))
                .fluentPut("ya", rec.getString("ya")).fluentPut("dx", rec.getString("dx")).fluentPut("spf", rec.getString("spf"))
                .fluentPut("commentCount", rec.getIntValue("commentCount")).fluentPut("slogan", rec.getString("slogan"))
                .fluentPut("read_count", rec.getIntValue("read_count")).fluentPut("goodSclass", rec.getIntValue("goodSclass"))
                .fluentPut("homeTeam", m.getString("hometeam")).fluentPut("guestTeam", m.getString("guestteam"))
                .fluentPut("matchTime", start(m)).fluentPut("create_time", t0 - rec.getLongValue("ago") * 60000L)
                .fluentPut("payed", rec.getBooleanValue("payed")).fluentPut("amount", rec.getIntValue("amount"));
    }

    /** The analysts (all, or the carousel's) with their not-started recommendations; nulls go on only to the carousel. */
    static List<JSONObject> analysts(boolean selectedOnly) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject a : list("analysts")) {
            if (a == null) {
                if (selectedOnly) r.add(null);
                continue;
            }
            if (selectedOnly && a.getIntValue("sel") != 1) continue;
            JSONObject x = new JSONObject(true);
            x.putAll(a);
            x.remove("sel");
            // a pic in the data is a path under the app's avatar base
            if (!a.containsKey("pic")) x.put("pic", base + "/img/u" + a.getString("userID") + ".png?w=96&h=96");
            x.put("notStartRecommend", list("recommends").stream().filter(rec -> rec.getString("userID").equals(a.getString("userID")))
                    .map(Lists::notStarted).filter(o -> o != null).sorted(Comparator.comparingLong(o -> o.getLongValue("matchTime")))
                    .collect(Collectors.toList()));
            r.add(x);
        }
        return r;
    }

    static List<JSONObject> withRecs(boolean selectedOnly) {
        return analysts(selectedOnly).stream().filter(a -> a == null || !a.getJSONArray("notStartRecommend").isEmpty()).collect(Collectors.toList());
    }

    static double rate(JSONObject a, String k) {
        String s = a.getString(k);
        return Double.parseDouble(s.substring(0, s.length() - 1));
    }

    static long first(JSONObject a, String k, boolean max) {
        return a.getJSONArray("notStartRecommend").stream().mapToLong(o -> ((JSONObject) o).getLongValue(k))
                .reduce(max ? Math::max : Math::min).orElse(0);
    }

    /** v3 list types: 1 coming soon (match time), 2 just published, 3 win rate, 4 red streak. */
    static List<JSONObject> sortedRecs(int type) {
        Comparator<JSONObject> c = type == 2 ? Comparator.comparingLong(a -> -first(a, "create_time", true))
                : type == 3 ? Comparator.comparingDouble(a -> -rate(a, "winRate"))
                : type == 4 ? Comparator.comparingInt(a -> -a.getIntValue("red"))
                : Comparator.comparingLong(a -> first(a, "matchTime", false));
        return withRecs(false).stream().sorted(c).collect(Collectors.toList());
    }

    /** The four expert rankings: specialRanking, winRateRanking, redRanking, profitRanking. */
    static List<JSONObject> ranking(String kind) {
        List<JSONObject> all = analysts(false);
        switch (kind) {
            case "specialRanking":
                return all.stream().filter(a -> !a.getString("analystLabel").isEmpty()).sorted(Comparator.comparingDouble(a -> -rate(a, "winRate")))
                        .collect(Collectors.toList());
            case "winRateRanking":
                all.sort(Comparator.comparingDouble(a -> -rate(a, "winRate")));
                return all;
            case "redRanking":
                all.sort(Comparator.comparingInt(a -> -a.getIntValue("red")));
                return all;
            default:
                all.sort(Comparator.comparingDouble(a -> -rate(a, "profitRate")));
                return all;
        }
    }

    /** A match's articles: the model pages (first page only, before kick-off) and its analysts' recommendations, newest first. */
    static JSONObject matchArticles(String mid, int from, int n) {
        JSONObject m = match(mid);
        List<JSONObject> news = new ArrayList<>();
        if (m != null)
            for (JSONObject rec : list("recommends"))
                if (rec.getString("mid").equals(mid)) {
                    String nick = list("analysts").stream().filter(a -> a != null && a.getString("userID").equals(rec.getString("userID")))
                            .findFirst().map(a -> a.getString("nickName")).orElse("");
                    String title = rec.getString("slogan").isEmpty() ? m.getString("hometeam") + " vs " + m.getString("guestteam") : rec.getString("slogan");
                    news.add(new JSONObject(true).fluentPut("id", rec.getIntValue("id")).fluentPut("title", title)
                            .fluentPut("nickname", nick).fluentPut("amount", rec.getIntValue("amount")).fluentPut("_ago", rec.getIntValue("ago")));
                }
        news.sort(Comparator.comparingInt(o -> o.getIntValue("_ago")));
        news.forEach(o -> o.remove("_ago"));
        return new JSONObject(true).fluentPut("model", m != null && from == 0 && start(m) > System.currentTimeMillis() ? list("models") : new JSONArray())
                .fluentPut("news", slice(news, from, n));
    }

    /** Intel items, newest first. */
    static List<JSONObject> intel() {
        return list("intel").stream().sorted(Comparator.comparingInt(o -> o.getIntValue("ago"))).map(o -> new JSONObject(true)
                .fluentPut("id", o.getString("id")).fluentPut("title", o.getString("title")).fluentPut("content", o.getString("content"))
                .fluentPut("mid", o.getString("mid")).fluentPut("time", t0 - o.getLongValue("ago") * 60000L)).collect(Collectors.toList());
    }

    static String time(String pattern, long millis) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }
}
