// Replacement server for the tests and the start command (not the real service): the state it
// keeps in memory, seeded from stubs/server/data.json. Tests may read (and change) these fields.
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class State {

    public static final class User {
        public int id, status = 1, supply, level = 1, visits, notifications;
        public String username, name, mobile, password, bio = "", mail = "", birthday = "", gender = "",
                avatarUrl = "", reagentCode = "", verifyCode = "";
        public boolean official, publisher;
    }

    public static final class Video {
        public int id, userId, categoryId, playlistId, status, visits, duration;
        public String code, title, description, date, time;
        public List<String> tags = new ArrayList<>();
        public boolean allowDownload;
    }

    public static final class Comment {
        public int id, videoId, userId, replyTo;
        public String body, date, time;
    }

    public static final class Playlist {
        public int id, userId;
        public String title;
    }

    public static final class Named {
        public int id;
        public String name;
    }

    public static final class Section {
        public int id;
        public String title;
        public List<String> videoCodes = new ArrayList<>();
    }

    public static final class CoinLog {
        public int userId, coin;
        public String title;
    }

    /** Bytes served back at a URL the server handed out (uploaded avatars). */
    public static final class Media {
        public final String type;
        public final byte[] bytes;

        Media(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public Map<String, Object> config = new LinkedHashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** session token -> user id */
    public final Map<String, Integer> tokens = new LinkedHashMap<>();
    public final Map<Integer, Video> videos = new LinkedHashMap<>();
    /** video id -> ids of the users who like it */
    public final Map<Integer, Set<Integer>> likes = new LinkedHashMap<>();
    /** user id -> saved ("watch later") video ids */
    public final Map<Integer, List<Integer>> watchLater = new LinkedHashMap<>();
    /** follower id -> ids of the users followed */
    public final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Playlist> playlists = new ArrayList<>();
    public final List<Named> categories = new ArrayList<>();
    public final List<Section> sections = new ArrayList<>();
    public final List<CoinLog> coinLogs = new ArrayList<>();
    public final List<Map<String, Object>> banners = new ArrayList<>();
    public final List<Map<String, Object>> feed = new ArrayList<>();
    /** each entry: the request's params plus "userId" of the reporter */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** /finance/adVisit calls: params plus "userId" */
    public final List<Map<String, String>> adVisits = new ArrayList<>();
    /** visit code handed out by /v/ -> video id */
    public final Map<String, Integer> visitCodes = new LinkedHashMap<>();
    /** push server log calls (https://lorrotix.ir/api/saveLog): their params */
    public final List<Map<String, String>> pushLogs = new ArrayList<>();
    /** devices registered with the push server (/api/register): their params */
    public final List<Map<String, String>> pushDevices = new ArrayList<>();
    /** notifications waiting at the push server for the next /api/register (tests put them here):
     *  title, body, notificationId and the keys handed to the tap (message, phone, url, ...) */
    public final List<Map<String, String>> pushQueue = new ArrayList<>();
    /** crash reports sent to /saveLog: their params */
    public final List<Map<String, String>> errorLogs = new ArrayList<>();
    /** uploaded files by URL path, e.g. /media/avatar/2-1.jpg */
    public final Map<String, Media> media = new LinkedHashMap<>();
    /** /loadApp for tests: how many calls answer 502 first; the reply's mt, m and a (0: none) */
    public int loadAppBadGateways, loadAppMessageType, loadAppAccessDenied;
    public String loadAppMessage = "";

    private int nextId = 1000;
    private final Random random = new Random();

    // ---- look-ups for the handlers and the tests ----

    public synchronized User userById(int id) {
        return users.get(id);
    }

    public synchronized User userByName(String username) {
        for (User u : users.values()) if (u.username.equalsIgnoreCase(username)) return u;
        return null;
    }

    /** Any written form of an Iranian mobile (09.., +989.., 00989.., 9..) finds its owner. */
    public synchronized User userByMobile(String mobile) {
        String m = normalizeMobile(mobile);
        for (User u : users.values()) if (u.mobile.equals(m)) return u;
        return null;
    }

    public synchronized User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized Video videoByCode(String code) {
        for (Video v : videos.values()) if (v.code.equals(code)) return v;
        return null;
    }

    public synchronized int likeCount(int videoId) {
        Set<Integer> s = likes.get(videoId);
        return s == null ? 0 : s.size();
    }

    public synchronized boolean likes(int userId, int videoId) {
        Set<Integer> s = likes.get(videoId);
        return s != null && s.contains(userId);
    }

    public synchronized boolean isFollowing(int followerId, int userId) {
        Set<Integer> s = follows.get(followerId);
        return s != null && s.contains(userId);
    }

    public synchronized int followerCount(int userId) {
        int n = 0;
        for (Set<Integer> s : follows.values()) if (s.contains(userId)) n++;
        return n;
    }

    public synchronized int followingCount(int userId) {
        Set<Integer> s = follows.get(userId);
        return s == null ? 0 : s.size();
    }

    /** Comments of a video in posting order; replyTo 0 gives the top-level ones. */
    public synchronized List<Comment> commentsOf(int videoId, int replyTo) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments) if (c.videoId == videoId && c.replyTo == replyTo) l.add(c);
        return l;
    }

    public synchronized int coins(int userId) {
        int n = 0;
        for (CoinLog c : coinLogs) if (c.userId == userId) n += c.coin;
        return n;
    }

    /** The code waiting for this mobile to be verified ("" when none). */
    public synchronized String verifyCode(String mobile) {
        User u = userByMobile(mobile);
        return u == null ? null : u.verifyCode;
    }

    // ---- changes used by the handlers ----

    synchronized int newId() {
        return ++nextId;
    }

    synchronized String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    synchronized String newCode() {
        return String.valueOf(10000 + random.nextInt(90000));
    }

    static String normalizeMobile(String m) {
        String d = m == null ? "" : m.replaceAll("[^0-9]", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    // ---- seeding ----

    /** Reads the seed file: system property stub.data, else ${user.dir}/stubs/server/data.json. */
    @SuppressWarnings("unchecked")
    public static State load() {
        String path = System.getProperty("stub.data",
                System.getProperty("user.dir") + "/stubs/server/data.json");
        try {
            State s = new State();
            s.seed((Map<String, Object>) Json.parse(Files.readString(Path.of(path), StandardCharsets.UTF_8)));
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot read seed file " + path, e);
        }
    }

    @SuppressWarnings("unchecked")
    private void seed(Map<String, Object> d) {
        config = (Map<String, Object>) d.get("config");
        for (Map<String, Object> m : list(d, "users")) {
            User u = new User();
            u.id = num(m, "id", 0);
            u.username = str(m, "username", "");
            u.name = str(m, "name", u.username);
            u.mobile = normalizeMobile(str(m, "mobile", ""));
            u.password = str(m, "password", "");
            u.bio = str(m, "bio", "");
            u.mail = str(m, "mail", "");
            u.birthday = str(m, "birthday", "");
            u.gender = str(m, "gender", "");
            u.reagentCode = str(m, "reagentCode", "");
            u.verifyCode = str(m, "verifyCode", "");
            u.official = bool(m, "official");
            u.publisher = bool(m, "publisher");
            u.status = num(m, "status", 1);
            u.supply = num(m, "supply", 0);
            u.level = num(m, "level", 1);
            u.notifications = num(m, "notifications", 0);
            users.put(u.id, u);
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) d.get("tokens")).entrySet())
            tokens.put(e.getKey(), ((Number) e.getValue()).intValue());
        for (Map<String, Object> m : list(d, "categories")) categories.add(named(m));
        for (Map<String, Object> m : list(d, "playlists")) {
            Playlist p = new Playlist();
            p.id = num(m, "id", 0);
            p.userId = num(m, "userId", 0);
            p.title = str(m, "title", "");
            playlists.add(p);
        }
        for (Map<String, Object> m : list(d, "sections")) {
            Section s = new Section();
            s.id = num(m, "id", 0);
            s.title = str(m, "title", "");
            for (Object o : (List<Object>) m.get("videos")) s.videoCodes.add((String) o);
            sections.add(s);
        }
        for (Map<String, Object> m : list(d, "videos")) {
            Video v = new Video();
            v.id = num(m, "id", 0);
            v.code = str(m, "code", "");
            v.userId = num(m, "userId", 0);
            v.title = str(m, "title", "");
            v.description = str(m, "description", "");
            v.categoryId = num(m, "categoryId", 0);
            v.playlistId = num(m, "playlistId", 0);
            v.status = num(m, "status", 1);
            v.visits = num(m, "visits", 0);
            v.duration = num(m, "duration", 0);
            v.allowDownload = bool(m, "allowDownload");
            v.date = str(m, "date", "");
            v.time = str(m, "time", "");
            for (Object o : (List<Object>) m.get("tags")) v.tags.add((String) o);
            videos.put(v.id, v);
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) d.get("likes")).entrySet())
            likes.put(Integer.parseInt(e.getKey()), new LinkedHashSet<>(ints(e.getValue())));
        for (Map.Entry<String, Object> e : ((Map<String, Object>) d.get("watchLater")).entrySet())
            watchLater.put(Integer.parseInt(e.getKey()), new ArrayList<>(ints(e.getValue())));
        for (Object o : (List<Object>) d.get("follows")) {
            List<Integer> pair = ints(o);
            follows.computeIfAbsent(pair.get(0), k -> new LinkedHashSet<>()).add(pair.get(1));
        }
        for (Map<String, Object> m : list(d, "comments")) {
            Comment c = new Comment();
            c.id = num(m, "id", 0);
            c.videoId = num(m, "videoId", 0);
            c.userId = num(m, "userId", 0);
            c.replyTo = num(m, "replyTo", 0);
            c.body = str(m, "body", "");
            c.date = str(m, "date", "");
            c.time = str(m, "time", "");
            comments.add(c);
        }
        for (Map<String, Object> m : list(d, "coinLogs")) {
            CoinLog c = new CoinLog();
            c.userId = num(m, "userId", 0);
            c.coin = num(m, "coin", 0);
            c.title = str(m, "title", "");
            coinLogs.add(c);
        }
        banners.addAll(list(d, "banners"));
        feed.addAll(list(d, "feed"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> d, String k) {
        Object o = d.get(k);
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> ints(Object o) {
        List<Integer> l = new ArrayList<>();
        for (Object x : (List<Object>) o) l.add(((Number) x).intValue());
        return l;
    }

    private static Named named(Map<String, Object> m) {
        Named n = new Named();
        n.id = num(m, "id", 0);
        n.name = str(m, "name", "");
        return n;
    }

    static String str(Map<String, Object> m, String k, String def) {
        Object o = m.get(k);
        return o == null ? def : o.toString();
    }

    static int num(Map<String, Object> m, String k, int def) {
        Object o = m.get(k);
        return o instanceof Number ? ((Number) o).intValue() : def;
    }

    static boolean bool(Map<String, Object> m, String k) {
        return Boolean.TRUE.equals(m.get(k));
    }
}
