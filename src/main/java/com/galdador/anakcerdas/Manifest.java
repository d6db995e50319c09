package com.galdador.anakcerdas;

/**
 * Permission name strings, matched against those the app declares and requests.
 */
public final class Manifest {
    public static final class permission {
        public static final String READ_PERMISSION="com.galdador.anakcerdas.READ_PERMISSION";
        public static final String WRITE_PERMISSION="com.galdador.anakcerdas.WRITE_PERMISSION";
    }
}
