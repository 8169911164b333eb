/*
 * Describes one download job: source URL, target file location, notification intents and display
 * data, with a JSON form that lets it travel as text. The String constructor reads the JSON that
 * toString writes, but the two notification intents are not part of that JSON, so they come back
 * null after a round trip.
 */
package com.galdatro.dorfaklib.network.downloadmanager;

import android.content.Intent;
import android.text.TextUtils;

import com.galdatro.dorfaklib.infrastructure.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class DownloadItem {

    private int id;
    private String url;
    private String targetFileName;
    private String targetDirPath;
    private Intent downloadingNotificationIntent;
    private Intent completeNotificationIntent;
    private String title;
    private String urlImage;
    private boolean hasNotification;
    /**
     * The no-argument constructor does not set this, so it starts at 0.
     */
    private int downloadSize;

    public DownloadItem() {
        id = 0;
        url = "";
        targetFileName = "";
        targetDirPath = "";
        downloadingNotificationIntent = null;
        completeNotificationIntent = null;
        title = "";
        urlImage = "";
        hasNotification = true;
    }

    public DownloadItem(String jobj) throws JSONException {
        // Every key is read with a strict getter, so a missing or mistyped key throws
        // JSONException; all eight keys must be present.
        JSONObject object=new JSONObject(jobj);

        id = object.getInt("id");
        url = object.getString("url");
        targetFileName = object.getString("targetFileName");
        targetDirPath = object.getString("targetDirPath");
        title = object.getString("title");
        urlImage = object.getString("urlImage");
        hasNotification = object.getBoolean("hasNotification");
        downloadSize=object.getInt("downloadSize");
    }

    public Intent getCompleteNotificationIntent() {
        return completeNotificationIntent;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public Intent getDownloadingNotificationIntent() {
        return downloadingNotificationIntent;
    }

    public int getId() {
        return id;
    }

    public String getTargetDirPath() {
        return targetDirPath;
    }

    public String getTargetFileName() {
        // An empty name is derived from the URL through Utilities.getFileName and stored, so later
        // calls skip that step; toString reads the field directly and writes an empty name if this
        // getter was never called.
        if (TextUtils.isEmpty(targetFileName)) {
            targetFileName = Utilities.getFileName(url);
        }
        return targetFileName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public boolean isHasNotification() {
        return hasNotification;
    }

    public void setCompleteNotificationIntent(Intent completeNotificationIntent) {
        this.completeNotificationIntent = completeNotificationIntent;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloadingNotificationIntent(Intent downloadingNotificationIntent) {
        this.downloadingNotificationIntent = downloadingNotificationIntent;
    }

    public void setHasNotification(boolean hasNotification) {
        this.hasNotification = hasNotification;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTargetDirPath(String targetDirPath) {
        this.targetDirPath = targetDirPath;
    }

    public void setTargetFileName(String targetFileName) {
        this.targetFileName = targetFileName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getPersianDownloadSize(){
        // Passes the decimal text of downloadSize, for example "1024", to
        // StringHelper.toPersianNumber.
        return StringHelper.toPersianNumber(String.valueOf(downloadSize)+"");
    }

    @Override
    public String toString() {

        // put drops a key whose value is null, so a string field set to null through a setter
        // leaves its key out and the String constructor then throws on it.
        JSONObject object = new JSONObject();
        // The catch discards any exception from put, so toString still returns a string, possibly
        // with fewer keys.
        try {
            object.put("id", id);
            object.put("url", url);
            object.put("targetFileName", targetFileName);
            object.put("targetDirPath", targetDirPath);
            object.put("hasNotification", hasNotification);
            object.put("title", title);
            object.put("urlImage", urlImage);
            object.put("downloadSize", downloadSize);
        } catch (Exception e) {

        }
        return object.toString();
    }
}
