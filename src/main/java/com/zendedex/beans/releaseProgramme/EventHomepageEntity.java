package com.zendedex.beans.releaseProgramme;

/** EventBus event from a recommendation page: its list type and whether another page may exist. */
public class EventHomepageEntity {
    public boolean more;
    public int type;
}
