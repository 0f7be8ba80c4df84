// Stand-in for the Huawei HMF task API: told the result of a task that succeeded.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
