// Stand-in for the Huawei HMF task API: told the exception of a task that failed.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
