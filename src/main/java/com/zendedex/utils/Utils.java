/*
 * Static helpers with no shared state: reading the channel from manifest meta-data, binding
 * EditText icons and input filters, and turning a password into the MD5 hex digest that is sent in
 * its place.
 */
package com.zendedex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Utils {

    /** The channel named by the manifest meta-data "UMENG_CHANNEL", or "". */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Read as an Object because a manifest meta-data value may come back as a number, not
            // a string; a missing meta-data bundle or key gives "".
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The left icon of editText is focusedRes while it has focus, normalRes otherwise. */
    public static void showChangeLeftImg(final EditText editText, final int focusedRes, final int normalRes) {
        // Sets the icon for the current focus at once, since the listener below only fires on the
        // next focus change.
        editText.setCompoundDrawablesWithIntrinsicBounds(editText.hasFocus() ? focusedRes : normalRes, 0, 0, 0);
        // This replaces any focus listener already set on editText.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editText.setCompoundDrawablesWithIntrinsicBounds(hasFocus ? focusedRes : normalRes, 0, 0, 0);
            }
        });
    }

    /** editText takes no spaces and at most maxLength characters. */
    public static void setEditTextInhibitInputSpace(EditText editText, int maxLength) {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the newly inserted range is inspected; returning null keeps the input as
                // typed, while a string replaces it, e.g. pasting "137 0000" inserts "1370000".
                String typed = source.subSequence(start, end).toString();
                return typed.contains(" ") ? typed.replace(" ", "") : null;
            }
        };
        // setFilters replaces any filters set before, including a length limit from the layout;
        // filters run in array order, so the length limit counts the text after spaces are
        // stripped.
        editText.setFilters(new InputFilter[]{noSpace, new InputFilter.LengthFilter(maxLength)});
    }

    /** The password as sent to the server: its MD5, 32 lower-case hex digits. */
    public static String getEncryptPwd(String password) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            // Signum 1 makes the digest a positive number, and %032x pads with leading zeros,
            // since a digest starting with a zero byte would otherwise print fewer than 32 digits.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            // A null password also ends here, as a wrapped NullPointerException from getBytes.
            throw new IllegalStateException(e);
        }
    }
}
