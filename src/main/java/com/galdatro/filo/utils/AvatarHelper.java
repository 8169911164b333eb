/*
 * Returns the first letters of a name's first and last space-separated words, joined by a
 * zero-width non-joiner, or one letter for a one-word name.
 */
package com.galdatro.filo.utils;

public class AvatarHelper {

    public static String avatarText(String fullname) {
        String[] splitName  = fullname.trim().split(" ");
        String firstName = splitName[0].substring(0, 1);
        if (splitName.length > 1)
            return firstName + "\u200c" + splitName[splitName.length - 1].substring(0, 1);
        else
            return firstName;
    }
}
