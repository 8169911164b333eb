// Replacement server for the tests and the start command (not the real service): the JSON
// endpoints the app calls (shared/inventory/api.md). Every answer is computed from State and the
// request; field names and shapes follow what the app's code reads.
package stubs.server;

import static stubs.server.Json.obj;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.State.Comment;
import stubs.server.State.Playlist;
import stubs.server.State.User;
import stubs.server.State.Video;

final class Api {
    static final String MEDIA = "https://videos.example/media";

    static final String LOGIN_FIRST = "ابتدا وارد حساب کاربری خود شوید";
    static final String WRONG_LOGIN = "نام کاربری یا رمز عبور اشتباه است";
    static final String MOBILE_TAKEN = "این شماره موبایل قبلا ثبت شده است";
    static final String INVALID_MOBILE = "شماره موبایل معتبر نیست";
    static final String SHORT_PASS = "رمز عبور باید حداقل ۶ حرف باشد";
    static final String NAME_REQUIRED = "نام را وارد کنید";
    static final String WRONG_CODE = "کد تایید اشتباه است";
    static final String ALREADY_VERIFIED = "شماره موبایل شما قبلا تایید شده است";
    static final String WRONG_OLD_PASS = "رمز عبور فعلی اشتباه است";
    static final String PASS_MISMATCH = "تکرار رمز عبور با رمز جدید یکسان نیست";
    static final String USERNAME_TAKEN = "این نام کاربری قبلا انتخاب شده است";
    static final String USERNAME_INVALID = "نام کاربری باید دست کم ۳ حرف از حروف انگلیسی، عدد، نقطه یا _ باشد";
    static final String VIDEO_NOT_FOUND = "ویدیو پیدا نشد";
    static final String NOT_OWNER = "این ویدیو متعلق به شما نیست";
    static final String STATUS_FIXED = "وضعیت این ویدیو قابل تغییر نیست";
    static final String EMPTY_COMMENT = "متن نظر را وارد کنید";
    static final String COMMENT_NOT_FOUND = "نظر پیدا نشد";
    static final String ALREADY_REPORTED = "قبلا این مورد را گزارش داده‌اید";
    static final String SELF_FOLLOW = "نمی‌توانید خودتان را دنبال کنید";
    static final String USER_NOT_FOUND = "کاربر پیدا نشد";
    static final String NO_FILE = "فایلی ارسال نشد";

