/*
 * Groups string constants; Preferences holds the key LAUNCHED.
 */
package com.drasanex.weapon.sound.virtual.utils;

public class Constant {
    public static class Preferences {
        public static final String LAUNCHED = "LAUNCHED";
    }
}
