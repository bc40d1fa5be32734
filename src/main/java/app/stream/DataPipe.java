package app.stream;

import com.koushikdutta.async.d_2;
import com.koushikdutta.async.g_2;

/**
 * Implements both parent interfaces, and getEmitter additionally returns a d_2.
 */
public interface DataPipe extends d_2, g_2 {
    d_2 getEmitter();
}
