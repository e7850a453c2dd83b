package com.zendedex.beans;

import java.io.Serializable;

/** The "nav" object of a tab-bar entry of initx.json; the code hands it on and reads none of its fields. */
public class GQNavBean implements Serializable {
}