    /** A parsed request. params: the form, JSON or multipart text fields; query: the URL's. */
    static final class Req {
        String method = "POST", path = "/";
        boolean json;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class Part {
        final String fileName, type;
        final byte[] bytes;

        Part(String fileName, String type, byte[] bytes) {
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object o) {
            return new Reply(status, "application/json; charset=utf-8",
                    Json.write(o).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    private final State st;

    Api(State st) {
        this.st = st;
    }

    Reply handle(Req r) {
        synchronized (st) {
            Object o = route(r, st.userByToken(r.p("token")));
            return o instanceof Reply ? (Reply) o : Reply.json(200, o);
        }
    }

    // ---- routing ----

    private Object route(Req r, User me) {
        String p = r.path;
        switch (p) {
            case "/loadApp": return loadApp(r, me);
            case "/loginMob": return login(r);
            case "/register": return register(r);
            case "/user/resendCode": return resendCode(me);
            case "/user/verifyMob": return verifyMob(r, me);
            case "/logout": st.tokens.remove(r.p("token")); return ok("");
            case "/userMob/profile": return profile(r, me);
            case "/watchLater": return page(r, me == null ? List.of() : saved(me), "ذخیره شده‌ها", me);
            case "/playlist/getListWithLastVideo": return playlistsOf(r.i("userId", me == null ? 0 : me.id));
            case "/userMob/getForEditProfile": return editProfileData(me);
            case "/userMob/changePassword": return changePassword(r, me);
            case "/userMob/editProfile": return editProfile(r, me);
            case "/userMob/changeAvatar": return changeAvatar(r, me);
            case "/follow/add":
            case "/followMob/add": return follow(r, me);
            case "/feedMob": return feed(me);
            case "/categoryMob/getList": return categories(r);
            case "/my/videos": return myVideos(r, me);
            case "/video/delete": return deleteVideo(r, me);
            case "/videoMob/togglePublish": return togglePublish(r, me);
            case "/favorite/add": return like(r, me);
            case "/comment/getList": return commentList(r, me);
            case "/comment/sendReply": return sendComment(r, me);
            case "/report/send": return report(r, me);
            case "/finance/adVisit": return adVisit(r, me);
            case "/saveLog": st.errorLogs.add(new LinkedHashMap<>(r.params)); return ok("");
            case "/api/saveLog": st.pushLogs.add(new LinkedHashMap<>(r.params)); return ok("");
            case "/api/register": return pushRegister(r);
            default: break;
        }
        if (p.startsWith("/video/")) return videoList(r, me);
        String[] s = p.substring(1).split("/");
        if (s.length == 2) {
            switch (s[0]) {
                case "v": return videoPage(s[1], me);
                default: break;
            }
            switch (s[1]) {
                case "latestVideos":
                case "mostVisited":
                case "mostPopular":
                case "favoritedVideos": return profileList(r, s[0], s[1], me);
                case "following":
                case "followers": return followList(r, s[0], s[1], me);
                case "videos": return obj("v", map(sortNewest(published(v -> owner(v, s[0]))), v -> video(v, me)));
                default: break;
            }
        }
        if (s.length == 3) {
            if (s[1].equals("related") && s[2].equals("videos")) return related(s[0], me);
            if (s[1].equals("palylist") && s[2].equals("videos")) return playlistVideos(r, s[0], me);
            if (s[1].equals("club") && s[2].equals("user-coin")) return userCoins(r, s[0]);
        }
        return Reply.json(404, fail("not found: " + p));
    }

    // ---- push server (lorrotix.ir) ----

    /** Records the device and hands it the notifications waiting in the queue, each once. */
    private Object pushRegister(Req r) {
        st.pushDevices.add(new LinkedHashMap<>(r.params));
        List<Map<String, String>> waiting = new ArrayList<>(st.pushQueue);
        st.pushQueue.clear();
        return obj("notifications", waiting);
    }

    // ---- session ----

    private Object loadApp(Req r, User me) {
        if (st.loadAppBadGateways > 0) {
            st.loadAppBadGateways--;
            return Reply.json(502, fail("bad gateway"));
        }
        Map<String, Object> out = obj("mt", st.loadAppMessageType, "m", st.loadAppMessage, "a", st.loadAppAccessDenied);
        int min = State.num(st.config, "minVersion", 0);
        if (r.i("version", 0) < min) {
            out.put("mt", 2);
            out.put("m", "نسخه جدید فیلو منتشر شده است. لطفا برنامه را به روز کنید");
        }
        String msg = State.str(st.config, "message", "");
        Map<String, Object> inner;
        if (r.p("token").isEmpty()) {
            inner = ok(obj("m", msg, "n", 0, "s", 0, "auw", ad("adWide"), "aub", ad("adBanner"), "sl", ""));
        } else if (me == null) {
            inner = obj("s", false, "d", "INVALID_TOKEN");
        } else {
            inner = ok(obj("m", msg, "n", me.notifications, "s", me.supply, "t", r.p("token"),
                    "pt", pushToken(me), "auw", ad("adWide"), "aub", ad("adBanner"), "sl", "", "us", me.status));
        }
        out.put("d", inner);
        out.put("u", me == null ? 0 : me.notifications);
        out.put("atspv", 0);
        out.put("apvu", "");
        return out;
    }

    private String ad(String k) {
        return State.str(st.config, k, "");
    }

    private Object login(Req r) {
        String name = r.p("usernameMob").trim();
        User u = st.userByName(name);
        if (u == null && name.matches("[+0-9 ]{10,}")) u = st.userByMobile(name);
        if (u == null || !u.password.equals(r.p("passw"))) return fail(WRONG_LOGIN);
        return ok(obj("t", st.newToken(u), "pt", pushToken(u), "is", u.official ? 1 : 0, "i", u.id,
                "u", u.username, "n", u.name, "nc", u.notifications, "ui", avatar(u), "s", u.supply, "us", u.status));
    }

    private Object register(Req r) {
        String name = r.p("name").trim();
        String mob = r.p("mob").trim();
        if (name.isEmpty()) return fail(NAME_REQUIRED);
        if (!mob.matches("^(?:0098|\\+98|0)9[0-9]{9}$")) return fail(INVALID_MOBILE);
        if (r.p("passw").length() < 6) return fail(SHORT_PASS);
        if (st.userByMobile(mob) != null) return fail(MOBILE_TAKEN);
        User u = new User();
        u.id = st.newId();
        u.username = "user" + u.id;
        u.name = name;
        u.mobile = State.normalizeMobile(mob);
        u.password = r.p("passw");
        u.status = 3;
        u.verifyCode = st.newCode();
        u.reagentCode = "F" + u.id;
        st.users.put(u.id, u);
        for (User inviter : st.users.values()) {
            if (!r.p("reagentCode").isEmpty() && inviter != u && inviter.reagentCode.equalsIgnoreCase(r.p("reagentCode")))
                addCoins(inviter.id, State.num(st.config, "inviteCoins", 10), "دعوت دوستان");
        }
        return ok(obj("t", st.newToken(u), "pt", pushToken(u), "i", u.id, "u", u.username, "us", u.status));
    }

    private Object resendCode(User me) {
        if (me == null) return fail(LOGIN_FIRST);
        if (me.status != 3) return fail(ALREADY_VERIFIED);
        me.verifyCode = st.newCode();
        return ok("کد تایید به شماره 0" + me.mobile + " ارسال شد");
    }

    private Object verifyMob(Req r, User me) {
        if (me == null) return fail(LOGIN_FIRST);
        if (me.status != 3) return fail(ALREADY_VERIFIED);
        if (me.verifyCode.isEmpty() || !me.verifyCode.equals(r.p("code").trim())) return fail(WRONG_CODE);
        me.status = 1;
        me.verifyCode = "";
        return ok("شماره موبایل شما تایید شد");
    }

    // ---- profile ----

    private Object profile(Req r, User me) {
        User u = r.i("userId", 0) != 0 ? st.userById(r.i("userId", 0))
                : !r.p("username").isEmpty() ? st.userByName(r.p("username")) : me;
        if (u == null) return obj();
        if (r.p("firstTime").equals("1") && (me == null || me.id != u.id)) u.visits++;
        List<Video> latest = sortNewest(published(v -> v.userId == u.id));
        int views = 0;
        for (Video v : st.videos.values()) if (v.userId == u.id) views += v.visits;
        Map<String, Object> res = obj("u", user(u, me), "vc", latest.size(), "sv", views,
                "hp", playlists(u.id).isEmpty() ? 0 : 1, "fc", st.followerCount(u.id), "ic", st.followingCount(u.id),
                "if", me != null && st.isFollowing(me.id, u.id) ? 1 : 0,
                "lv", map(slice(latest, 1), v -> video(v, me)), "h", latest.size() > pageSize() ? 1 : 0);
        if (me != null && me.id == u.id) res.put("s", u.supply);
        return res;
    }

    private Object profileList(Req r, String name, String kind, User me) {
        User u = name.equals("my") ? me : st.userByName(name);
        if (u == null) return obj("v", List.of(), "h", 0);
        List<Video> l;
        switch (kind) {
            case "mostVisited":
                l = sortNewest(published(v -> v.userId == u.id));
                l.sort(Comparator.comparingInt((Video v) -> -v.visits));
                break;
            case "mostPopular":
                l = sortNewest(published(v -> v.userId == u.id));
                l.sort(Comparator.comparingInt((Video v) -> -st.likeCount(v.id)));
                break;
            case "favoritedVideos":
                l = sortNewest(published(v -> st.likes(u.id, v.id)));
                break;
            default:
                l = sortNewest(published(v -> v.userId == u.id));
        }
        return page(r, l, u.name, me);
    }

    private Object followList(Req r, String name, String kind, User me) {
        User u = name.equals("my") ? me : st.userByName(name);
        List<Map<String, Object>> l = new ArrayList<>();
        if (u == null) return l;
        for (User x : st.users.values()) {
            boolean in = kind.equals("following") ? st.isFollowing(u.id, x.id) : st.isFollowing(x.id, u.id);
            if (in) l.add(user(x, me));
        }
        return slice(l, pageNo(r));
    }

    private Object editProfileData(User me) {
        if (me == null) return obj();
        Map<String, Object> m = obj("i", me.id, "n", me.name, "m", me.mobile, "ma", me.mail, "b", me.bio,
                "u", me.username, "bi", me.birthday, "iu", avatar(me));
        if (!me.gender.isEmpty()) m.put("g", me.gender);
        return m;
    }

    private Object changePassword(Req r, User me) {
        if (me == null) return fail(LOGIN_FIRST);
        if (!me.password.equals(r.p("oldPass"))) return fail(WRONG_OLD_PASS);
        if (r.p("newPass").length() < 6) return fail(SHORT_PASS);
        if (!r.p("newPass").equals(r.p("confirmPass"))) return fail(PASS_MISMATCH);
        me.password = r.p("newPass");
        return ok("رمز عبور تغییر کرد");
    }

    private Object editProfile(Req r, User me) {
        if (me == null) return fail(LOGIN_FIRST);
        String username = r.p("username").trim();
        String mob = State.normalizeMobile(r.p("mob"));
        if (r.p("name").trim().isEmpty()) return fail(NAME_REQUIRED);
        if (!username.matches("[A-Za-z0-9_.]{3,30}")) return fail(USERNAME_INVALID);
        User other = st.userByName(username);
        if (other != null && other != me) return fail(USERNAME_TAKEN);
        if (!mob.matches("9[0-9]{9}")) return fail(INVALID_MOBILE);
        other = st.userByMobile(mob);
        if (other != null && other != me) return fail(MOBILE_TAKEN);
        me.username = username;
        me.name = r.p("name").trim();
        me.mobile = mob;
        me.mail = r.p("mail").trim();
        me.bio = r.p("bio");
        me.birthday = r.p("birthday");
        me.gender = r.p("gender");
        return ok("اطلاعات ذخیره شد");
    }

    private Object changeAvatar(Req r, User me) {
        if (me == null) return fail(LOGIN_FIRST);
        Part f = r.files.get("avatar");
        if (f == null || f.bytes.length == 0) return fail(NO_FILE);
        String path = "/media/avatar/" + me.id + "-" + st.newId() + ".jpg";
        st.media.put(path, new State.Media(f.type == null ? "image/jpeg" : f.type, f.bytes));
        me.avatarUrl = "https://videos.example" + path;
        return ok(me.avatarUrl);
    }

    private Object follow(Req r, User me) {
        if (me == null) return fail(LOGIN_FIRST);
        User u = st.userById(r.i("userId", 0));
        if (u == null) return fail(USER_NOT_FOUND);
        if (u.id == me.id) return fail(SELF_FOLLOW);
        java.util.Set<Integer> mine = st.follows.computeIfAbsent(me.id, k -> new LinkedHashSet<>());
        boolean now = !mine.remove(u.id);
        if (now) mine.add(u.id);
        return ok(now ? 1 : 0);
    }

    // ---- videos and lists ----

    private Object feed(User me) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> def : st.feed) {
            String src = State.str(def, "source", "latest");
            int max = State.num(def, "max", pageSize());
            Object data;
            if (src.equals("publishers")) {
                List<Object> users = new ArrayList<>();
                for (User u : st.users.values()) if (u.publisher && (me == null || me.id != u.id)) users.add(user(u, me));
                data = users;
            } else if (src.equals("banners")) {
                data = map(st.banners, this::banner);
            } else if (src.equals("banner")) {
                data = st.banners.isEmpty() ? null : banner(st.banners.get(0));
            } else if (src.equals("web")) {
                data = State.str(def, "url", "");
            } else {
                List<Video> l = src.equals("following") ? following(me) : src.equals("popular") ? popular()
                        : src.equals("suggest") ? mostVisited()
                        : src.startsWith("category:") ? sortNewest(published(v -> v.categoryId == Integer.parseInt(src.substring(9))))
                        : sortNewest(published(v -> true));
                data = map(l.subList(0, Math.min(max, l.size())), v -> video(v, me));
            }
            if (data == null || data instanceof List && ((List<?>) data).isEmpty() || "".equals(data)) continue;
            rows.add(obj("t", State.str(def, "t", ""), "dt", State.num(def, "dt", 2), "d", data,
                    "a", State.str(def, "a", ""), "at", State.str(def, "at", ""), "l", "", "b", "", "bc", "",
                    "tc", "", "ac", "", "ad", "", "h", State.num(def, "h", 0), "is", State.num(def, "is", 0)));
        }
        return rows;
    }

    private Object categories(Req r) {
        if (r.i("page", 1) > 1) return List.of();
        List<Object> l = new ArrayList<>();
        for (State.Named c : st.categories) l.add(obj("i", c.id, "n", c.name, "iu", MEDIA + "/img/category-" + c.id + ".png"));
        return l;
    }

    /** The list paths of ListVideoFragment / SearchListFragment (V3, Q2) and deep links under /video/. */
    private Object videoList(Req r, User me) {
        String p = r.path;
        String title = null;
        List<Video> l;
        if (p.equals("/video/suggest")) {
            l = popular();
        } else if (p.equals("/video/following")) {
            l = following(me);
        } else if (p.equals("/video/madeInFilo")) {
            l = sortNewest(published(v -> st.userById(v.userId).official));
        } else if (p.equals("/video/section")) {
            int id = parse(r.query.get("i"));
            l = new ArrayList<>();
            for (State.Section s : st.sections) {
                if (s.id != id) continue;
                title = s.title;
                for (String code : s.videoCodes) {
                    Video v = st.videoByCode(code);
                    if (v != null && v.status == 1) l.add(v);
                }
            }
        } else if (p.equals("/video/search")) {
            String q = Objects.toString(r.query.get("s"), "").trim();
            title = q;
            l = search(q);
        } else if (p.startsWith("/video/category/")) {
            int id = parse(p.substring(16));
            for (State.Named c : st.categories) if (c.id == id) title = c.name;
            l = sortNewest(published(v -> v.categoryId == id));
        } else if (p.startsWith("/video/tag/")) {
            String tag = p.substring(11);
            title = "#" + tag;
            l = sortNewest(published(v -> v.tags.stream().anyMatch(t -> t.equalsIgnoreCase(tag))));
        } else if (p.startsWith("/video/playlist/")) {
            int id = parse(p.substring(16));
            Playlist pl = playlist(id);
            title = pl == null ? null : pl.title;
            l = published(v -> v.playlistId == id && id != 0);
        } else {
            l = sortNewest(published(v -> true));   // /video/filmak and any other /video/... deep link
        }
        return page(r, l, title, me);
    }

    private Object myVideos(Req r, User me) {
        if (me == null) return obj("v", List.of());
        int status = r.i("status", 0), pl = r.i("playlist", 0);
        String title = r.p("title").trim().toLowerCase(Locale.ROOT);
        List<Video> l = new ArrayList<>();
        // playlist 0: any; -1 (MyVideoAdapter's "no playlist"): the videos in none
        for (Video v : st.videos.values()) {
            if (v.userId == me.id && (status == 0 || v.status == status) && (pl == 0 || v.playlistId == Math.max(pl, 0))
                    && (title.isEmpty() || v.title.toLowerCase(Locale.ROOT).contains(title))) l.add(v);
        }
        sortNewest(l);
        if (r.p("filter").equals("old")) java.util.Collections.reverse(l);
        Video only = r.query.containsKey("vc") ? st.videoByCode(r.query.get("vc")) : null;
        if (only != null && only.userId == me.id) l = new ArrayList<>(List.of(only));
        Map<String, Object> res = obj("v", map(slice(l, pageNo(r)), v -> video(v, me)));
        if (pageNo(r) == 1) {
            res.put("pl", map(playlists(me.id), this::playlistJson));
            List<Object> vs = new ArrayList<>();
            vs.add(obj("i", 0, "t", "همه"));
            for (int s : new int[]{1, 2, 8}) vs.add(obj("i", s, "t", statusTitle(s)));
            res.put("vs", vs);
        }
        return res;
    }

    private Object videoPage(String code, User me) {
        Video v = st.videoByCode(code);
        if (v == null || v.status != 1 && (me == null || me.id != v.userId)) return Reply.json(404, fail(VIDEO_NOT_FOUND));
        v.visits++;
        String visit = "vc" + st.newId();
        st.visitCodes.put(visit, v.id);
        List<String> mentions = new ArrayList<>();
        Matcher m = Pattern.compile("@([A-Za-z0-9_.]+)").matcher(v.description);
        while (m.find()) if (st.userByName(m.group(1)) != null) mentions.add(m.group(1));
        // "ht": the #hashtags written in the description (the app spans each "#tag" it names)
        List<String> hashtags = new ArrayList<>();
        Matcher h = Pattern.compile("#([\\p{L}\\p{N}_]+)").matcher(v.description);
        while (h.find()) hashtags.add(h.group(1));
        Map<String, Object> res = obj("v", video(v, me), "vc", visit, "av", 5000,
                "if", me != null && st.isFollowing(me.id, v.userId) ? 1 : 0,
                "il", me != null && st.likes(me.id, v.id) ? 1 : 0, "ht", hashtags, "m", mentions);
        List<Video> inList = v.playlistId == 0 ? List.of() : published(x -> x.playlistId == v.playlistId);
        List<Video> sug = popular();
        sug.remove(v);
        res.put("ha", ad("adBanner").isEmpty() ? 0 : 1);
        res.put("cd", me != null && me.id == v.userId ? 1 : 0);
        res.put("s", map(sug.subList(0, Math.min(6, sug.size())), x -> video(x, me)));
        res.put("vr", Math.max(0, inList.indexOf(v)));
        res.put("r", List.of("240", "360", "480", "720"));
        return res;
    }

    private Object related(String id, User me) {
        Video v = st.videos.get(parse(id));
        if (v == null) return List.of();
        List<Video> l = sortNewest(published(x -> x != v && x.categoryId == v.categoryId));
        l.addAll(sortNewest(published(x -> x != v && x.categoryId != v.categoryId)));
        return map(slice(l, 1), x -> video(x, me));
    }

    private Object playlistVideos(Req r, String id, User me) {
        Video v = st.videos.get(parse(id));
        int pid = r.p("playlistId").isEmpty() ? (v == null ? 0 : v.playlistId) : r.i("playlistId", 0);
        Playlist pl = playlist(pid);
        if (pl == null) return obj("pv", List.of());
        return obj("pl", playlistJson(pl), "pv", map(published(x -> x.playlistId == pid), x -> video(x, me)));
    }

    private Object deleteVideo(Req r, User me) {
        if (me == null) return fail(LOGIN_FIRST);
        Video v = st.videos.get(r.i("id", 0));
        if (v == null) return fail(VIDEO_NOT_FOUND);
        if (v.userId != me.id) return fail(NOT_OWNER);
        st.videos.remove(v.id);
        st.likes.remove(v.id);
        st.comments.removeIf(c -> c.videoId == v.id);
        for (List<Integer> l : st.watchLater.values()) l.remove(Integer.valueOf(v.id));
        return obj("s", true, "m", "ویدیو حذف شد");
    }

    private Object togglePublish(Req r, User me) {
        if (me == null) return fail(LOGIN_FIRST);
        Video v = st.videos.get(r.i("id", 0));
        if (v == null) return fail(VIDEO_NOT_FOUND);
        if (v.userId != me.id) return fail(NOT_OWNER);
        if (v.status != 1 && v.status != 8) return fail(STATUS_FIXED);
        v.status = v.status == 1 ? 8 : 1;
        return ok("");
    }

    private Object like(Req r, User me) {
        if (me == null) return fail(LOGIN_FIRST);
        Video v = st.videos.get(r.i("videoId", 0));
        if (v == null) return fail(VIDEO_NOT_FOUND);
        java.util.Set<Integer> s = st.likes.computeIfAbsent(v.id, k -> new LinkedHashSet<>());
        if (!s.remove(me.id)) s.add(me.id);
        return ok(s.size());
    }

    // ---- comments and reports ----

    private Object commentList(Req r, User me) {
        return map(slice(st.commentsOf(parse(r.p("vId")), 0), pageNo(r)), this::comment);
    }

    private Object sendComment(Req r, User me) {
        if (me == null) return fail(LOGIN_FIRST);
        Video v = st.videos.get(parse(r.p("vId")));
        if (v == null) return fail(VIDEO_NOT_FOUND);
        if (r.p("b").trim().isEmpty()) return fail(EMPTY_COMMENT);
        Comment c = new Comment();
        c.id = st.newId();
        c.videoId = v.id;
        c.userId = me.id;
        c.body = r.p("b").trim();
        c.date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        c.time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        st.comments.add(c);
        return ok(comment(c));
    }

    private Object report(Req r, User me) {
        if (me == null) return fail(LOGIN_FIRST);
        if (!st.videos.containsKey(r.i("videoId", 0))) return fail(VIDEO_NOT_FOUND);
        if (!r.p("commentId").isEmpty() && comment(r.i("commentId", 0)) == null) return fail(COMMENT_NOT_FOUND);
        for (Map<String, String> x : st.reports) {
            if (x.get("userId").equals("" + me.id) && x.get("videoId").equals(r.p("videoId"))
                    && Objects.equals(x.get("commentId"), r.params.get("commentId"))) return fail(ALREADY_REPORTED);
        }
        Map<String, String> rep = new LinkedHashMap<>(r.params);
        rep.remove("token");
        rep.put("userId", "" + me.id);
        st.reports.add(rep);
        return ok("گزارش شما ثبت شد");
    }

    // ---- coins, money, ads ----

    private Object adVisit(Req r, User me) {
        Map<String, String> m = new LinkedHashMap<>(r.params);
        m.remove("token");
        m.put("userId", me == null ? "0" : "" + me.id);
        st.adVisits.add(m);
        return ok("");
    }

    private Object userCoins(Req r, String name) {
        User u = st.userByName(name);
        List<Object> l = new ArrayList<>();
        if (u != null) for (State.CoinLog c : st.coinLogs) if (c.userId == u.id) l.add(0, obj("c", "" + c.coin, "ct", c.title));
        return obj("cu", slice(l, pageNo(r)));
    }

    private void addCoins(int userId, int coin, String title) {
        State.CoinLog c = new State.CoinLog();
        c.userId = userId;
        c.coin = coin;
        c.title = title;
        st.coinLogs.add(c);
    }

    // ---- search ----

    private List<Video> search(String q) {
        String s = q.toLowerCase(Locale.ROOT);
        return sortNewest(published(v -> v.title.toLowerCase(Locale.ROOT).contains(s)
                || v.description.toLowerCase(Locale.ROOT).contains(s)
                || v.tags.stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).contains(s))
                || st.userById(v.userId).name.toLowerCase(Locale.ROOT).contains(s)));
    }

