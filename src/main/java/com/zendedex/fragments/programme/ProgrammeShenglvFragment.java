package com.zendedex.fragments.programme;

/** "胜率优先": ranking recommendations of type 3, driven by events of index "2". */
public class ProgrammeShenglvFragment extends ProgrammeImmediateFragment {

    public ProgrammeShenglvFragment() {
        type = 3;
        eventIndex = "2";
    }

    public ProgrammeShenglvFragment(MainTabTwoFragment main) {
        super(main);
        type = 3;
        eventIndex = "2";
    }
}
