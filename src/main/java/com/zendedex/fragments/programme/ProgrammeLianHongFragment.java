package com.zendedex.fragments.programme;

/** "连红优先": ranking recommendations of type 4, driven by events of index "3". */
public class ProgrammeLianHongFragment extends ProgrammeImmediateFragment {

    public ProgrammeLianHongFragment() {
        type = 4;
        eventIndex = "3";
    }

    public ProgrammeLianHongFragment(MainTabTwoFragment main) {
        super(main);
        type = 4;
        eventIndex = "3";
    }
}
