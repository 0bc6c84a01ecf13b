package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * Decoding, resizing and compressing of the pictures taken or picked by the user. Paths may be
 * plain file paths or "file:" URIs. Every decode follows the EXIF orientation, so written files
 * and returned bitmaps are upright.
 */
public class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * Longest side of a compressed picture, in px.
     */
    private static final int COMPRESS_MAX_SIDE = 1920;
    /**
     * Requested size of a preview thumbnail, in px.
     */
    private static final int THUMBNAIL_SIZE = 512;
    private static final int JPEG_QUALITY = 90;

    /**
     * Writes a square JPEG of size x size px (smaller when the picture is smaller) cut from the
     * centre of the picture into the cache folder, and returns it, e.g. for an upload. A picture
     * that cannot be decoded or written is returned as it is.
     */
    public static File resizeImageSquare(Context context, int size, String path) {
        String filePath = toFilePath(path);
        Bitmap bitmap = decodeBitmap(filePath, size, size);
        if (bitmap == null) return new File(filePath);

        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        int target = Math.min(size, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, target, target, true);

        File file = writeJpeg(scaled, new File(context.getCacheDir(), "square_" + size + "_" + System.currentTimeMillis() + ".jpg"));
        return file != null ? file : new File(filePath);
    }

    /**
     * Writes a JPEG of the picture scaled down, keeping its proportions, to fit inside
     * maxWidth x maxHeight px (a smaller picture keeps its size) into the cache folder, and
     * returns it. A picture that cannot be decoded or written is returned as it is.
     */
    public static File resizeImage(Context context, int maxWidth, int maxHeight, String path) {
        String filePath = toFilePath(path);
        Bitmap bitmap = decodeBitmap(filePath, maxWidth, maxHeight);
        if (bitmap == null) return new File(filePath);

        Bitmap scaled = scaleToFit(bitmap, maxWidth, maxHeight);
        File file = writeJpeg(scaled, new File(context.getCacheDir(), "resized_" + maxWidth + "x" + maxHeight + "_" + System.currentTimeMillis() + ".jpg"));
        return file != null ? file : new File(filePath);
    }

    /**
     * Decodes the picture just large enough to cover reqWidth x reqHeight, to keep memory low.
     * A size of 0 or less (a view not laid out yet) counts as 1080. Returns null when the file
     * cannot be decoded.
     */
    public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {
        return decodeBitmap(toFilePath(path), reqWidth > 0 ? reqWidth : 1080, reqHeight > 0 ? reqHeight : 1080);
    }

    /**
     * A small upright bitmap of the picture for previews, or null when it cannot be decoded.
     */
    public static Bitmap getThumbnailExternalFile(String path) {
        return decodeBitmap(toFilePath(path), THUMBNAIL_SIZE, THUMBNAIL_SIZE);
    }

    /**
     * Writes the picture at source to destination as an upright JPEG whose longest side is at
     * most 1920 px. Source and destination may be the same file. Returns false when nothing could
     * be written.
     */
    public static boolean compressImage(String source, String destination) {
        Bitmap bitmap = decodeBitmap(toFilePath(source), COMPRESS_MAX_SIDE, COMPRESS_MAX_SIDE);
        if (bitmap == null) return false;

        Bitmap scaled = scaleToFit(bitmap, COMPRESS_MAX_SIDE, COMPRESS_MAX_SIDE);
        return writeJpeg(scaled, new File(toFilePath(destination))) != null;
    }

    /**
     * Compresses the picture in place when subscribed to, then completes. A failed compression is
     * only logged and still completes, since the original file stays usable.
     */
    public static Observable<Void> compressImage(final String path) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (!compressImage(path, path)) {
                    Log.e(TAG, "could not compress " + path);
                }
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * "file:///a/b.jpg" and "file:/a/b.jpg" give "/a/b.jpg"; a plain path is returned as it is.
     */
    private static String toFilePath(String path) {
        if (path != null && path.startsWith("file:")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }

    /**
     * Decodes with the largest power-of-two sampling that keeps both sides at least the requested
     * size, then turns the bitmap upright.
     */
    private static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        if (path == null) return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            Log.e(TAG, "cannot decode " + path);
            return null;
        }

        int rotation = getExifRotation(path);
        // A picture stored sideways has its width and height swapped on screen.
        boolean sideways = rotation == 90 || rotation == 270;
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight,
                sideways ? reqHeight : reqWidth, sideways ? reqWidth : reqHeight);
        options.inJustDecodeBounds = false;

        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "out of memory decoding " + path);
            return null;
        }
        if (bitmap == null || rotation == 0) return bitmap;

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while ((width / (inSampleSize * 2)) >= reqWidth && (height / (inSampleSize * 2)) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Scales down, keeping proportions, so both sides fit; a bitmap that already fits is returned
     * as it is.
     */
    private static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) return bitmap;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Returns the written file, or null when writing failed.
     */
    private static File writeJpeg(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file + ": " + e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
