package app.stream;

import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.DataSink;

/**
 * Implements both parent interfaces, and getEmitter additionally returns a DataEmitter.
 */
public interface DataPipe extends DataEmitter, DataSink {
    DataEmitter getEmitter();
}
