/*
 * Loads a set of relative directory paths from an encrypted raw resource. The constructor first
 * takes the shared AesKeyHolder, then reads the resource, decrypts it, decodes the bytes as UTF-8
 * JSON and copies ten string entries into public fields, which the getters return. Any exception
 * during construction is printed and swallowed, so a failed read, decrypt or parse leaves every
 * path field null.
 */
package app.clean.whatsapp;

import app.clean.crypto.AesKeyHolder;
import app.packages.file.FileUtils;

import com.alnolix.magictest.R;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class PathConfig {

    public String profilePicturePath;
    public String cachePath;
    public String imagePath;
    public String videoReceivePath;
    public String videoSentPath;
    public String audioReceivePath;
    public String audioSentPath;
    public String documentReceivePath;
    public String documentSentPath;
    public String backupsPath;
    public AesKeyHolder config;

    public PathConfig() {
        try {
            // initConfig must come first because loadPaths decrypts through config; if initConfig
            // throws, loadPaths is skipped and config may also stay null.
            initConfig();
            loadPaths();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The relative WhatsApp paths are stored encrypted in a raw resource as JSON.
    public final void loadPaths() throws Exception {
        byte[] fileContent=FileUtils.readRaw(ZBoostApplication.getInstance(),R.raw.path_config);
        byte[] decryptedContext=config.decrypt(fileContent);
        String content=decodeUtf8(decryptedContext);
        JSONObject json=new JSONObject(content);
        // optString returns an empty string for a missing key, so an absent entry gives "" rather
        // than null or an exception.
        profilePicturePath=json.optString("KEY_PATH_PROFILE_PICTURE");
        cachePath=json.optString("KEY_PATH_CACHE");
        imagePath=json.optString("KEY_PATH_IMAGE");
        videoReceivePath=json.optString("KEY_PATH_VIDEO_RECEIVE");
        videoSentPath=json.optString("KEY_PATH_VIDEO_SENT");
        audioReceivePath=json.optString("KEY_PATH_AUDIO_RECEIVE");
        audioSentPath=json.optString("KEY_PATH_AUDIO_SENT");
        documentReceivePath=json.optString("KEY_PATH_DOCUMENT_RECEIVE");
        documentSentPath=json.optString("KEY_PATH_DOCUMENT_SENT");
        backupsPath=json.optString("KEY_PATH_BACKUPS");
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch branch should not run; if
     * it did, the empty string would make the JSONObject constructor throw in loadPaths.
     */
    public final String decodeUtf8(byte[] data){
        try {
            return new String(data,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public final void initConfig() throws Exception{
        // The holder is a shared singleton, so the key set on the next line applies to every user
        // of that instance, not only to this object.
        config=AesKeyHolder.getInstance();
        config.setDecryptKey(null);
    }

    public String getProfilePicturePath() {
        return profilePicturePath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoReceivePath() {
        return videoReceivePath;
    }

    public String getVideoSentPath() {
        return videoSentPath;
    }

    public String getAudioReceivePath() {
        return audioReceivePath;
    }

    public String getAudioSentPath() {
        return audioSentPath;
    }

    public String getDocumentReceivePath() {
        return documentReceivePath;
    }

    public String getDocumentSentPath() {
        return documentSentPath;
    }

    public String getBackupsPath() {
        return backupsPath;
    }
}
