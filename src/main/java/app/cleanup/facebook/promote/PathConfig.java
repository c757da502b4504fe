/*
 * Reads a raw app resource, decrypts it with AesKeyHolder, decodes the result as UTF-8 JSON and
 * copies eleven path strings into fields exposed by getters. The constructor must run
 * initConfigLoader before loadPaths, because loadPaths uses configLoader. Any exception in either
 * step is printed and swallowed, which leaves unset fields null.
 */
package app.cleanup.facebook.promote;

import app.clean.crypto.AesKeyHolder;
import app.packages.file.FileUtils;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class PathConfig {
    public String fbStickersPath;
    public String mgStickersPath;
    public String fbTempPath;
    public String mgTempPath;
    public String locationPath;
    public String picPath;
    public String picEditPath;
    public String picSavePath;
    public String picReceivePath;
    public String videoReceivePath;
    public String videoSentPath;

    public AesKeyHolder configLoader;

    public PathConfig() {
        try {
            initConfigLoader();
            loadPaths();
        } catch (Exception e) {
            // The object is still constructed after a failure, so any getter whose field was not
            // reached returns null.
            e.printStackTrace();
        }
    }

    // The path config is shipped as an encrypted raw resource holding JSON.
    public final void loadPaths() throws Exception {
        byte[] encryptedData = FileUtils.readRaw(
                ZBoostApplication.getAppContext(),
                2131623939
        );

        // The whole resource is decrypted in one call, and any failure propagates to the
        // constructor's catch.
        byte[] decryptedData = configLoader.decrypt(encryptedData);
        String jsonString = decodeUtf8(decryptedData);

        JSONObject root = new JSONObject(jsonString);

        // optString yields an empty string for a missing key, so a key absent from the JSON gives
        // an empty string rather than the null left by a failed load.
        fbStickersPath = root.optString("KEY_PATH_FB_STICKERS");
        mgStickersPath = root.optString("KEY_PATH_MG_STICKERS");
        fbTempPath = root.optString("KEY_PATH_FB_TEMP");
        mgTempPath = root.optString("KEY_PATH_MG_TEMP");
        locationPath = root.optString("KEY_PATH_LOCATION");
        picPath = root.optString("KEY_PATH_PIC");
        picEditPath = root.optString("KEY_PATH_PIC_EDIT");
        picSavePath = root.optString("KEY_PATH_PIC_SAVE");
        picReceivePath = root.optString("KEY_PATH_PIC_RECEIVE");
        videoReceivePath = root.optString("KEY_PATH_VIDEO_RECEIVE");
        videoSentPath = root.optString("KEY_PATH_VIDEO_SENT");
    }

    public String getFbStickersPath() {
        return fbStickersPath;
    }

    public String getLocationPath() {
        return locationPath;
    }

    public String getFbTempPath() {
        return fbTempPath;
    }

    public String getMgStickersPath() {
        return mgStickersPath;
    }

    public String getMgTempPath() {
        return mgTempPath;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getPicEditPath() {
        return picEditPath;
    }

    public String getPicSavePath() {
        return picSavePath;
    }

    public String getPicReceivePath() {
        return picReceivePath;
    }

    public String getVideoReceivePath() {
        return videoReceivePath;
    }

    public String getVideoSentPath() {
        return videoSentPath;
    }

    public final void initConfigLoader() throws Exception {
        configLoader = AesKeyHolder.getInstance();
        configLoader.setDecryptKey(null);
    }

    public final String decodeUtf8(byte[] data) {
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An empty result makes the JSONObject constructor throw, and the constructor's catch
            // then absorbs that exception.
            return "";
        }
    }
}
