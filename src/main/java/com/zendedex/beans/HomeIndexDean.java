package com.zendedex.beans;

import java.util.List;

/**
 * Wraps one list of ValuableMatchBean entries; null until set and stored as given.
 */
public class HomeIndexDean {
    private List<ValuableMatchBean> valuableMatch;

    public List<ValuableMatchBean> getValuableMatch() {
        return valuableMatch;
    }

    public void setValuableMatch(List<ValuableMatchBean> valuableMatch) {
        this.valuableMatch = valuableMatch;
    }
}
