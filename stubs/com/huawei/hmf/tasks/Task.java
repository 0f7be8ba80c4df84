// Stand-in for the Huawei HMF task API: a finished result handed to the listeners added to it.
package com.huawei.hmf.tasks;

import java.util.concurrent.Executor;

public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<T> listener) {
        if (exception == null) executor.execute(() -> listener.onSuccess(result));
        return this;
    }

    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        if (exception != null) executor.execute(() -> listener.onFailure(exception));
        return this;
    }
}
