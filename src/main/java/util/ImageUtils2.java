/*
 * Static bitmap helpers: decode from a byte array, rotate around a point with optional recycling
 * of the source, compress to a file, and set the camera preview orientation from the display
 * rotation. rotate delegates to rotateAndRecycle without recycling. Rotating and saving both use
 * isInvalidBitmap to reject null or zero-size bitmaps.
 */
package util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils2 {



    /**
     * 从给定数据解析出bitmap
     *
     * @param data   原始数据
     * @param offset 开始解析的字节偏移量
     * @return bitmap，数据为空时返回null
     */
    public static Bitmap decodeBitmap(byte[] data, int offset) {
        // An empty array gives null before decoding; otherwise the bytes from offset to the end
        // are decoded. Example: length 100 and offset 10 decode 90 bytes.
        if (data.length == 0)
            return null;
        return BitmapFactory.decodeByteArray(data, offset, data.length - offset);
    }



    private static boolean isInvalidBitmap(Bitmap bitmap) {
        // Recycled state is not checked here; saveBitmap tests it separately.
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    /**
     * 让Bitmap图片旋转一定角度，并返回旋转后的bitmap，角度为0时返回原bitmap。
     *
     * @param degrees 需要旋转的角度
     * @param px      旋转中心的x坐标
     * @param py      旋转中心的y坐标
     * @return 旋转后的bitmap
     */
    public static Bitmap rotate(Bitmap src, int degrees, float px, float py) {
        return rotateAndRecycle(src, degrees, px, py, false);
    }

    /**
     * 让Bitmap图片旋转一定角度，并可在旋转后对原始bitmap进行回收。
     *
     * @param degrees 需要旋转的角度
     * @param px      旋转中心的x坐标
     * @param py      旋转中心的y坐标
     * @param recycle 如果想要在返回新的bitmap前把原始的bitmap回收，传递true。
     * @return bitmap
     * @see #rotate(Bitmap, int, float, float)
     */
    public static Bitmap rotateAndRecycle(Bitmap src, int degrees, float px, float py, boolean recycle) {
        // Invalid input gives null. Zero degrees returns the source itself before the recycle
        // step, so the source survives even with recycle set.
        if (isInvalidBitmap(src))
            return null;
        if (degrees == 0)
            return src;
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, px, py);
        // createBitmap may return the source itself when the transform changes nothing, which is
        // why dest != src is checked before recycling.
        Bitmap dest = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        if (recycle && !src.isRecycled() && dest != src)
            src.recycle();
        return dest;
    }

    /**
     * 把bitmap转成指定格式的文件里
     *
     * @param src     需要保存为文件的bitmap
     * @param file    目标文件
     * @param format  转换的格式
     * @param quality 图片的质量，参考{@link Bitmap#compress(Bitmap.CompressFormat, int, OutputStream)}
     * @param recycle 如果想在转换后把原始的bitmap回收掉，传递true。
     * @return {@code true}: 转换成功<br>{@code false}: 转换失败
     */
    public static boolean saveBitmap(Bitmap src, File file, Bitmap.CompressFormat format, int quality, boolean recycle) {
        String TAG = "ImageUtils";
        if (isInvalidBitmap(src)) {
            Log.e(TAG, "bitmap is empty.");
            return false;
        }
        // compress cannot be used on a recycled bitmap, so it is rejected up front.
        if (src.isRecycled()) {
            Log.e(TAG, "bitmap is recycled.");
            return false;
        }

        OutputStream os = null;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            ret = src.compress(format, quality, os);
            // Recycling happens even when compress returned false, but not when opening the file
            // threw.
            if (recycle && !src.isRecycled()) {
                src.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing flushes the buffered stream; a close failure is printed, and ret still
            // reports compress's result.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * 相机转向
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The switch maps the Surface.ROTATION_* constant to degrees; an unknown value stays 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: add the rotation, then mirror. Example: orientation 270 with the
            // display at 90 gives (270+90)%360=0, then (360-0)%360=0.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Adding 360 keeps the value non-negative before the modulo. Example: orientation 90
            // with the display at 270 gives (90-270+360)%360=180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

}
