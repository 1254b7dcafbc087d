// Stand-in for the QQ, WeChat and Weibo sign-in SDKs, which are not part of this project and need
// their apps and servers: a sign-in with the platform's app key always answers cancelled, later
// on the main thread, as an SDK does when the user backs out.
package thirdlogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ThirdLogin {

    public interface Listener {
        void onCancel();
    }

    public static void login(Activity activity, String platform, String appKey, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
