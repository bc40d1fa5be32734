// Stand-in for Tiny's file callback (com.zxy.tiny), which is not served; the callers name it in
// package compress: told the compressed file, or the source file and the error.
package compress;

public interface CompressCallback {
    void onResult(boolean isSuccess, String outfile, Throwable t);
}
