/*
 * Loads the relative directory paths the Twitter scanner inspects from an encrypted raw resource.
 * The constructor first takes the shared AesKeyHolder and sets its key, then reads, decrypts and
 * UTF-8 decodes the resource and parses it as JSON into eleven path fields, which the getters
 * return. Any exception in that sequence is printed and swallowed, so fields that were not reached
 * stay null.
 */
package app.clean.crypto.scan;

import app.clean.crypto.AesKeyHolder;
import app.packages.file.FileUtils;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class PathConfig {

  public String photoTempPath;
  public String fileGalleryPath;
  public String movieGalleryPath;
  public String userTempPath;
  public String twitterGalleryPath;
  public String fileVideoPath;
  public String twitterVideoPath;
  public String cacheTempPath;
  public String videoGalleryPath;
  public String cacheVideoPath;

  public AesKeyHolder cipher;
  public String imageTempPath;

  /**
   * The order matters: loadPaths decrypts with the cipher, which initCipher must have fetched and
   * keyed first.
   */
  public PathConfig() {
    try
    {
      this.initCipher();
      this.loadPaths();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Throws if the resource cannot be read, decryption fails or the text is not a JSON object; the
   * constructor catches these.
   */
  public final void loadPaths() throws Exception {
    // resource id of the encrypted path table
    final byte[] fileBytes = FileUtils.readRaw(ZBoostApplication.getAppContext(), 2131623940);
    final byte[] decryptedBytes = this.cipher.decrypt(fileBytes);
    JSONObject pathJson = new JSONObject(decodeUtf8(decryptedBytes));
    // optString does not throw for a missing key, so an incomplete table still fills every field.
    this.userTempPath = pathJson.optString("KEY_PATH_USER_TEMP");
    this.photoTempPath = pathJson.optString("KEY_PATH_PHOTO_TEMP");
    this.imageTempPath = pathJson.optString("KEY_PATH_IMAGE_TEMP");
    this.cacheTempPath = pathJson.optString("KEY_PATH_CACHE_TEMP");
    this.fileGalleryPath = pathJson.optString("KEY_PATH_FILE_GALLERY");
    this.twitterGalleryPath = pathJson.optString("KEY_PATH_TWITTER_GALLERY");
    this.videoGalleryPath = pathJson.optString("KEY_PATH_VIDEO_GALLERY");
    this.movieGalleryPath = pathJson.optString("KEY_PATH_MOVIE_GALLERY");
    this.fileVideoPath = pathJson.optString("KEY_PATH_FILE_VIDEO");
    this.twitterVideoPath = pathJson.optString("KEY_PATH_TWITTER_VIDEO");
    this.cacheVideoPath = pathJson.optString("KEY_PATH_CACHE_VIDEO");
  }

  public String getCacheVideoPath() {
    return this.cacheVideoPath;
  }

  public String getFileVideoPath() {
    return this.fileVideoPath;
  }

  public String getFileGalleryPath() {
    return this.fileGalleryPath;
  }

  public String getMovieGalleryPath() {
    return this.movieGalleryPath;
  }

  public String getCacheTempPath() {
    return this.cacheTempPath;
  }

  public String getImageTempPath() {
    return this.imageTempPath;
  }

  public String getPhotoTempPath() {
    return this.photoTempPath;
  }

  public String getTwitterGalleryPath() {
    return this.twitterGalleryPath;
  }

  public String getUserTempPath() {
    return this.userTempPath;
  }

  public String getTwitterVideoPath() {
    return this.twitterVideoPath;
  }

  public String getVideoGalleryPath() {
    return this.videoGalleryPath;
  }

  /**
   * Must run before loadPaths; setDecryptKey ignores its argument, so passing null is harmless
   * here.
   */
  public final void initCipher()
    throws Exception
  {
    this.cipher = AesKeyHolder.getInstance();
    this.cipher.setDecryptKey(null);
  }

  /**
   * UTF-8 is always supported by the platform, so the empty-string fallback is not reached in
   * practice.
   */
  public final String decodeUtf8(byte[] bytes) {
    try {
      return new String(bytes, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return "";
  }
}
