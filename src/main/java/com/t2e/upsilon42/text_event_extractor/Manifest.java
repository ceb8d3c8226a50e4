/*
 * Holds one custom permission name as a nested static constant string.
 */
package com.t2e.upsilon42.text_event_extractor;

/**
 * Permissions holder
 */

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.t2e.upsilon42.testoverlay.permission.C2D_MESSAGE";
    }
}
