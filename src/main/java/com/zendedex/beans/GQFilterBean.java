package com.zendedex.beans;

import java.io.Serializable;

/** The score page's filter, handed to the filter screen. */
public class GQFilterBean implements Serializable {
}
