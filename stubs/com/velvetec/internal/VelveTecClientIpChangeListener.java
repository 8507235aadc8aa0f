// Stand-in for an internal type of the VelveTec client SDK (not served by any registry): the
// listener its obfuscated internals notify with a result.
package com.velvetec.internal;

public final class VelveTecClientIpChangeListener {
    public interface BuildConfig {
        void CancelReason(Object result);
    }
}
