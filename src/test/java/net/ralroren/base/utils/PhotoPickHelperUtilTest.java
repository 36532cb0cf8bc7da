/*
 * Drives PhotoPickHelperUtil from a running activity through capture and then crop. Cropping
 * before any capture starts nothing. Capture starts an image-capture intent that writes to the
 * helper's photo file. Crop then reads that file, writes to the crop file, and asks for 350 by 350
 * at 1:1. A custom-sized crop carries the given dimensions. With storage removed, crop shows a
 * toast instead. MediaScan is registered under the media store authority before any of this runs.
 */
package net.ralroren.base.utils;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.util.Arrays;

import net.ralroren.base.ui.NotNetworkActivity;
import net.ralroren.bus.BusTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** PhotoPickHelperUtil's capture and crop intents, started for a result. */
public class PhotoPickHelperUtilTest extends BusTestSupport {

    /**
     * Stands in for the phone's media provider, which the platform asks to scan a capture's file
     * URI (app targetSdk 28); it answers with the scanned file's own URI.
     */
    public static class MediaScan extends ContentProvider {
        /**
         * Ignores method and extras and answers with a Bundle whose EXTRA_STREAM is the file URI
         * of the path passed in arg.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
            return out;
        }
        /**
         * Returning true marks the provider as loaded; the remaining methods give empty answers
         * because only call is used.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * -1 is the default for an absent extra, so a -1 in the list shows which size was never set.
     */
    private static Object[] sizes(Intent crop) {
        return new Object[]{crop.getIntExtra("outputX", -1), crop.getIntExtra("outputY", -1),
                crop.getIntExtra("aspectX", -1), crop.getIntExtra("aspectY", -1)};
    }

    @Test
    public void captureThenCropStartedForResult() {
        // Registered before the activity is built, so media calls made during capture reach this
        // provider.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        // Capture and crop need storage reported as mounted; the last step flips this to check the
        // other branch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity screen = Robolectric.buildActivity(NotNetworkActivity.class).setup().get();
        PhotoPickHelperUtil picker = new PhotoPickHelperUtil(screen);
        picker.doCropPhoto(PhotoPickHelperUtil.PHOTO_PICKED); // nothing taken yet
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        picker.getPicFromCapture(PhotoPickHelperUtil.CAMERA_WITH_DATA);
        // Each read takes the next queued intent off the activity, so the crop read further down
        // sees only the crop.
        IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(PhotoPickHelperUtil.CAMERA_WITH_DATA, capture.requestCode);
        Uri photo = Uri.fromFile(picker.getPhotoFile());
        assertEquals(photo, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        picker.doCropPhoto(PhotoPickHelperUtil.PHOTO_PICKED);
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(PhotoPickHelperUtil.PHOTO_PICKED, crop.requestCode);
        assertEquals(photo, crop.intent.getData());
        assertEquals(Uri.fromFile(picker.getCropFIle()), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // With no sizes given, crop asks for a 350 by 350 output at a 1:1 aspect.
        assertEquals(Arrays.asList(350, 350, 1, 1), Arrays.asList(sizes(crop.intent)));

        Intent sized = picker.getCropImageIntent(photo, 1, 640, 480);
        // For getCropImageIntent(photo, 1, 640, 480) the aspect extras equal the output size, 640
        // and 480, rather than a reduced ratio.
        assertEquals(Arrays.asList(640, 480, 640, 480), Arrays.asList(sizes(sized)));
        assertEquals(true, sized.getBooleanExtra("scaleUpIfNeeded", false));

        // Storage goes away last because every earlier step needs it mounted; now crop must only
        // toast and start nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        picker.doCropPhoto(PhotoPickHelperUtil.PHOTO_PICKED);
        assertEquals("没有sd卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }
}
