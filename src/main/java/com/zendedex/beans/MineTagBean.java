package com.zendedex.beans;

/** A tile of the mine tab: type (routes the tap), icon, title and hint. */
public class MineTagBean {
    private final String type;
    private final int icon;
    private final String title;
    private final String hint;

    public MineTagBean(String type, int icon, String title, String hint) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.hint = hint;
    }

    public String getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }
}
