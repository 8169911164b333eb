/*
 * Represents a user profile decoded from a compact JSON object and re-encoded by toString with the
 * same short keys, plus a helper that turns a JSON array into a list of users. The two yes/no
 * flags travel as integers in JSON and as Boolean in Java. The constructor maps 1 to true and any
 * other integer to false, and toString maps true to 1 and false to 0. Level, coin and coin sum can
 * change only through the constructor because their setters do nothing, so toString writes the
 * defaults or the last values parsed.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable{

    private Integer id;
    private String name;
    private String username;
    private String mob;
    private String bio;
    /**
     * Defaults to false, so a profile without "is" counts as not a publisher. getIsPublisher and
     * getPublisher both return this field.
     */
    private Boolean isPublisher=false;
    private String avatarName;
    private String passw;
    private String mail;
    private Integer supply;
    private String lat;
    private String lng;
    private Integer userTypeId;
    /**
     * gender starts null while birthday starts empty, so an absent key shows up differently for
     * the two.
     */
    private String gender=null;
    private String birthday="";
    /**
     * Start at 1, 0 and 0. Only the "ul", "c" and "sc" keys in the JSON constructor replace them.
     */
    private Integer userLevel=1;
    private Integer coin=0;
    private Integer sumCoin=0;
    private Integer userStatusId;
    private String resetPassToken;
    private String registrationTime;
    private String registrationDate;
    private Boolean isFollow=false;
    private String imageUrl="";
    private String reagentCode="";
    /**
     * Has no default, so it stays null without a "v" key and is then left out by toString.
     */
    private Integer visitCount;

    public User() {
    }

    public User(String data) throws JSONException {
        JSONObject r = new JSONObject(data);
        if (r.has("i")) this.id = r.getInt("i");
        if (r.has("n")) this.name = r.getString("n");
        if (r.has("u")) this.username = r.getString("u");
        if (r.has("m")) this.mob = r.getString("m");
        if (r.has("b")) this.bio = r.getString("b");
        // Any integer other than 1, such as 0 or 2, gives false. A value that getInt cannot read
        // as a number throws JSONException.
        if (r.has("is")) this.isPublisher = r.getInt("is")==1?true:false;
        if (r.has("a")) this.avatarName = r.getString("a");
        if (r.has("p")) this.passw = r.getString("p");
        if (r.has("ma")) this.mail = r.getString("ma");
        if (r.has("s")) this.supply = r.getInt("s");
        if (r.has("l")) this.lat = r.getString("l");
        if (r.has("ln")) this.lng = r.getString("ln");
        if (r.has("ut")) this.userTypeId = r.getInt("ut");
        if (r.has("ui")) this.userStatusId = r.getInt("ui");
        if (r.has("v")) this.visitCount = r.getInt("v");

        if (r.has("r")) this.resetPassToken = r.getString("r");
        if (r.has("rt")) this.registrationTime = r.getString("rt");
        if (r.has("rd")) this.registrationDate = r.getString("rd");
        // Uses the same rule as "is": only 1 becomes true.
        if (r.has("if")) this.isFollow = r.getInt("if")==1?true:false;
        if (r.has("iu")) this.imageUrl = r.getString("iu");
        if (r.has("g")) this.gender = r.getString("g");
        if (r.has("bi")) this.birthday = r.getString("bi");
        if (r.has("ul")) this.userLevel = r.getInt("ul");
        if (r.has("c")) this.coin = r.getInt("c");
        if (r.has("sc")) this.sumCoin = r.getInt("sc");
        if (r.has("rc")) this.reagentCode = r.getString("rc");
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getMob() {
        return mob;
    }

    public String getBio() {
        return bio;
    }

    public Boolean getIsPublisher() {
        return isPublisher;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public String getPassw() {
        return passw;
    }

    public String getMail() {
        return mail;
    }

    public Integer getSupply() {
        return supply;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public Integer getUserTypeId() {
        return userTypeId;
    }

    public Integer getUserStatusId() {
        return userStatusId;
    }

    public String getResetPassToken() {
        return resetPassToken;
    }

    public String getRegistrationTime() {
        return registrationTime;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getReagentCode() {
        return reagentCode;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public Integer getUserLevel() {
        return userLevel;
    }

    public Integer getCoin() {
        return coin;
    }

    public Integer getSumCoin() {
        return sumCoin;
    }



    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setIsPublisher(Boolean isPublisher) {
        this.isPublisher = isPublisher;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }

    public void setPassw(String passw) {
        this.passw = passw;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setSupply(Integer supply) {
        this.supply = supply;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setUserTypeId(Integer userTypeId) {
        this.userTypeId = userTypeId;
    }

    public void setUserStatusId(Integer userStatusId) {
        this.userStatusId = userStatusId;
    }

    public void setResetPassToken(String resetPassToken) {
        this.resetPassToken = resetPassToken;
    }

    public void setRegistrationTime(String registrationTime) {
        this.registrationTime = registrationTime;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    // no-op
    public void setUserLevel(Integer userLevel) {
    }

    // no-op
    public void setCoin(Integer coin) {
    }

    // no-op
    public void setSumCoin(Integer sumCoin) {
    }

    /**
     * getPublisher and setPublisher are aliases of getIsPublisher and setIsPublisher; both pairs
     * read and write the same field.
     */
    public Boolean getPublisher() {
        return isPublisher;
    }

    public void setPublisher(Boolean publisher) {
        isPublisher = publisher;
    }

    /**
     * Like isPublisher, this flag is written back as 1 or 0 under "if".
     */
    public Boolean getFollow() {
        return isFollow;
    }

    public void setFollow(Boolean follow) {
        isFollow = follow;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public void setReagentCode(String reagentCode) {
        this.reagentCode = reagentCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        JSONObject obj=new JSONObject();
        try {
            obj.put("i",this.id);
            obj.put("n",this.name);
            obj.put("u",this.username);
            obj.put("m",this.mob);
            obj.put("b",this.bio);
            // A null flag passes null, which leaves "is" out of the output. true and false become
            // 1 and 0, which the constructor reads back unchanged.
            obj.put("is",this.isPublisher==null?null:(this.isPublisher?1:0));
            obj.put("a",this.avatarName);
            obj.put("p",this.passw);
            obj.put("ma",this.mail);
            obj.put("s",this.supply);
            obj.put("l",this.lat);
            obj.put("ln",this.lng);
            obj.put("ut",this.userTypeId);
            obj.put("ui",this.userStatusId);
            obj.put("v",this.visitCount);

            obj.put("r",this.resetPassToken);
            obj.put("rt",this.registrationTime);
            obj.put("rd",this.registrationDate);
            obj.put("if",this.isFollow==null?null:(this.isFollow?1:0));
            obj.put("iu",this.imageUrl);
            obj.put("g",this.gender);
            obj.put("bi",this.birthday);
            // These three values cannot be changed through their setters, so the output repeats
            // the defaults or whatever the constructor last parsed.
            obj.put("ul",this.userLevel);
            obj.put("c",this.coin);
            obj.put("sc",this.sumCoin);
            obj.put("rc",this.reagentCode);
        }catch (JSONException e){
            // On a JSON error the method returns the exception's text rather than a JSON object.
            return e.toString();
        }
        return obj.toString();
    }

    public static ArrayList<User> getList(String data) throws JSONException {
        ArrayList<User> list=new ArrayList<User>();
        JSONArray r = new JSONArray(data);
        for (int i =0;i<r.length();i++) {
            // getString turns each element into JSON text, which the single-user constructor
            // parses. An empty array yields an empty list. One malformed user throws
            // JSONException, and no partial list is returned.
            list.add(new User(r.getString(i)));
        }
        return list;
    }
}
