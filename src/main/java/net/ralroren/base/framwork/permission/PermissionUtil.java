package net.ralroren.base.framwork.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through a headless fragment added to the activity, which receives
 * the result and hands it to the listener.
 */
public class PermissionUtil {

    private static final String TAG = "PermissionUtil";
    private final Activity activity;

    public PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        // Kept across a configuration change, so the listener is still there for the result.
        fragment.setRetainInstance(true);
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, TAG).commit();
        fm.executePendingTransactions();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    /**
     * Headless fragment that receives the permission result; it removes itself afterwards.
     */
    public static class PermissionFragment extends Fragment {
        PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> rationale = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    (shouldShowRequestPermissionRationale(permissions[i]) ? rationale : denied).add(permissions[i]);
                }
            }
            // An interrupted request comes back with empty arrays and reports nothing.
            if (permissions.length > 0 && rationale.isEmpty() && denied.isEmpty()) {
                listener.onGranted();
            }
            if (!rationale.isEmpty()) {
                listener.onShouldShowRationale(rationale);
            }
            if (!denied.isEmpty()) {
                listener.onDenied(denied);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
