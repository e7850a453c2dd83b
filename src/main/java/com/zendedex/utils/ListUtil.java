package com.zendedex.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    /** A new list with the non-null items of list (empty for null). */
    public static <T> List<T> removeNull(List<T> list) {
        List<T> out = new ArrayList<>();
        if (list != null) {
            for (T t : list) {
                if (t != null) {
                    out.add(t);
                }
            }
        }
        return out;
    }
}
