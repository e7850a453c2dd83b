// Stand-in for the app's server (accounts part): SMS codes, registration, login, tokens. Users live in memory.
package com.zendedex.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;

import static com.zendedex.server.StandInServer.*;

class Accounts {
    private static final long CODE_LIFE = 10 * 60000L, VERIFIED_LIFE = 30 * 60000L;

    /** The one account endpoint: login when a password comes, an SMS code for flag 1. */
    static JSONObject account(Map<String, String> q) {
        if (q.containsKey("password")) return login(q);
        if ("1".equals(q.get("flag"))) return sendCode(q.get("mobile"), q.get("type"));
        return fail("201", "参数错误");
    }

    static JSONObject sendCode(String mobile, String type) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail("201", "手机号不正确");
        if ("0".equals(type) && byMobile(mobile) != null) return fail("201", "该手机号已注册");
        String code = code6();
        // No SMS leaves this stub. The code and its expiry go into the in-memory sms map, and the
        // message text goes into the inbox map, which tests read by phone number, and to standard
        // output.
        sms.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
        String text = "【验证码】" + code + "，10分钟内有效";
        inbox.put(mobile, text);
        System.out.println("[server] SMS to " + mobile + ": " + text);
        return ok("");
    }

    static JSONObject checkAuthCode(Map<String, String> q) {
        String mobile = q.get("mobile");
        String[] c = mobile == null ? null : sms.get(mobile);
        if (c == null || !c[0].equals(q.get("authCode")) || Long.parseLong(c[1]) < System.currentTimeMillis())
            return fail("201", "验证码错误或已过期");
        sms.remove(mobile);
        verified.put(mobile, System.currentTimeMillis() + VERIFIED_LIFE);
        return ok("");
    }

    static JSONObject register(Map<String, String> q) {
        String mobile = q.get("mobile"), nick = q.get("nickname"), pwd = q.get("password");
        Long v = mobile == null ? null : verified.get(mobile);
        if (v == null || v < System.currentTimeMillis()) return fail("201", "请先验证手机号");
        if (nick == null || nick.length() < 2 || nick.length() > 12) return fail("201", "请输入2~12位的昵称");
        if (pwd == null || pwd.isEmpty()) return fail("201", "请输入密码");
        synchronized (users) {
            if (byMobile(mobile) != null) return fail("201", "该手机号已注册");
            for (JSONObject u : users.values())
                if (nick.equals(u.getString("nickname"))) return fail("201", "该昵称已被使用");
            // a new user's profile: newUser, with what profiles holds for the phone (e.g. an analyst) over it
            JSONObject n = (JSONObject) data.getJSONObject("newUser").clone();
            if (data.getJSONObject("profiles").containsKey(mobile)) n.putAll(data.getJSONObject("profiles").getJSONObject(mobile));
            JSONObject u = new JSONObject(true).fluentPut("id", String.valueOf(ids.incrementAndGet())).fluentPut("nickname", nick)
                    .fluentPut("pic", n.getString("pic")).fluentPut("mobile", mobile).fluentPut("analyst", n.getString("analyst"))
                    .fluentPut("analysttype", n.getString("analysttype")).fluentPut("followerCount", n.getIntValue("followerCount"))
                    .fluentPut("diamondDesc", n.getString("diamondDesc"))
                    .fluentPut("userDetail", new JSONObject().fluentPut("levelName", n.getString("level")))
                    .fluentPut("_password", pwd).fluentPut("_invitation", q.get("invitationCode")).fluentPut("_reg", System.currentTimeMillis())
                    .fluentPut("_coupon", n.getIntValue("coupon")).fluentPut("_red", n.getIntValue("redPackage")).fluentPut("_coin", n.getIntValue("coin"));
            users.put(u.getString("id"), u);
            verified.remove(mobile);
            return ok(signIn(u));
        }
    }

    static JSONObject login(Map<String, String> q) {
        String who = q.containsKey("mobile") ? q.get("mobile") : q.get("username");
        JSONObject u = byMobile(who);
        if (u == null) for (JSONObject x : users.values()) if (x.getString("nickname").equals(who)) u = x;
        if (u == null || !u.getString("_password").equals(q.get("password"))) return fail("201", "账号或密码错误");
        return ok(signIn(u));
    }

    /** A new refresh token pair for a known refresh token (the old one is spent); code 2008 otherwise. */
    static JSONObject refresh(Map<String, String> q) {
        String rt = q.get("refreshToken");
        String id = rt == null ? null : refresh.remove(rt);
        if (id == null || !users.containsKey(id)) return fail("2008", "登录已过期，请重新登录");
        return ok(tokens(id));
    }

    static JSONObject signIn(JSONObject u) {
        JSONObject r = view(u);
        r.putAll(tokens(u.getString("id")));
        return r;
    }

    static JSONObject tokens(String id) {
        String t = UUID.randomUUID().toString().replace("-", ""), r = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, id);
        refresh.put(r, id);
        return new JSONObject(true).fluentPut("token", t).fluentPut("refreshToken", r);
    }

    /** The user as the app sees it: without the server's own "_" fields. */
    static JSONObject view(JSONObject u) {
        JSONObject r = new JSONObject(true);
        u.forEach((k, v) -> {
            if (!k.startsWith("_")) r.put(k, v);
        });
        return r;
    }

    static JSONObject byMobile(String mobile) {
        for (JSONObject u : users.values()) if (u.getString("mobile").equals(mobile)) return u;
        return null;
    }
}
