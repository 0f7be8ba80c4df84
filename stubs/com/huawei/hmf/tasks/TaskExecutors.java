// Stand-in for the Huawei HMF task API: the executor that runs a listener on the calling thread.
package com.huawei.hmf.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static Executor immediate() {
        return Runnable::run;
    }
}
