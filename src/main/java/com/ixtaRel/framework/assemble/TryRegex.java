/*
 * Standalone demo that prints a sentence and, under it, a line with carets beneath each regex
 * match and spaces elsewhere.
 */
package com.ixtaRel.framework.assemble;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
class TryRegex {
    public static void main(String[] args) {
        String regEx, str;
        // Inside a character class the bar is literal, so this matches h, H or | followed by a
        // vowel and d.
        regEx = "[h|H][aeiou]d";
        str = "Ted and Ned Hodge hid their hod and huddled in the hedge.";
        char[] marker = new char[str.length()];
        Arrays.fill(marker, ' ');
        Pattern pattern = Pattern.compile(regEx);
        Matcher m = pattern.matcher(str);
        while (m.find())
            Arrays.fill(marker, m.start(), m.end(), '^');
        System.out.println(str);
        System.out.println(new String(marker));
    }
}
