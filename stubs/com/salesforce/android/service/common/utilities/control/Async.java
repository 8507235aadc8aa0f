// Stand-in for the Salesforce service SDK's asynchronous result: handlers get the value once it is set
// (at once if it already is).
package com.salesforce.android.service.common.utilities.control;

import java.util.ArrayList;
import java.util.List;

public class Async<T> {
    public interface ResultHandler<T> {
        void handleResult(Async<?> operation, T result);
    }

    private T result;
    private boolean done;
    private final List<ResultHandler<? super T>> handlers = new ArrayList<>();

    public Async<T> onResult(ResultHandler<? super T> handler) {
        if (done) handler.handleResult(this, result);
        else handlers.add(handler);
        return this;
    }

    public void setResult(T value) {
        result = value;
        done = true;
        for (ResultHandler<? super T> handler : handlers) handler.handleResult(this, value);
        handlers.clear();
    }
}
