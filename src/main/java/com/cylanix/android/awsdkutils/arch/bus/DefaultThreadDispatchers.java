/*
 * Maps three ThreadTypes to ThreadDispatchers: Current runs the task inline, Main posts it to the
 * main looper, and Background hands it to the supplied ExecutorService. The map is filled once in
 * the constructor and only read afterwards.
 */
package com.cylanix.android.awsdkutils.arch.bus;

import android.os.Handler;
import android.os.Looper;

import com.cylanix.android.awsdkutils.eventbus.ThreadDispatcher;
import com.cylanix.android.awsdkutils.eventbus.ThreadDispatchers;
import com.cylanix.android.awsdkutils.eventbus.ThreadType;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class DefaultThreadDispatchers implements ThreadDispatchers {

    /**
     * EnumMap keyed by ThreadType; get() returns null for any type the constructor did not put in.
     */
    private final Map<ThreadType, ThreadDispatcher> map = Maps.newEnumMap(ThreadType.class);

    public DefaultThreadDispatchers(ExecutorService executorService) {
        map.put(ThreadType.Current, new CurrentThreadDispatcher());
        map.put(ThreadType.Main, new MainThreadDispatcher(new Handler(Looper.getMainLooper())));
        map.put(ThreadType.Background, new BackgroundThread(executorService));
    }

    @Override
    public ThreadDispatcher get(ThreadType threadType) {
        return map.get(threadType);
    }

    private static class CurrentThreadDispatcher implements ThreadDispatcher {
        @Override
        public void execute(Runnable runnable) {
            // Runs synchronously on the caller's thread, so exceptions from the task reach the
            // caller.
            runnable.run();
        }
    }

    private static class MainThreadDispatcher implements ThreadDispatcher {
        private final Handler handler;

        MainThreadDispatcher(final Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(Runnable runnable) {
            // The boolean from post is ignored, so a task posted after the main looper quits is
            // dropped without notice.
            handler.post(runnable);
        }
    }

    private static class BackgroundThread implements ThreadDispatcher {

        private final ExecutorService executorService;

        BackgroundThread(final ExecutorService executorService) {
            this.executorService = executorService;
        }

        @Override
        public void execute(Runnable runnable) {
            // Runs later on an executor thread; a shut-down executor rejects the task with
            // RejectedExecutionException.
            executorService.execute(runnable);
        }
    }

}
