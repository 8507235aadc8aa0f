// Stand-in for the VelveTec client SDK's class lookup used by its obfuscated internals (not served
// by any registry). The SDK's table of hidden class names is not part of this stand-in, so it
// looks nothing up.
package com.velvetec.client;

public final class BuildConfig {
    public static Object valueOf(int offset, char key, int length) {
        throw new UnsupportedOperationException("The VelveTec stand-in has no hidden class table");
    }
}
