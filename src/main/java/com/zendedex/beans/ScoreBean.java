/*
 * A match record that is Serializable, so it can travel as the "ScoreBean" intent extra or
 * fragment argument that BaseFragment.getScoreBean reads. All eight fields are Strings and null
 * until set, scores and time included, so no number or date parsing happens here.
 */
package com.zendedex.beans;

import java.io.Serializable;

public class ScoreBean implements Serializable {
    /**
     * BaseFragment.getSid turns a null mid into ""; other readers get null.
     */
    private String mid;
    private String league;
    private String hometeam;
    private String guestteam;
    /**
     * Text; nothing here parses or formats it.
     */
    private String matchtime;
    /**
     * An unset score is null, not 0, and any arithmetic needs the caller to parse it first.
     */
    private String homescore;
    private String guestscore;
    /**
     * Stored as given; nothing here limits which values it may hold.
     */
    private String state;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getHometeam() {
        return hometeam;
    }

    public void setHometeam(String hometeam) {
        this.hometeam = hometeam;
    }

    public String getGuestteam() {
        return guestteam;
    }

    public void setGuestteam(String guestteam) {
        this.guestteam = guestteam;
    }

    public String getMatchtime() {
        return matchtime;
    }

    public void setMatchtime(String matchtime) {
        this.matchtime = matchtime;
    }

    public String getHomescore() {
        return homescore;
    }

    public void setHomescore(String homescore) {
        this.homescore = homescore;
    }

    public String getGuestscore() {
        return guestscore;
    }

    public void setGuestscore(String guestscore) {
        this.guestscore = guestscore;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
