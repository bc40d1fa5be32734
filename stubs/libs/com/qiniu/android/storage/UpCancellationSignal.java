// Stand-in for the Qiniu upload SDK (com.qiniu.android), which is not served: asked whether to give up an upload.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
