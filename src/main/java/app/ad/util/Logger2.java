/*
 * Gives the ad code one shared logging entry point. getInstance lazily creates an AndroidLogger at
 * DEBUG level unless setInstance installed another Logger2 first. Every tag passes through
 * buildTag, which puts the block_ prefix on it and keeps the whole tag within Android's length
 * limit.
 */
package app.ad.util;

import android.util.Log;

public abstract class Logger2 {

    public static Logger2 instance;
    /**
     * 23 minus the 6 characters of the prefix leaves 17 characters for the caller's part of the
     * tag.
     */
    public static final int MAX_TAG_LENGTH = 23 - "block_".length(); // Android限制Tag长度不能超过23！

    public static synchronized void setInstance(Logger2 instance) {
        Logger2.instance = instance;
    }

    /**
     * @param tag 业务名称，尽量保持简洁易懂，不需要包含前缀“block_”
     */
    public static String buildTag(String tag) {
        // Example: BackWaitingHandler has 18 characters, so it is cut to BackWaitingHandle and the
        // result, block_BackWaitingHandle, is exactly 23 characters. A null tag throws here.
        int l = tag.length();
        StringBuilder sb = new StringBuilder(23).append("block_");
        if (l >= MAX_TAG_LENGTH) {
            tag = tag.substring(0, MAX_TAG_LENGTH);
            sb.append(tag);
        } else {
            sb.append(tag);
        }
        return sb.toString();
    }

    public static synchronized Logger2 getInstance() {
        // The default threshold is DEBUG, so verbose messages are dropped unless another logger is
        // installed.
        if (instance == null) {
            instance = new AndroidLogger(Log.DEBUG);
        }
        return instance;
    }

    /**
     * The base class ignores the level; each subclass keeps and applies its own.
     */
    public Logger2(int logLevel) {}

    public abstract void v(String tag, String msg,
                            Throwable... throwable);

    public abstract void d(String tag, String msg,
                            Throwable... throwable);

    public abstract void i(String tag, String msg,
                            Throwable... throwable);

    public abstract void w(String tag, String msg,
                            Throwable... throwable);

    public abstract void e(String tag, String msg,
                            Throwable... throwable);


    /**
     * Each method logs only when the stored level is at or below that method's Android priority.
     * Only the first throwable passed is attached, and the rest are ignored.
     */
    public static class AndroidLogger extends Logger2 {

        public int level;

        public AndroidLogger(int logLevel) {
            super(logLevel);
            level = logLevel;
        }

        @Override
        public void v(String tag, String msg, Throwable... throwable) {
            if (level <= Log.VERBOSE) {
                if (throwable == null || throwable.length < 1) {
                    Log.v(buildTag(tag), msg);
                } else {
                    Log.v(buildTag(tag), msg, throwable[0]);
                }
            }
        }

        @Override
        public void d(String tag, String msg, Throwable... throwable) {
            if (level <= Log.DEBUG) {
                if (throwable == null || throwable.length < 1) {
                    Log.d(buildTag(tag), msg);
                } else {
                    Log.d(buildTag(tag), msg, throwable[0]);
                }
            }
        }

        @Override
        public void i(String tag, String msg, Throwable... throwable) {
            if (level <= Log.INFO) {
                if (throwable == null || throwable.length < 1) {
                    Log.i(buildTag(tag), msg);
                } else {
                    Log.i(buildTag(tag), msg, throwable[0]);
                }
            }
        }

        @Override
        public void w(String tag, String msg, Throwable... throwable) {
            if (level <= Log.WARN) {
                if (throwable == null || throwable.length < 1) {
                    Log.w(buildTag(tag), msg);
                } else {
                    Log.w(buildTag(tag), msg, throwable[0]);
                }
            }
        }

        @Override
        public void e(String tag, String msg, Throwable... throwable) {
            if (level <= Log.ERROR) {
                if (throwable == null || throwable.length < 1) {
                    Log.e(buildTag(tag), msg);
                } else {
                    Log.e(buildTag(tag), msg, throwable[0]);
                }
            }
        }
    }

}
