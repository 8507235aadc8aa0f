// Stand-in for an internal type of the VelveTec client SDK (not served by any registry): the shared
// lock and index its obfuscated internals use while decoding.
package com.velvetec.internal;

public final class CollectNetStatsWorker {
    public static final Object values = new Object();
    public static int getCode;
}
