package app.log;

import android.util.Log;

import com.bykv.vk.openvk.preload.geckox.c.b;
import com.bykv.vk.openvk.preload.geckox.h.c;

public class LogPrinter implements c {
    @Override
    public void a(String tag, Object... msg) {
        // A null varargs array is logged as the literal "null" rather than passed into the
        // b.a().b().a chain.
        if (msg == null) {
            Log.d(tag, "null");
        } else {
            Log.d(tag, b.a().b().a(msg));
        }
    }

    @Override
    public void a(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    @Override
    public void b(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
