package com.zendedex.beans.releaseProgramme;

/** EventBus event to the recommendation pages: index names the page ("0".."3"), type 0 refresh, else load more. */
public class EventProgrammedEntity {
    public String index;
    public int type;

    public String getIndex() {
        return index;
    }
}
