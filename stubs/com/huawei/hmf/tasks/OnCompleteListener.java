// Stand-in for Huawei Mobile Services (see README), written from this project's calls.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
