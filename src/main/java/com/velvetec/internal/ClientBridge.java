/*
 * Bridges a client object created by reflection to listener callbacks. The constructor builds that
 * object from a class resolved through com.velvetec.client.BuildConfig.valueOf. getCode takes a
 * three-element array of a String, an Integer and an IP-change listener, invokes the object's
 * CancelReason and BuildConfig methods, and returns the resulting device-config builder. values
 * hands a config to the superclass and then to the stored listener. The static step and counter
 * fields are rolled modulo 128 on calls, and failures leave unchecked through rethrow.
 */
package com.velvetec.internal;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;

final class ClientBridge extends hasAppUsagePermission {

    /**
     * Created once in the constructor; the CancelReason and BuildConfig calls in buildListener are
     * invoked on it.
     */
    private final Object target;
    /**
     * Set from args[2] by buildListener and read by notifyListener; stays null until a
     * three-element call arrives.
     */
    private VelveTecClientIpChangeListener.BuildConfig listener;
    /**
     * Static, so all instances share step and counter; each update keeps them in 0..127 through %
     * 128.
     */
    private static int step = 1;
    private static int counter;
    /**
     * Source characters for decode, which copies a slice of this array by offset and length.
     */
    private static char[] table = {};

    public ClientBridge() {
        try {
            Object object;
            try {
                int i = TextUtils.indexOf("", "", 0) + 7950;
                // Only the sign of the uptime is used, giving -1, 0 or 1 to adjust the char
                // argument.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Class<?> clientClass = (Class<?>) com.velvetec.client.BuildConfig.valueOf(i,
                        (char) (50838 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                        57 - MotionEvent.axisFromString(""));
                // Null parameter-type and argument arrays select and call the no-argument
                // constructor.
                object = clientClass.getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable e) {
                // Reflection wraps constructor failures; rethrowing the cause surfaces the
                // constructor's own exception, falling back to the wrapper when there is no cause.
                Throwable nested = e.getCause();
                if (nested != null) {
                    throw nested;
                }
                throw e;
            }
            target = object;
        } catch (Throwable t) {
            // rethrow lets checked Throwables escape a constructor that declares none.
            throw rethrow(t);
        }
    }

    @Override
    public final Object getCode(Object[] args) {
        int i = step + 113;
        counter = i % 128;
        int parity = i % 2;
        VelveTecClientDeviceConfigListener.BuildConfig builder = this.buildListener(args);
        int i2 = counter + 19;
        step = i2 % 128;
        int parity2 = i2 % 2;
        return builder;
    }

