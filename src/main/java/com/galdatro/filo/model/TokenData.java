/*
 * Models one saved token entry with a user id, name, avatar URL and supply count, coded to and
 * from JSON under single-letter keys. The static add, edit and remove methods each load the saved
 * list from Persistence, change it in memory and write the whole list back as text built from each
 * entry's toString. Every change is therefore a read-modify-write of the full list, with entries
 * matched by userId.
 */
package com.galdatro.filo.model;

import android.content.Context;

import com.galdatro.filo.data.Persistence;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenData {
    private String token;
    private Long userId;
    private String name;
    private String avatarUrl;
    /**
     * Starts at 0, which edit treats as leaving the stored supply unchanged.
     */
    private Integer supply = 0;

    public TokenData(){

    }
    public TokenData(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("t"))
            token = jsonObject.getString("t");
        if (jsonObject.has("i"))
            userId = jsonObject.getLong("i");
        if (jsonObject.has("n"))
            name = jsonObject.getString("n");
        if (jsonObject.has("a"))
            avatarUrl = jsonObject.getString("a");
        if (jsonObject.has("s"))
            supply = jsonObject.getInt("s");
    }

    public TokenData(String token, Long userId, String name, String avatarUrl, Integer supply) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.supply = supply;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", this.token);
            jsonObject.put("i", this.userId);
            jsonObject.put("n", this.name);
            jsonObject.put("a", this.avatarUrl);
            jsonObject.put("s", this.supply);
        } catch (JSONException e) {
            return e.toString();
        }

        return jsonObject.toString();
    }

    public static ArrayList<TokenData> getList(String json) throws JSONException {
        ArrayList<TokenData> tokens = new ArrayList<>();

        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            tokens.add(new TokenData(jsonArray.getString(i)));
        }
        return tokens;
    }

    /**
     * Appends without looking for an existing entry with the same userId. A null tokenData does
     * nothing, and a missing saved list starts a new one.
     */
    public static void add(Context context, TokenData tokenData){
        if(tokenData!=null){
            List<TokenData> tokens;
            tokens = Persistence.getTokens(context);
            if(tokens==null)
                tokens = new ArrayList<>();

            tokens.add(tokenData);

            // ArrayList.toString puts the elements' own JSON texts inside brackets, separated by
            // commas, which forms a JSON array text.
            Persistence.setTokens(context, tokens.toString());
        }
    }

    /**
     * Replaces the incoming name with the one held by Persistence before merging. With no saved
     * list, the entry is stored through setToken alone. Otherwise every entry with the same userId
     * takes the incoming token, name and avatar URL only when they are not empty, and the supply
     * only when it is not 0. For example, a stored supply of 3 survives an edit that carries 0.
     */
    public static void edit(Context context, TokenData tokenData){
        if(tokenData!=null){
            tokenData.setName(Persistence.getName(context));

            List<TokenData> tokens;
            tokens = Persistence.getTokens(context);
            if (tokens == null) {
                Persistence.setToken(context, tokenData.toString());
            }else {
                for (int i = 0; i < tokens.size(); i++) {
                    if (Objects.equals(tokens.get(i).userId, tokenData.userId)) {
                        if (!tokenData.token.isEmpty())
                            tokens.get(i).setToken(tokenData.token);
                        if (!tokenData.name.isEmpty())
                            tokens.get(i).setName(tokenData.name);
                        if (!tokenData.avatarUrl.isEmpty())
                            tokens.get(i).setAvatarUrl(tokenData.avatarUrl);
                        if (tokenData.supply != 0)
                            tokens.get(i).setSupply(tokenData.supply);
                    }

                }

                Persistence.setTokens(context, tokens.toString());
            }
        }
    }

    /**
     * Deletes every entry whose userId matches; autoboxing makes the long a Long, so the ids are
     * compared by value. The list is written back even when nothing matched.
     */
    public static void remove (Context context, long userId){
        List<TokenData> tokens;
        tokens = Persistence.getTokens(context);
        if(tokens!=null) {
            for (int i = 0; i < tokens.size(); i++) {
                if (Objects.equals(tokens.get(i).userId, userId)) {
                    tokens.remove(tokens.get(i));
                    // Removal shifts later entries down one place, so the index steps back to
                    // examine the element that moved into slot i.
                    i--;
                }
            }

            Persistence.setTokens(context, tokens.toString());
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getSupply() {
        return supply;
    }

    public String getToken() {
        return token;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSupply(Integer supply) {
        this.supply = supply;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
