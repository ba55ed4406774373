/* Stand-in for the TakePhoto library's TakePhoto implementation (not served here): capture starts
   ACTION_IMAGE_CAPTURE to the given Uri, the gallery ACTION_GET_CONTENT; the picture that comes back is
   scaled to maxPixel, turned upright when asked, JPEG-compressed under maxSize into the cache folder
   takephoto_cache and handed to takeSuccess; a cancel goes to takeCancel, a failure to takeFail. */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TakePhotoImpl implements TakePhoto {
    static final int REQUEST_CAPTURE = 0x3101;
    static final int REQUEST_GALLERY = 0x3102;
    private static final String KEY_CAPTURE_URI = "takephoto_capture_uri";

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions options;
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_GALLERY);
    }

    /**
     * The picture is processed at once when it comes back, so there is no progress to show.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showProgress) {
        // showProgress is ignored here, and compress runs on the main thread inside
        // onActivityResult; the library shows a progress dialog while it compresses when
        // showProgress is true.
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    /** The capture Uri outlives the activity, which the camera app may have pushed out. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable(KEY_CAPTURE_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_CAPTURE_URI, captureUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        boolean captured = requestCode == REQUEST_CAPTURE;
        Uri source = captured ? captureUri : (data == null ? null : data.getData());
        if (source == null) {
            listener.takeFail(new TResult(null), "没有获取到图片");
            return;
        }
        String originalPath = "file".equals(source.getScheme()) ? source.getPath() : source.toString();
        try {
            String compressPath = compress(source);
            if (captured && compressConfig != null && !compressConfig.isReserveRaw()) {
                deleteRaw(source);
                originalPath = null;
            }
            listener.takeSuccess(new TResult(new TImage(originalPath, compressPath)));
        } catch (Exception e) {
            listener.takeFail(new TResult(new TImage(originalPath, null)), "图片处理失败");
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(null), "没有可用的应用");
        }
    }

    /**
     * Writes the picture, scaled so its longest side is at most maxPixel, as a JPEG of at most
     * maxSize bytes (lowering the quality step by step) and returns the file's path.
     */
    private String compress(Uri source) throws IOException {
        ContentResolver resolver = activity.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(resolver, source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        int maxPixel = compressConfig == null ? 0 : compressConfig.getMaxPixel();
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        while (maxPixel > 0 && longest / (decodeOptions.inSampleSize * 2) >= maxPixel) {
            decodeOptions.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(resolver, source, decodeOptions);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxPixel > 0 && longest > maxPixel) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxPixel / longest,
                    bitmap.getHeight() * maxPixel / longest, true);
        }
        if (options != null && options.isCorrectImage()) {
            int degrees = exifDegrees(resolver, source);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }

        int maxSize = compressConfig == null ? 0 : compressConfig.getMaxSize();
        int quality = 90;
        byte[] jpeg = encode(bitmap, quality);
        while (maxSize > 0 && jpeg.length > maxSize && quality > 10) {
            quality -= 10;
            jpeg = encode(bitmap, quality);
        }
        File out = new File(activity.getCacheDir(), "takephoto_cache/" + System.currentTimeMillis() + ".jpg");
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        try {
            stream.write(jpeg);
        } finally {
            stream.close();
        }
        return out.getAbsolutePath();
    }

    private static Bitmap decode(ContentResolver resolver, Uri source, BitmapFactory.Options opts)
            throws IOException {
        InputStream in = resolver.openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        return bytes.toByteArray();
    }

    /** The turn the picture's EXIF orientation asks for; 0 when it cannot be read. */
    private static int exifDegrees(ContentResolver resolver, Uri source) {
        try {
            ExifInterface exif;
            if (Build.VERSION.SDK_INT >= 24) {
                InputStream in = resolver.openInputStream(source);
                try {
                    exif = new ExifInterface(in);
                } finally {
                    in.close();
                }
            } else if ("file".equals(source.getScheme())) {
                exif = new ExifInterface(source.getPath());
            } else {
                return 0;
            }
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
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
            return 0;
        }
    }

    private void deleteRaw(Uri source) {
        if ("file".equals(source.getScheme())) {
            new File(source.getPath()).delete();
        } else {
            activity.getContentResolver().delete(source, null, null);
        }
    }
}
