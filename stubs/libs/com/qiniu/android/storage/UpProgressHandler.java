// Stand-in for the Qiniu upload SDK (com.qiniu.android), which is not served: told the share of an upload sent.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
