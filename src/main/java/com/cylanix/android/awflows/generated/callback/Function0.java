/*
 * Adapts a Kotlin zero-argument function to one shared Listener, so each invoke() passes the
 * stored source id and the listener can tell callers apart.
 */
package com.cylanix.android.awflows.generated.callback;

import kotlin.Unit;

public final class Function0 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    final Listener mListener; final int mSourceId;
    public Function0(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public Unit invoke() {
        return mListener._internalCallbackInvoke(mSourceId );
    }
    public interface Listener {
        Unit _internalCallbackInvoke(int sourceId );
    }
}
