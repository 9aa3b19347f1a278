package com.fenterel.client.util;

import java.util.regex.Pattern;

/**
 * Regular-expression checks of input text.
 */
public class RegularValidUtil {

    /**
     * True when the whole text matches the pattern; null text never matches.
     */
    public static boolean commonValid(String regex, String text) {
        return text != null && Pattern.matches(regex, text);
    }
}