    // ---- JSON views of the state (keys as the app's models read them) ----

    private Map<String, Object> video(Video v, User me) {
        User s = st.userById(v.userId);
        String cat = "";
        for (State.Named c : st.categories) if (c.id == v.categoryId) cat = c.name;
        boolean mine = me != null && me.id == v.userId;
        return obj("i", v.id, "v", v.code, "u", v.userId, "t", v.title, "d", v.description, "f", v.code,
                "hc", 1, "a", v.allowDownload ? 1 : 0, "hw", 0, "ha", 1, "vc", v.visits, "fc", st.likeCount(v.id),
                "w", 640, "h", 360, "fp", 30, "c", v.categoryId, "si", v.status, "m", v.status == 2 ? "ویدیو پس از بررسی منتشر می‌شود" : "",
                "du", v.duration, "s", (v.duration * 40 / 1024) + " MB", "la", "", "ln", "", "ci", 0, "p", v.playlistId,
                "cd", v.date, "ct", v.time, "sn", s.name, "sa", "", "sau", avatar(s), "su", s.username, "cn", cat,
                "sp", s.publisher ? 1 : 0, "st", statusTitle(v.status), "di", 0, "au", "", "sd", 1,
                "vp", MEDIA + "/v", "iu", MEDIA + "/img/" + v.code + ".png", "itu", MEDIA + "/img/" + v.code + "-thumb.png",
                "hu", "", "cm", s.publisher ? 1 : 0, "cad", mine ? 1 : 0, "sco", statusColor(v.status), "ql", "");
    }

