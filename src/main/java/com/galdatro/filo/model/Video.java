/*
 * Models one video as the app passes it around: metadata, sender and status details, counters,
 * URLs and flags, read from and written to a JSON object with short keys. The string constructor
 * sets only fields whose keys are present, so initialised fields keep their defaults and the rest
 * stay null; toString writes most fields back so a Video can travel as a string and be rebuilt.
 * Helpers derive display values from the stored fields: a kilometre distance, an hh:mm:ss
 * duration, a download URL per height and a colour for the money flag. getList parses a JSON array
 * through the string constructor.
 */
package com.galdatro.filo.model;

import com.galdatro.dorfaklib.infrastructure.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Serializable {
    /**
     * fileHeader and fileHeaderAfter are set only through their setters and written by toString as
     * "fh" and "fa"; the string constructor never reads them back.
     */
    private String fileHeader;
    private String fileHeaderAfter;
    /**
     * Flags and counters start at false or 0 and text fields at a fixed string, so a JSON object
     * missing those keys still yields values the getters can return without null checks.
     */
    private Boolean hasComment = false;
    private Boolean allowDownload = false;
    private Boolean hasWatermark = false;
    private Boolean hasAudio = false;
    private Integer visitCount = 0;
    private Integer favoriteCount = 0;
    private Integer serverId = 0;
    /**
     * Default sender name, kept when "sn" is absent.
     */
    private String senderName = "فیلو";
    private String senderUsername = "";
    private String senderAvatarName = "";
    private String senderAvatarUrl = "";
    private String categoryName = "";
    private Boolean isPublisher = false;
    private String statusTitle = "";
    private int distance = 0;
    private String adUrl = "";
    private String videoPath = "";
    private String imageUrl = "";
    private String imageThumbUrl = "";
    private String hlsPlaylistUrl = "";
    private boolean canMakeMoney = false;
    private boolean canDeleted = false;
    private String statusColor = "";
    private String qualityLabel = "";
    /**
     * Code of the video this one republishes, "" for an original.
     */
    private String republishFrom = "";
    private boolean canRepublish = false;
    private Integer republishCount = 0;
    private Integer commentCount = 0;
    /**
     * The file chosen for download; travels with toString to the screen that downloads it.
     */
    private String downloadUrl = "";
    /**
     * downloadUrls has no JSON key in either direction; it is null until setDownloadUrls is
     * called.
     */
    private ArrayList<HashMap<String, String>> downloadUrls;
    /**
     * id is a primitive int, so it is 0 rather than null when "i" is missing.
     */
    private int id;
    private String videoCode;
    private Integer userId;
    private String title;
    private String description;
    private String fileName;
    private Integer width;
    private Integer height;
    private Integer fps;
    private Integer categoryId;
    private Integer statusId;
    private String message;
    private Integer duration;
    private String size;
    private String lat;
    private String lng;
    private Integer channelId;
    private Integer playlistId;
    private String createDate;
    private String createTime;

    /**
     * Leaves every field at its declared default, with id 0 and the wrapper fields that have no
     * initialiser null.
     */
    public Video() {
    }

    /**
     * Every read is guarded by has, so absent keys keep defaults; a present key whose value cannot
     * be converted throws JSONException and no Video is returned.
     */
    public Video(String videoJsonObject) throws JSONException {
        JSONObject object = new JSONObject(videoJsonObject);
        if (object.has("i")) {
            this.id = object.getInt("i");
        }
        if (object.has("v")) {
            this.videoCode = object.getString("v");
        }
        if (object.has("u")) {
            this.userId = object.getInt("u");
        }
        if (object.has("t")) {
            this.title = object.getString("t");
        }
        if (object.has("d")) {
            this.description = object.getString("d");
        }
        if (object.has("f")) {
            this.fileName = object.getString("f");
        }
        // Booleans arrive as integers and become true only for exactly 1, so 0, 2 or -1 all read
        // as false, while a JSON true or false under these keys makes getInt throw.
        if (object.has("hc")) {
            this.hasComment = object.getInt("hc") == 1;
        }
        if (object.has("a")) {
            this.allowDownload = object.getInt("a") == 1;
        }
        if (object.has("hw")) {
            this.hasWatermark = object.getInt("hw") == 1;
        }
        if (object.has("ha")) {
            this.hasAudio = object.getInt("ha") == 1;
        }
        if (object.has("vc")) {
            this.visitCount = object.getInt("vc");
        }
        if (object.has("fc")) {
            this.favoriteCount = object.getInt("fc");
        }
        if (object.has("w")) {
            this.width = object.getInt("w");
        }
        if (object.has("h")) {
            this.height = object.getInt("h");
        }
        if (object.has("fp")) {
            this.fps = object.getInt("fp");
        }
        if (object.has("c")) {
            this.categoryId = object.getInt("c");
        }
        if (object.has("si")) {
            // statusId stays null if "si" is absent, and publishAble needs it set.
            this.statusId = object.getInt("si");
        }
        if (object.has("m")) {
            this.message = object.getString("m");
        }
        if (object.has("du")) {
            // duration stays null if "du" is absent, and convertDuration needs it set.
            this.duration = object.getInt("du");
        }
        if (object.has("s")) {
            this.size = object.getString("s");
        }
        if (object.has("la")) {
            this.lat = object.getString("la");
        }
        if (object.has("ln")) {
            this.lng = object.getString("ln");
        }
        if (object.has("ci")) {
            this.channelId = object.getInt("ci");
        }
        if (object.has("p")) {
            this.playlistId = object.getInt("p");
        }
        if (object.has("cd")) {
            this.createDate = object.getString("cd");
        }
        if (object.has("ct")) {
            this.createTime = object.getString("ct");
        }
        if (object.has("sn")) {
            this.senderName = object.getString("sn");
        }
        if (object.has("sa")) {
            this.senderAvatarName = object.getString("sa");
        }
        if (object.has("sau")) {
            this.senderAvatarUrl = object.getString("sau");
        }
        if (object.has("su")) {
            this.senderUsername = object.getString("su");
        }
        if (object.has("cn")) {
            this.categoryName = object.getString("cn");
        }
        if (object.has("sp")) {
            this.isPublisher = object.getInt("sp") == 1;
        }
        if (object.has("st")) {
            this.statusTitle = object.getString("st");
        }
        // distance is a plain int, so a fractional number under "di" is truncated by getInt rather
        // than rejected.
        if (object.has("di")) {
            this.distance = object.getInt("di");
        }
        if (object.has("au")) {
            this.adUrl = object.getString("au");
        }
        if (object.has("sd")) {
            this.serverId = object.getInt("sd");
        }
        if (object.has("vp")) {
            this.videoPath = object.getString("vp");
        }
        if (object.has("iu")) {
            this.imageUrl = object.getString("iu");
        }
        if (object.has("itu")) {
            this.imageThumbUrl = object.getString("itu");
        }

        if (object.has("hu")) {
            this.hlsPlaylistUrl = object.getString("hu");
        }

        if (object.has("cm")) {
            this.canMakeMoney = object.getInt("cm") == 1;
        }

        if (object.has("cad")) {
            this.canDeleted = object.getInt("cad") == 1;
        }
        if (object.has("sco")) {
            this.statusColor = object.getString("sco");
        }
        if (object.has("ql")) {
            this.qualityLabel = object.getString("ql");
        }
        if (object.has("rf")) {
            this.republishFrom = object.getString("rf");
        }
        if (object.has("cr")) {
            this.canRepublish = object.getInt("cr") == 1;
        }
        if (object.has("rc")) {
            this.republishCount = object.getInt("rc");
        }
        if (object.has("cc")) {
            this.commentCount = object.getInt("cc");
        }
        if (object.has("dlu")) {
            this.downloadUrl = object.getString("dlu");
        }
    }

    public int getId() {
        return id;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    public Boolean getHasComment() {
        return hasComment;
    }

    public Boolean getAllowDownload() {
        return allowDownload;
    }

    public Boolean getHasWatermark() {
        return hasWatermark;
    }

    public Boolean getHasAudio() {
        return hasAudio;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    public Integer getFavoriteCount() {
        return favoriteCount;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getFps() {
        return fps;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public String getMessage() {
        return message;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public Integer getPlaylistId() {
        return playlistId;
    }

    public String getFileHeader() {
        return fileHeader;
    }

    public String getFileHeaderAfter() {
        return fileHeaderAfter;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHlsPlaylistUrl() {
        return hlsPlaylistUrl;
    }

    public boolean getCanMakeMoney() {
        return canMakeMoney;
    }

    public void setCanMakeMoney(boolean canMakeMoney) {
        this.canMakeMoney = canMakeMoney;
    }

    public boolean getCanDeleted() {
        return canDeleted;
    }

    public void setCanDeleted(boolean canDeleted) {
        this.canDeleted = canDeleted;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getQualityLabel() {
        return qualityLabel;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setQualityLabel(String qualityLabel) {
        this.qualityLabel = qualityLabel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHasComment(Boolean hasComment) {
        this.hasComment = hasComment;
    }

    public void setAllowDownload(Boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public void setHasWatermark(Boolean hasWatermark) {
        this.hasWatermark = hasWatermark;
    }

    public void setHasAudio(Boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public void setFavoriteCount(Integer favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setFps(Integer fps) {
        this.fps = fps;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public void setPlaylistId(Integer playlistId) {
        this.playlistId = playlistId;
    }

    public void setFileHeader(String fileHeader) {
        this.fileHeader = fileHeader;
    }

    public void setFileHeaderAfter(String fileHeaderAfter) {
        this.fileHeaderAfter = fileHeaderAfter;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderUsername() {
        return senderUsername;
    }

    public void setSenderUsername(String senderUsername) {
        this.senderUsername = senderUsername;
    }

    public String getSenderAvatarName() {
        return senderAvatarName;
    }

    public void setSenderAvatarName(String senderAvatarName) {
        this.senderAvatarName = senderAvatarName;
    }

    public String getSenderAvatarUrl() {
        return senderAvatarUrl;
    }

    public void setSenderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    /**
     * Divides distance by 1000 and appends "km", with two decimals up to 99999 and one decimal
     * above; for example 1500 gives "1.50km" and 123456 gives "123.5km". String.format uses the
     * default locale, so the decimal separator can be a comma.
     */
    public String getStyledDistance() {
        // The switch is at 100000: 99999 still takes two decimals and 99.999 rounds to "100.00km",
        // while 100000 gives "100.0km".
        if (distance > 99999) {
            return String.format("%.1f", ((double) distance / 1000)) + "km";
        } else {
            return String.format("%.2f", ((double) distance / 1000)) + "km";
        }

    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    /**
     * Appends the height as given to videoPath and fileName, so height 720 gives videoPath + "/" +
     * fileName + "-720.mp4"; a null fileName is joined in as the text "null".
     */
    public String getVideoUrlDownload(int qualityHeight) {
        return videoPath + "/" + fileName + "-" + qualityHeight + ".mp4";
    }

    /**
     * Backed by isPublisher, which the constructor sets from key "sp" being exactly 1.
     */
    public Boolean getPublisher() {
        return isPublisher;
    }

    public void setPublisher(Boolean publisher) {
        isPublisher = publisher;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setHlsPlaylistUrl(String hlsPlaylistUrl) {
        this.hlsPlaylistUrl = hlsPlaylistUrl;
    }

    /**
     * Returns one of two fixed hex colour strings, chosen by canMakeMoney.
     */
    public String getCanMakeMoneyColor() {
        if (canMakeMoney) {
            return "#61ca37";
        } else {
            return "#ea5e50";
        }
    }

    /**
     * True only for statusId 1 or 8, the ids VideoStatus names ACTIVE and TAVAGHOFE_ENTESHAR;
     * statusId is unboxed for the comparison, so it must be set or a NullPointerException is
     * thrown.
     */
    public boolean publishAble() {
        return statusId == 8 || statusId == 1;
    }

    public String getRepublishFrom() {
        return republishFrom;
    }

    public boolean getCanRepublish() {
        return canRepublish;
    }

    public Integer getRepublishCount() {
        return republishCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    /**
     * Downloads are tracked by the video's id, so the listener can match them to the video.
     */
    public int getDownloadItemId() {
        return id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public ArrayList<HashMap<String, String>> getDownloadUrls() {
        return downloadUrls;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getDownloadUrls.
     */
    public void setDownloadUrls(ArrayList<HashMap<String, String>> downloadUrls) {
        this.downloadUrls = downloadUrls;
    }

    /**
     * The small picture lists show for the video.
     */
    public String getImgPreview() {
        return imageThumbUrl;
    }

    /**
     * Writes under the same keys the constructor reads, with booleans as 1 or 0, except imageUrl,
     * serverId, isPublisher, statusTitle, distance, videoPath and downloadUrls, which are not
     * written, so a Video rebuilt from this string has their defaults. Null fields produce no key
     * because org.json's put removes a key whose value is null.
     */
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("i", this.id);
            object.put("v", this.videoCode);
            object.put("u", this.userId);
            object.put("t", this.title);
            object.put("d", this.description);
            object.put("f", this.fileName);
            // These Boolean fields are unboxed, so each must be non-null when toString runs; the
            // field defaults and the constructor ensure that unless a setter was given null.
            object.put("hc", this.hasComment ? 1 : 0);
            object.put("a", this.allowDownload ? 1 : 0);
            object.put("hw", this.hasWatermark ? 1 : 0);
            object.put("ha", this.hasAudio ? 1 : 0);
            object.put("cm", this.canMakeMoney ? 1 : 0);
            object.put("cad", this.canDeleted ? 1 : 0);

            object.put("vc", this.visitCount);
            object.put("fc", this.favoriteCount);
            object.put("w", this.width);
            object.put("h", this.height);
            object.put("fp", this.fps);
            object.put("c", this.categoryId);
            object.put("si", this.statusId);
            object.put("m", this.message);
            object.put("du", this.duration);
            object.put("s", this.size);
            object.put("la", this.lat);
            object.put("ln", this.lng);
            object.put("ci", this.channelId);
            object.put("p", this.playlistId);
            object.put("fh", this.fileHeader);
            object.put("fa", this.fileHeaderAfter);
            object.put("cd", this.createDate);
            object.put("ct", this.createTime);
            object.put("sn", this.senderName);
            object.put("su", this.senderUsername);
            object.put("sa", this.senderAvatarName);
            object.put("sau", this.senderAvatarUrl);
            object.put("cn", this.categoryName);
            object.put("au", this.adUrl);
            object.put("itu", this.imageThumbUrl);
            object.put("hu", this.hlsPlaylistUrl);
            object.put("sco", this.statusColor);
            object.put("ql", this.qualityLabel);
            object.put("rf", this.republishFrom);
            object.put("cr", this.canRepublish ? 1 : 0);
            object.put("rc", this.republishCount);
            object.put("cc", this.commentCount);
            object.put("dlu", this.downloadUrl);
        } catch (JSONException e) {
            // On failure the exception's text is returned in place of JSON, which the string
            // constructor would then reject.
            return e.toString();
        }
        return object.toString();
    }

    /**
     * Treats duration as seconds and joins hours, minutes and seconds with colons; a zero part is
     * written as "00" and any other goes through StringHelper.add0. duration must not be null, and
     * hours are not capped, so long videos show more than 23.
     */
    public String convertDuration() {
        // Integer division drops the remainder: for 3725 seconds, hour = 3725 / 3600 = 1, min =
        // 125 / 60 = 2 and sec = 125 % 60 = 5.
        int hour = duration / 3600;
        int min = (duration % 3600) / 60;
        int sec = (duration % 3600) % 60;
        return ((hour == 0 ? "00" : StringHelper.add0(hour)) + ":" + ((min == 0) ? "00" : StringHelper.add0(min)) + ":" + ((sec == 0) ? "00" : StringHelper.add0(sec)));
    }

    /**
     * Each array element is read with getString and rebuilt by the string constructor; an empty
     * array gives an empty list, and one bad element throws, discarding the list.
     */
    public static ArrayList<Video> getList(String jsonArrayClass) throws JSONException {
        ArrayList<Video> list = new ArrayList<>();
        JSONArray array = new JSONArray(jsonArrayClass);
        for (int i = 0; i < array.length(); i++) {
            list.add(new Video(array.getString(i)));
        }
        return list;
    }
}
