/*
 * Builds and launches the camera, crop and image-view intents for picking a photo, and remembers
 * the files involved between calls. getPicFromCapture names a new file under DCIM/Camera and
 * starts the camera writing to it. doCropPhoto then sends that file to the crop activity, which
 * writes its result to mCropFile, read back through getCropFIle. The context must be an Activity,
 * because results come back through startActivityForResult with the caller's size argument as the
 * request code.
 */
package net.ralroren.base.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class PhotoPickHelperUtil {
    private File mCurrentPhotoFile;// 照的照片存储位置
    private File mCropFile;// 裁剪后的照片存储位置
    public static final int CAMERA_WITH_DATA = 1010;
    public static final int PHOTO_PICKED_WITH_DATA = 1011;
    public static final int PHOTO_PICKED = 1012;
    private static final File PHOTO_DIR = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    private int mode = -1;

    private static final String CACHE_IMAGE = "aray/cache/image_thumbs";
    private Context context;

    public Intent getCropImageIntent(Uri photoUri) {
        return getCropImageIntent(photoUri, 0, -1, -1);
    }

    public Intent getCropImageIntent(Uri photoUri, int size, int weight, int height) {
        // The crop output goes under the cache image folder on external storage when it is
        // mounted, and otherwise under the app's private files folder; mkdirs creates any missing
        // parent folders.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            // create crop image dir
            File imgPath = new File(Environment.getExternalStorageDirectory(),
                    CACHE_IMAGE);
            if (!imgPath.exists()) {
                imgPath.mkdirs();
            }
            mCropFile = new File(imgPath, getPhotoFileName());
        } else {
            // create crop image dir
            File imgPath = new File(context.getFilesDir(), CACHE_IMAGE);
            if (!imgPath.exists()) {
                imgPath.mkdirs();
            }
            mCropFile = new File(imgPath, getPhotoFileName());
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        // size 0 asks for a 350×350 square crop; size 1 uses the given width and height as both
        // output size and aspect ratio, so 600 and 300 give a 2:1 crop at 600×300; any other size
        // sets neither.
        if (size == 0) {
            intent.putExtra("outputX", 350);
            intent.putExtra("outputY", 350);
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        } else if (size == 1) {
            intent.putExtra("outputX", weight);
            intent.putExtra("outputY", height);
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", weight);
            intent.putExtra("aspectY", height);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("scale", true); // 是否保持比例，不比例的话会拉伸
            intent.putExtra("scaleUpIfNeeded", true);// if image is smaller than outputX,outputY zoom up the image.
        }
        intent.putExtra("noFaceDetection", true); // no face detection
        // The bitmap is not returned in the result; the cropped image is written to mCropFile
        // instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    public PhotoPickHelperUtil(Context context) {
        this.context = context;
    }

    public File getPhotoFile() {
        return mCurrentPhotoFile;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The size argument is only the request code; the crop itself always uses the 350×350 default
     * of the one-argument getCropImageIntent.
     */
    public void doCropPhoto(int size) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            // create crop image dir
            File imgPath = new File(Environment.getExternalStorageDirectory(),
                    CACHE_IMAGE);
            if (!imgPath.exists()) {
                imgPath.mkdirs();
            }
            mCropFile = new File(imgPath, getPhotoFileName());
            // 通过选择文件或者相机获得的文件
            if (mCurrentPhotoFile != null) {
                try {
                    // 启动gallery去剪辑这个照片
                    final Intent intent = getCropImageIntent(Uri
                            .fromFile(mCurrentPhotoFile));
                    ((Activity) context).startActivityForResult(intent,
                            size);
                } catch (Exception e) {
                    // Any failure to start the crop activity, such as no app handling the crop
                    // action, shows a failure toast.
                    Toast.makeText(context, "失败", Toast.LENGTH_LONG)
                            .show();
                }
            }
        } else {
            // Without mounted external storage, only a toast about the missing SD card is shown.
            Toast.makeText(context, "没有sd卡",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void checkPhoto(Uri photoUri) {

        // A null uri is ignored; otherwise the image opens in a viewer that the system chooses.
        if (photoUri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(photoUri, "image/*");
            context.startActivity(intent);
        }
    }

    /**
     * 相机
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void getPicFromCapture(int size) {
        Camera camera;
        // The camera is opened and released at once, only to test that it can be opened; if that
        // throws, the method returns without launching anything.
        try {
            // API level 9 and above open camera id 0 explicitly.
            if (Build.VERSION.SDK_INT >= 9) {
                camera = Camera.open(0);

            } else {
                camera = Camera.open();
            }
            camera.release();
        } catch (Exception e) {
            return;
        }

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (!PHOTO_DIR.exists()) {
                PHOTO_DIR.mkdirs();// 创建照片的存储目录
            }
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());// 给新照的照片文件命名
            final Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            Log.i("gp", Uri.fromFile(mCurrentPhotoFile).toString());
            // The capture app writes the full image to mCurrentPhotoFile instead of returning a
            // bitmap.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            ((Activity) context).startActivityForResult(intent, size);
        } else {
            File imgPath = new File(context.getFilesDir(), CACHE_IMAGE);
            if (!imgPath.exists()) {
                imgPath.mkdirs();
            }
            mCropFile = new File(imgPath, getPhotoFileName());
        }

    }

    /**
     * Use the current time as the name for the crop photo
     *
     * @return String
     */
    private String getPhotoFileName() {
        // Names are IMG_ plus an eight-digit date, an underscore, a six-digit time and .jpg;
        // because the time has one-second resolution, two calls in the same second give the same
        // name.
        final Date date = new Date(System.currentTimeMillis());
        final SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    public File getCropFIle() {
        return mCropFile;
    }
}
