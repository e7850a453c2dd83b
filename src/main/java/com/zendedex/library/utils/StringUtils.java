/*
 * Null-safe string checks that both trim first, so leading and trailing whitespace is ignored.
 */
package com.zendedex.library.utils;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland mobile number: 11 digits starting with 13..19. */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isEmpty(String s) {
        // Null and whitespace-only text such as "   " both count as empty.
        return s == null || s.trim().length() == 0;
    }
}
