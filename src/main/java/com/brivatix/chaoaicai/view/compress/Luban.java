/*
 * Compresses one image per launch. launch posts onStart to the main thread, then queues compress
 * on one shared daemon worker thread and posts its result or thrown error back to the main thread.
 * compress returns the source file unchanged when the filter rejects the path or the file is
 * within the size limit. Otherwise it decodes at a power-of-two sample size that brings the long
 * side divided by the sample size down to at most MAX_SIDE, rotates by the EXIF orientation and
 * writes a new JPEG.
 */
package com.brivatix.chaoaicai.view.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片压缩：按采样率缩小后重新存成 JPEG，写到目标文件夹。
 * 压缩在后台线程进行，回调都在主线程。
 * <pre>
 * Luban.with(context).load(path).setTargetDir(dir).setCompressListener(listener).launch();
 * </pre>
 */
public class Luban {

    //压缩后长边不超过这个值
    private static final int MAX_SIDE = 1280;
    //JPEG 质量
    private static final int QUALITY = 60;

    //压缩任务按提交的顺序逐个执行
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        // Daemon threads, so a queued compression never keeps the process from exiting.
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "luban");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Shared by every builder; it only adds a suffix from 0 to 999, so two outputs written in the
     * same millisecond are unlikely to share a name.
     */
    private static final Random RANDOM = new Random();

    /**
     * No instances are made; every use starts from with().
     */
    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String path;
        private String targetDir;
        //不大于这个大小(KB)的图片不压缩，0 表示都压缩
        private int ignoreSize;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            // 后台任务只拿 Application，避免持有 Activity
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        //要压缩的图片路径
        public Builder load(String path) {
            // Only stored here; validation happens in compress on the worker thread, so a bad path
            // is reported through onError.
            this.path = path;
            return this;
        }

        //压缩后图片存放的文件夹，不存在时自动创建；不设置时用缓存目录
        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        //不大于 size KB 的图片原样返回
        public Builder ignoreBy(int size) {
            // The size is in KB and compared as source.length() <= size * 1024; for example,
            // ignoreBy(100) returns a 102400-byte file unchanged. A negative value compresses
            // every file.
            this.ignoreSize = size;
            return this;
        }

        //predicate 返回 false 的路径原样返回
        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 开始压缩。onStart 先在主线程回调，之后是 onSuccess 或 onError 之一。
         */
        public void launch() {
            // The onStart post and the result post both go through this one main-looper handler,
            // whose queue runs them in order, so onStart always comes first.
            final Handler handler = new Handler(Looper.getMainLooper());
            // The listener is captured now, so a later setCompressListener call does not affect
            // this launch.
            final OnCompressListener l = listener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onStart();
                    }
                }
            });
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // compress reads the builder's fields on the worker thread, so changing
                        // the builder after launch can change what this run uses.
                        final File file = compress();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (l != null) {
                                    l.onSuccess(file);
                                }
                            }
                        });
                    } catch (final Throwable e) {
                        // Any Throwable, not only IOException, ends up here, so decoding and
                        // memory errors also reach onError.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (l != null) {
                                    l.onError(e);
                                }
                            }
                        });
                    }
                }
            });
        }

        private File compress() throws IOException {
            // The filter is consulted before the path is validated, so a rejected path comes back
            // as a File without any check that it exists.
            if (predicate != null && !predicate.apply(path)) {
                return new File(path == null ? "" : path);
            }
            if (TextUtils.isEmpty(path)) {
                throw new FileNotFoundException("no image path");
            }
            File source = new File(path);
            if (!source.isFile()) {
                throw new FileNotFoundException(path);
            }
            // The multiplication is done in long; with ignoreBy(100), a 102401-byte file is
            // compressed.
            if (source.length() <= ignoreSize * 1024L) {
                return source;
            }

            // 先只读尺寸，算出采样率
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding only the bounds fills outWidth and outHeight without allocating pixels; a
            // file that is not a decodable image leaves them without a positive size and is
            // rejected.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // Doubling keeps sampleSize a power of two. For example, a 4000x3000 photo needs 4,
            // since 4000/2 = 2000 is still over 1280 and 4000/4 = 1000 is not.
            while (longSide / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // The full decode reuses the same options, now with sampling set, so only the reduced
            // bitmap is allocated.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("cannot decode: " + path);
            }
            // 重新编码会丢掉 EXIF 方向，所以先按方向转正
            bitmap = rotate(bitmap, readDegree(path));

            // Without a target dir the app's cache dir is used. A path that exists as a file
            // rather than a directory fails mkdirs and raises IOException.
            File dir = TextUtils.isEmpty(targetDir) ? context.getCacheDir() : new File(targetDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // The name is the current time in milliseconds, an underscore and a number from 0 to
            // 999, always ending in .jpg because the bitmap is encoded as JPEG whatever the source
            // format.
            File out = new File(dir, System.currentTimeMillis() + "_" + RANDOM.nextInt(1000) + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                // A false return from compress becomes an IOException and so reaches onError.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos)) {
                    throw new IOException("cannot write " + out);
                }
            } finally {
                // Closing and recycling run even when writing fails, so neither the stream nor the
                // bitmap is left open after the call.
                fos.close();
                bitmap.recycle();
            }
            return out;
        }

        private static int readDegree(String path) {
            try {
                // A missing tag defaults to normal orientation and so to 0 degrees; flipped and
                // transposed orientations also fall to the default and give 0.
                int orientation = new ExifInterface(path).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
            } catch (Exception e) {
                // 读不到 EXIF 就当作不旋转
                return 0;
            }
        }

        private static Bitmap rotate(Bitmap bitmap, int degree) {
            if (degree == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // The filter flag smooths the rotated pixels. When createBitmap returns the source
            // itself, that bitmap must stay alive, so only a distinct source is recycled.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        }
    }
}
