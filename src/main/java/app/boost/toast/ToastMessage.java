/*
 * Maps numeric toast codes to string resources: each constant pairs a code, grouped by hundreds
 * (100xx common, 101xx app manager and so on), with the resource that ToastNotifier shows.
 */
package app.boost.toast;

import com.alnolix.magictest.clean.R;

public enum ToastMessage {
    ZTOAST_COMMON_INSUFFICIENT_STORAGE          (10000, R.string.z_boost_no_space_tips),    //存储空间不足
    ZTOAST_COMMON_NO_SDCARD                     (10001, R.string.z_boost_sdcard_not_present),//未检测到SDcard
    ZTOAST_COMMON_ERROR_IN_CONNECTION           (10002, R.string.z_boost_text_error_in_connection),

    ZTOAST_APPMANAGER_TAP_TO_DISABLE            (10101, R.string.z_boost_set_auth_readable),
    ZTOAST_APPMANAGER_TAP_TO_ENABLE             (10102, R.string.z_boost_set_auth_unreadable),
    ZTOAST_APPMANAGER_SELECT_APP_FIRST          (10103, R.string.z_boost_select_app_first),

    ZTOAST_MAIN_TIP_EXIT            (10201, R.string.z_boost_exit_tips),
    ZTOAST_ROOT_TIP_FAILED          (10301, R.string.z_boost_root_request_extract_failed),
    ZTOAST_TIP_DOWNLOAD_LANGUAGE_FAILED(10401, R.string.z_boost_download_language_failed);


    public int mIndex;
    public int mWordsResId;

    ToastMessage(int index, int wordsResId) {
        this.mIndex = index;
        this.mWordsResId = wordsResId;
    }

    /**
     * 根据消息的MessageIndex获得消息显示内容
     * @param index
     * @return
     */
    public static int getResIdByIndex(int index) {
        // Linear search over the constants in declaration order; the codes are unique, so the
        // first match is the only one, e.g. 10201 returns the exit-tips resource.
        for (ToastMessage toast : values()) {
            if (toast.getIndex() == index) {
                return toast.getWordsResId();
            }
        }
        // -1 means the code matches no constant, including 0, which ToastNotifier uses for raw
        // text.
        return -1;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getWordsResId() {
        return mWordsResId;
    }
}
