/*
 * Permissions are checked first, and a headless PermissionFragment is added only when one is
 * missing. The fragment makes the system request and, in its result callback, shows the optional
 * toast, removes itself and passes the combined answer to the Consumer. The Consumer is therefore
 * called either synchronously, when all are granted, or later from that callback.
 */
package com.ixnevex.newsmodule.utils;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.ixnevex.newsmodule.R;

import io.reactivex.functions.Consumer;

/**
 * Runs an action that needs device permissions: the call gets true at once when all are granted,
 * else the user is asked and the call gets the answer.
 */
public class AppPermissionUtils {

    private static final int REQUEST = 1;

    /**
     * tipOnRefusal: a refusal tells the user that the permissions are needed.
     */
    public static void doAuthPermissionCall(FragmentActivity activity, Consumer<Boolean> call, String[] permissions, boolean tipOnRefusal) {
        // One missing permission is enough to ask again for the whole array, including those
        // already granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                PermissionFragment fragment = new PermissionFragment();
                fragment.call = call;
                fragment.tipOnRefusal = tipOnRefusal;
                // commitNow attaches the fragment synchronously, so the requestPermissions call
                // that follows runs on an attached fragment.
                activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
                fragment.requestPermissions(permissions, REQUEST);
                return;
            }
        }
        accept(call, true);
    }

    private static void accept(Consumer<Boolean> call, boolean granted) {
        try {
            call.accept(granted);
        } catch (Exception e) {
            // Consumer.accept declares Exception, so a failure in the action is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Asks for the permissions and receives the answer, then leaves.
     */
    public static class PermissionFragment extends Fragment {
        Consumer<Boolean> call;
        boolean tipOnRefusal;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as refused; otherwise
            // every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted && tipOnRefusal) {
                Toast.makeText(getContext(), R.string.permission_refused, Toast.LENGTH_SHORT).show();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (call != null) {
                accept(call, granted);
            }
        }
    }
}
