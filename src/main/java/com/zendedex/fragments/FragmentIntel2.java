package com.zendedex.fragments;

/** The intel tab: a plain page that can scroll back to its top. */
public class FragmentIntel2 extends FragmentTab1 {
}