    private Map<String, Object> user(User u, User me) {
        int coins = st.coins(u.id);
        Map<String, Object> m = obj("i", u.id, "n", u.name, "u", u.username, "b", u.bio, "is", u.publisher ? 1 : 0,
                "a", "", "iu", avatar(u), "if", me != null && st.isFollowing(me.id, u.id) ? 1 : 0, "ul", u.level,
                "c", coins, "sc", coins, "rc", u.reagentCode, "ut", u.official ? 2 : 1, "ui", u.status, "v", u.visits);
        if (me != null && me.id == u.id) m.put("s", u.supply);
        return m;
    }

    private Map<String, Object> comment(Comment c) {
        User u = st.userById(c.userId);
        return obj("i", c.id, "v", c.videoId, "u", c.userId, "b", c.body, "r", c.replyTo, "c", 1, "cd", c.date,
                "ct", c.time, "sn", u == null ? "" : u.name, "su", u == null ? "" : u.username, "sa", "",
                "sp", u != null && u.publisher ? 1 : 0, "sau", u == null ? "" : avatar(u),
                "rc", st.commentsOf(c.videoId, c.id).size());
    }

    private Map<String, Object> playlistJson(Playlist p) {
        List<Video> l = sortNewest(published(v -> v.playlistId == p.id));
        String last = l.isEmpty() ? "" : l.get(0).code;
        return obj("i", p.id, "t", p.title, "c", p.userId, "vc", l.size(), "vo", last, "f", last, "sd", 1,
                "iu", last.isEmpty() ? "" : MEDIA + "/img/" + last + ".png",
                "itu", last.isEmpty() ? "" : MEDIA + "/img/" + last + "-thumb.png");
    }

