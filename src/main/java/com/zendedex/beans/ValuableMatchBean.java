package com.zendedex.beans;

/** One entry of the index's valuable-match list; the code reads none of its fields. */
public class ValuableMatchBean {
}
