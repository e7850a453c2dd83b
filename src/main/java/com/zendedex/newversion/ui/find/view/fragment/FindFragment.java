package com.zendedex.newversion.ui.find.view.fragment;

import com.zendedex.fragments.FragmentTab1;

/** The discover tab (restored under tag "tab1" as FragmentTab1). */
public class FindFragment extends FragmentTab1 {
}
