package safe.toast.compat.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the toast library the app calls, which no registry serves: it hands on to
 * android.widget.Toast.
 */
public class SafeToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