    private Map<String, Object> banner(Map<String, Object> b) {
        return obj("t", State.str(b, "title", ""), "iu", MEDIA + "/img/" + State.str(b, "image", "banner") + ".png",
                "a", State.str(b, "action", ""), "h", State.num(b, "height", 0));
    }

    // ---- helpers ----

    static Map<String, Object> ok(Object d) {
        return obj("s", true, "d", d);
    }

    static Map<String, Object> fail(String msg) {
        return obj("s", false, "r", msg);
    }

    private static String statusTitle(int s) {
        return s == 1 ? "فعال" : s == 8 ? "توقف انتشار" : s == 2 ? "در انتظار تایید" : "نامشخص";
    }

    private static String statusColor(int s) {
        return s == 1 ? "#4CAF50" : s == 8 ? "#9E9E9E" : "#FF9800";
    }

    private static String pushToken(User u) {
        return "push-" + u.id;
    }

    static String avatar(User u) {
        return u.avatarUrl.isEmpty() ? MEDIA + "/avatar/" + u.id + ".png" : u.avatarUrl;
    }

    private int pageSize() {
        return State.num(st.config, "pageSize", 10);
    }

    private static int pageNo(Req r) {
        return Math.max(1, r.i("p", 1));
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page (1-based); a page past the end is empty. */
    private <T> List<T> slice(List<T> l, int page) {
        int size = pageSize(), from = Math.max(0, (page - 1) * size);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    /** {"v": page, "h": more pages?, "t": title} — the profile tabs read h, the list screens t. */
    private Map<String, Object> page(Req r, List<Video> l, String title, User me) {
        int p = pageNo(r);
        Map<String, Object> m = obj("v", map(slice(l, p), v -> video(v, me)), "h", l.size() > p * pageSize() ? 1 : 0);
        if (title != null) m.put("t", title);
        return m;
    }

    private <T> List<Object> map(List<T> l, java.util.function.Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : l) out.add(f.apply(t));
        return out;
    }

    private List<Video> published(Predicate<Video> p) {
        List<Video> l = new ArrayList<>();
        for (Video v : st.videos.values()) if (v.status == 1 && p.test(v)) l.add(v);
        return l;
    }

    private static List<Video> sortNewest(List<Video> l) {
        l.sort(Comparator.comparingInt((Video v) -> -v.id));
        return l;
    }

    private List<Video> popular() {
        List<Video> l = mostVisited();
        l.sort(Comparator.comparingInt((Video v) -> -st.likeCount(v.id)));
        return l;
    }

    private List<Video> mostVisited() {
        List<Video> l = sortNewest(published(v -> true));
        l.sort(Comparator.comparingInt((Video v) -> -v.visits));
        return l;
    }

    private List<Video> following(User me) {
        return me == null ? new ArrayList<>() : sortNewest(published(v -> st.isFollowing(me.id, v.userId)));
    }

    private List<Video> saved(User me) {
        List<Video> l = new ArrayList<>();
        for (int id : st.watchLater.getOrDefault(me.id, List.of())) {
            Video v = st.videos.get(id);
            if (v != null && v.status == 1) l.add(v);
        }
        return l;
    }

    private boolean owner(Video v, String username) {
        User u = st.userById(v.userId);
        return u != null && u.username.equalsIgnoreCase(username);
    }

    private List<Playlist> playlists(int userId) {
        List<Playlist> l = new ArrayList<>();
        for (Playlist p : st.playlists) if (p.userId == userId) l.add(p);
        return l;
    }

    private Object playlistsOf(int userId) {
        return map(playlists(userId), this::playlistJson);
    }

    private Playlist playlist(int id) {
        for (Playlist p : st.playlists) if (p.id == id) return p;
        return null;
    }

    private Comment comment(int id) {
        for (Comment c : st.comments) if (c.id == id) return c;
        return null;
    }
}
