/*
 * Reads a raw server answer once, in the constructor, into code, msg, body and time; callers then
 * test isSuccess and turn body into a bean with parseT or its typed wrappers. Input that is null
 * or not a JSON object leaves code empty and body null, so isSuccess is false and every parse
 * returns null.
 */
package com.zendedex.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zendedex.beans.GQImageBean;
import com.zendedex.beans.HomeIndexDean;
import com.zendedex.beans.PostalBeen;
import com.zendedex.beans.ScoreBean;
import com.zendedex.beans.TokenBean;
import com.zendedex.beans.UserBean;
import com.zendedex.beans.VipIndexBean;
import com.zendedex.beans.pageBean.IndexInfoBean;
import com.zendedex.beans.pageBean.ScoreArticleBean;
import com.zendedex.beans.programme.ProgrammeDean;

/** The server's answer envelope {"code","msg","body","time"}; code "200" is success. */
public class ResultParse {
    /**
     * Empty rather than null, so getCode and getMsg never return null.
     */
    private String code = "";
    private String msg = "";
    private Object body;
    private long time;

    public ResultParse(Object result) {
        if (result == null) {
            return;
        }
        try {
            // Text that does not parse, or that parses to null, throws here or on the next line
            // and is caught below.
            JSONObject o = JSON.parseObject(String.valueOf(result));
            code = o.getString("code") == null ? "" : o.getString("code");
            msg = o.getString("msg") == null ? "" : o.getString("msg");
            body = o.get("body");
            // A non-numeric time throws after code, msg and body are already set, so they keep
            // their values and time stays 0.
            time = o.getLongValue("time");
        } catch (Exception e) {
            // not an envelope: stays a failure
        }
    }

    public boolean isSuccess() {
        // getString turns a numeric 200 into "200", so both the number and the string count as
        // success.
        return "200".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getBody() {
        return body;
    }

    public long getTime() {
        return time;
    }

    /** The body as a clazz bean, or null when there is none or it does not fit. */
    public <T> T parseT(Class<T> clazz) {
        if (body == null) {
            return null;
        }
        try {
            // An object or array body converts directly. A string body is parsed as JSON text, so
            // a body of {"ver":"1"} sent as a string still yields ver "1".
            return body instanceof JSON ? ((JSON) body).toJavaObject(clazz) : JSON.parseObject(String.valueOf(body), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each typed parse below is parseT with a fixed class and returns null in the same cases.
     */
    public UserBean parseUserBean() {
        return parseT(UserBean.class);
    }

    public TokenBean parseTokenBean() {
        return parseT(TokenBean.class);
    }

    public ScoreBean parseScoreBean() {
        return parseT(ScoreBean.class);
    }

    public GQImageBean parseGQFeedBackImageBeen() {
        return parseT(GQImageBean.class);
    }

    public IndexInfoBean parseIndexInfoBean() {
        return parseT(IndexInfoBean.class);
    }

    public ProgrammeDean parseRankingRecommend() {
        return parseT(ProgrammeDean.class);
    }

    public HomeIndexDean parseHomeIndex() {
        return parseT(HomeIndexDean.class);
    }

    public ScoreArticleBean parseScoreArticleBean() {
        return parseT(ScoreArticleBean.class);
    }

    public PostalBeen parsePstalData() {
        return parseT(PostalBeen.class);
    }

    public VipIndexBean parseVipIndexData() {
        return parseT(VipIndexBean.class);
    }
}
