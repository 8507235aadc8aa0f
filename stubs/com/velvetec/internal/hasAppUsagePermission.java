// Stand-in for an internal base type of the VelveTec client SDK (not served by any registry),
// named as the SDK's obfuscated internals (src/main/java/com/velvetec/internal) name it; only the
// members they call. It keeps the last configuration handed to it.
package com.velvetec.internal;

public abstract class hasAppUsagePermission {
    protected Object config;

    public abstract Object getCode(Object[] args);

    public void values(Object config) {
        this.config = config;
    }
}