    private VelveTecClientDeviceConfigListener.BuildConfig buildListener(Object[] args) {
        try {
            VelveTecClientDeviceConfigListener.BuildConfig builder = new VelveTecClientDeviceConfigListener.BuildConfig();
            try {
                // Anything other than a non-null three-element array falls through to the
                // IllegalArgumentException below.
                if (args != null) {
                    int i = counter + 107;
                    step = i % 128;
                    int parity = i % 2;
                    if (args.length == 3) {
                        String method = (String) args[0];
                        int position = ((Integer) args[1]).intValue();
                        // Stored before the name check, so the listener is kept even when the
                        // empty-name exception follows.
                        listener = (VelveTecClientIpChangeListener.BuildConfig) args[2];
                        // TextUtils.isEmpty treats null and "" alike; either one throws here and
                        // is then reported by the catch below.
                        if (TextUtils.isEmpty(method)) {
                            throw new IllegalArgumentException(decode(false, new int[]{}, "").intern());
                        }
                        try {
                            // Arguments match CancelReason(String, int); position is boxed for
                            // Method.invoke.
                            Object[] callArgs = new Object[2];
                            callArgs[1] = position;
                            callArgs[0] = method;
                            ((Boolean) ((Class<?>) com.velvetec.client.BuildConfig.valueOf(TextUtils.getTrimmedLength("")
                                    + 7950, (char) (TextUtils.lastIndexOf("", '0') + 50838),
                                    TextUtils.lastIndexOf("", '0') + 59))
                                    .getMethod("CancelReason", String.class, int.class).invoke(target, callArgs))
                                    .booleanValue();
                        } catch (Throwable e) {
                            Throwable nested = e.getCause();
                            if (nested != null) {
                                throw nested;
                            }
                            throw e;
                        }
                        try {
                            // The builder created at the top is replaced by the one returned from
                            // the client's BuildConfig() method.
                            builder = (VelveTecClientDeviceConfigListener.BuildConfig) ((Class<?>) com.velvetec.client.BuildConfig.valueOf(7949
                                    - ExpandableListView.getPackedPositionChild(0L),
                                    (char) (AndroidCharacter.getMirror('0') + 50789), 58 - Color.argb(0, 0, 0, 0)))
                                    .getMethod("BuildConfig", (Class<?>[]) null).invoke(target, (Object[]) null);
                        } catch (Throwable e) {
                            Throwable nested = e.getCause();
                            if (nested != null) {
                                throw nested;
                            }
                            throw e;
                        }
                        int i2 = counter + 123;
                        step = i2 % 128;
                        int parity2 = i2 % 2;
                        return builder;
                    }
                }
                // Reached only for null args or a length other than 3.
                throw new IllegalArgumentException(decode(true, new int[]{}, "").intern());
            } catch (Exception e) {
                String error = decode(false, new int[]{}, "").intern();
                // The message is wrapped in a one-element array for the Object[] slot of the
                // reporting method.
                Object[] inner = new Object[] { e.getMessage() };
                // Reports the failure through the client's error handler
                try {
                    Object[] reportArgs = new Object[4];
                    reportArgs[3] = inner;
                    reportArgs[2] = error;
                    reportArgs[1] = false;
                    // Order matches getCode(Throwable, boolean, String, Object[]); the method is
                    // static, so invoke gets null as its target.
                    reportArgs[0] = e;
                    ((Class<?>) com.velvetec.client.BuildConfig.valueOf(TextUtils.indexOf("", "", 0) + 7434,
                            (char) View.MeasureSpec.getSize(0), (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 37))
                            .getMethod("getCode", Throwable.class, boolean.class, String.class, Object[].class)
                            .invoke(null, reportArgs);
                } catch (Throwable t) {
                    Throwable nested = t.getCause();
                    if (nested != null) {
                        throw nested;
                    }
                    throw t;
                }
                // The fallback builder records the exception, so callers get a builder rather than
                // an exception for any Exception caught above.
                builder.getCode(e);
                return builder;
            }
        } catch (Throwable t) {
            // Everything else, including failures while reporting, leaves unchecked through
            // rethrow.
            throw rethrow(t);
        }
    }

    @Override
    public final void values(Object config) {
        int i = step + 105;
        counter = i % 128;
        int parity = i % 2 != 0 ? 0 : 1;
        // The cast throws ClassCastException when config is not a device-config builder.
        this.notifyListener((VelveTecClientDeviceConfigListener.BuildConfig) config);
        if (parity != 1) {
            try {
                int trap = 82 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = counter + 23;
        step = i2 % 128;
        int parity2 = i2 % 2;
    }

    private void notifyListener(VelveTecClientDeviceConfigListener.BuildConfig config) {
        // The superclass handles config first; the listener is told only afterwards.
        super.values(config);
        // Read once into a local so the null check and the call use the same reference.
        VelveTecClientIpChangeListener.BuildConfig current = this.listener;
        if (current != null) {
            int i = counter + 75;
            step = i % 128;
            int parity = i % 2 == 0 ? 41 : 37;
            current.CancelReason(config);
            if (parity != 37) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        int i2 = counter + 31;
        step = i2 % 128;
        int parity2 = i2 % 2;
    }

    /**
     * T erases to Throwable, so the compiler treats the throw as unchecked while the exception
     * propagates unchanged; the return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    // Decodes an obfuscated string from the character table.
    private static String decode(boolean reverse, int[] iArr, String str) throws UnsupportedEncodingException {
        // ISO-8859-1 maps each char below 256 to one byte, so bytes[k] lines up with output index
        // k.
        byte[] bytes = str != null ? str.getBytes("ISO-8859-1") : null;
        // Locked because the loops use the static CollectNetStatsWorker.getCode as their index,
        // which concurrent decodes would otherwise share.
        synchronized (CollectNetStatsWorker.values) {
            // iArr holds the offset into table, the length, a subtraction amount and a rotation
            // count, in that order.
            int i = iArr[0];
            int i2 = iArr[1];
            int i3 = iArr[2];
            int i4 = iArr[3];
            char[] cArr = new char[i2];
            System.arraycopy(table, i, cArr, 0, i2);
            if (bytes != null) {
                char[] cArr2 = new char[i2];
                CollectNetStatsWorker.getCode = 0;
                int i5 = 0;
                // Each output char is the input doubled, plus one when the matching byte is 1,
                // minus the previous output; input 3 with byte 1 and previous 0 gives 7, which
                // becomes the next previous.
                while (CollectNetStatsWorker.getCode < i2) {
                    if (bytes[CollectNetStatsWorker.getCode] == 1) {
                        cArr2[CollectNetStatsWorker.getCode] = (char) (((cArr[CollectNetStatsWorker.getCode] << 1) + 1) - i5);
                    } else {
                        cArr2[CollectNetStatsWorker.getCode] = (char) ((cArr[CollectNetStatsWorker.getCode] << 1) - i5);
                    }
                    i5 = cArr2[CollectNetStatsWorker.getCode];
                    CollectNetStatsWorker.getCode++;
                }
                cArr = cArr2;
            }

            // Rotates left by i4: with length 5 and i4 of 2, "abcde" becomes "cdeab".
            if (i4 > 0) {
                char[] cArr3 = new char[i2];
                System.arraycopy(cArr, 0, cArr3, 0, i2);
                System.arraycopy(cArr3, 0, cArr, i2 - i4, i4);
                System.arraycopy(cArr3, i4, cArr, 0, i2 - i4);
            }

            // Reverses the whole array when reverse is true.
            if (reverse) {
                char[] cArr4 = new char[i2];
                CollectNetStatsWorker.getCode = 0;
                while (CollectNetStatsWorker.getCode < i2) {
                    cArr4[CollectNetStatsWorker.getCode] = cArr[(i2 - CollectNetStatsWorker.getCode) - 1];
                    CollectNetStatsWorker.getCode++;
                }
                cArr = cArr4;
            }

            // Subtracts iArr[2] from every char, only when it is positive.
            if (i3 > 0) {
                CollectNetStatsWorker.getCode = 0;
                while (CollectNetStatsWorker.getCode < i2) {
                    cArr[CollectNetStatsWorker.getCode] = (char) ((cArr[CollectNetStatsWorker.getCode]) - iArr[2]);
                    CollectNetStatsWorker.getCode++;
                }
            }

            return new String(cArr);
        }
    }
}
