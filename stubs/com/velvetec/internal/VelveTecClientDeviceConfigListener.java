// Stand-in for an internal type of the VelveTec client SDK (not served by any registry): the
// result holder its obfuscated internals build; it keeps the exception it is given.
package com.velvetec.internal;

public final class VelveTecClientDeviceConfigListener {
    public static class BuildConfig {
        public Exception exception;

        public BuildConfig() {
        }

        public void getCode(Exception exception) {
            this.exception = exception;
        }
    }
}
