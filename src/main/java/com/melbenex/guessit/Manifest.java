/*
 * Exposes one permission name string as a constant, grouped under nested class permission.
 */
package com.melbenex.guessit;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.guessit.permission.C2D_MESSAGE";
    }
}
