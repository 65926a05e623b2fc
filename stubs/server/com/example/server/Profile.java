// Part of the backend stand-in: the student's profile (read, save, avatar upload, phone change), the
// lists its pickers offer (areas, schools, grades, classes; data/areas.json, schools.json,
// grades.json, classes.json) and the customer-service helper (data/service_tips.json).
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

final class Profile {
    private final Backend b;
    private final JsonArray areas = read("areas.json").getAsJsonArray();
    private final JsonArray schools = read("schools.json").getAsJsonArray();
    private final JsonArray grades = read("grades.json").getAsJsonArray();
    private final JsonArray classes = read("classes.json").getAsJsonArray();
    private final JsonObject service = read("service_tips.json").getAsJsonObject();

    private Profile(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        Profile p = new Profile(b);
        b.route("student/find_by_token", p::findByToken);
        b.route("student/upd_save_student", p::save);
        b.route("exam/file/upload", p::upload);
        b.route("sso/student/telephone/code/send", p::phoneCode);
        b.route("sso/student/telephone/update", p::changePhone);
        b.route("common/area/findAllList", call -> Backend.ok(p.areas));
        b.route("common/school/findSchoolByAreaId", p::schools);
        b.route("common/grade/findAllGrade", p::grades);
        b.route("common/classes/findAllClasses", call -> Backend.ok(p.classes));
        b.route("user/msg/list", p::serviceTips);
        b.route("user/msg/single", p::serviceReply);
    }

    private static JsonObject notLoggedIn() {
        return Backend.reply(401, "登录已失效，请重新登录", null);
    }

    // ---- profile -------------------------------------------------------------------------------

    /** The logged-in student's profile, in the shape of the app's BaseUserInfoBean.Data. */
    private JsonObject findByToken(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        synchronized (b) {
            JsonObject p = profile(account);
            JsonObject data = new JsonObject();
            data.addProperty("id", account.get("id").getAsLong());
            data.addProperty("studentNo", text(account, "studentNo"));
            data.addProperty("realname", text(account, "realname"));
            data.addProperty("avatar", text(account, "avatar"));
            data.addProperty("telephone", text(account, "telephone"));
            data.addProperty("isOverdue", String.valueOf(Vip.state(account)));
            data.addProperty("suiteEndTime", text(account, "suiteEndTime"));
            data.addProperty("gradeId", number(account, "gradeId"));
            data.addProperty("gradeName", text(account, "gradeName"));
            data.addProperty("studentLd", text(p, "studentLd"));
            data.addProperty("parentTel", text(p, "parentTel"));
            data.addProperty("schoolId", number(p, "schoolId"));
            data.addProperty("schoolName", text(p, "schoolName"));
            data.addProperty("classesId2", p.has("classesId") ? p.get("classesId").getAsString() : null);
            data.addProperty("classesName2", text(p, "classesName"));
            data.addProperty("teacherName", text(p, "teacherName"));
            data.addProperty("teacherTel", text(p, "teacherTel"));
            data.addProperty("regionProvinceCode", number(p, "regionProvinceCode"));
            data.addProperty("regionProvinceName", text(p, "regionProvinceName"));
            data.addProperty("regionCityCode", number(p, "regionCityCode"));
            data.addProperty("regionCityName", text(p, "regionCityName"));
            data.addProperty("regionDistrictId", number(p, "regionDistrictId"));
            data.addProperty("regionDistrictName", text(p, "regionDistrictName"));
            return Backend.ok(data);
        }
    }

    /**
     * Saves the fields sent (the others keep their values). Every field is checked before any is
     * stored. A profile with a grade counts as complete (isImprove 1).
     */
    private JsonObject save(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        synchronized (b) {
            JsonObject next = profile(account).deepCopy();
            String realname = call.param("realname");
            if (realname != null && realname.trim().length() > 20) return Backend.reply(500, "姓名不能超过20个字", null);
            String pid = call.param("pid");
            if (present(pid) && !pid.trim().matches("\\d{15}|\\d{17}[\\dXx]")) {
                return Backend.reply(500, "身份证号格式不正确", null);
            }
            String parentTel = call.param("parentTel");
            if (present(parentTel) && !isPhone(parentTel.trim())) return Backend.reply(500, "家长电话格式不正确", null);
            String teacherTel = call.param("teacherTel");
            if (present(teacherTel) && !isPhone(teacherTel.trim())) return Backend.reply(500, "老师手机号格式不正确", null);
            String telephone = call.param("telephone");
            if (present(telephone)) {
                telephone = telephone.trim();
                if (!isPhone(telephone)) return Backend.reply(500, "手机号格式不正确", null);
                if (takenByOther(telephone, account)) return Backend.reply(500, "该手机号已被其他账号绑定", null);
            }

            String districtParam = call.param("regionDistrictId");
            if (present(districtParam) && !"0".equals(districtParam.trim())) {
                if (!setRegion(next, parseLong(districtParam))) return Backend.reply(500, "所选地区不存在", null);
            }
            String schoolParam = call.param("schoolId");
            if (present(schoolParam)) {
                JsonObject school = byId(schools, "id", parseLong(schoolParam));
                if (school == null) return Backend.reply(500, "所选学校不存在", null);
                long schoolArea = school.get("areaId").getAsLong();
                if (present(districtParam) && !"0".equals(districtParam.trim()) && parseLong(districtParam) != schoolArea) {
                    return Backend.reply(500, "所选学校不在所选地区", null);
                }
                setRegion(next, schoolArea);
                next.addProperty("schoolId", school.get("id").getAsLong());
                next.addProperty("schoolName", school.get("schoolName").getAsString());
            } else if (present(districtParam) && next.has("schoolId")) {
                // A school of another district no longer fits.
                JsonObject school = byId(schools, "id", next.get("schoolId").getAsLong());
                if (school == null || school.get("areaId").getAsLong() != number(next, "regionDistrictId")) {
                    next.remove("schoolId");
                    next.remove("schoolName");
                }
            }
            JsonObject grade = null;
            String gradeParam = call.param("gradeId");
            if (present(gradeParam)) {
                grade = byId(grades, "gradeId", parseLong(gradeParam));
                if (grade == null) return Backend.reply(500, "所选年级不存在", null);
            }
            String classParam = call.param("classesId");
            if (present(classParam)) {
                JsonObject classes = byId(this.classes, "classesId", parseLong(classParam));
                if (classes == null) return Backend.reply(500, "所选班级不存在", null);
                next.addProperty("classesId", classes.get("classesId").getAsLong());
                next.addProperty("classesName", classes.get("classesName").getAsString());
            }
            if (present(pid)) next.addProperty("studentLd", pid.trim().toUpperCase());
            if (present(parentTel)) next.addProperty("parentTel", parentTel.trim());
            if (present(call.param("teacherName"))) next.addProperty("teacherName", call.param("teacherName").trim());
            if (present(teacherTel)) next.addProperty("teacherTel", teacherTel.trim());

            // Everything checked: store.
            account.add("profile", next);
            if (present(realname)) account.addProperty("realname", realname.trim());
            if (present(telephone)) setPhone(account, telephone);
            if (grade != null) {
                account.addProperty("gradeId", grade.get("gradeId").getAsString());
                account.addProperty("gradeName", grade.get("gradeName").getAsString());
            }
            if (present(call.param("avatar"))) account.addProperty("avatar", call.param("avatar").trim());
            if (present(text(account, "gradeId"))) account.addProperty("isImprove", 1);
            return Backend.ok(null);
        }
    }

    /** Keeps the picture sent as part "file"; the reply's data is the address it is served at. */
    private JsonObject upload(Backend.Call call) {
        if (b.account(call) == null) return notLoggedIn();
        Backend.Upload file = call.files.get("file");
        if (file == null || file.bytes.length == 0) return Backend.reply(500, "请选择要上传的图片", null);
        return Backend.ok(new JsonPrimitive(b.store(file)));
    }

    /** A code to the phone that is to replace the account's one. */
    private JsonObject phoneCode(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        String phone = call.param("telephone");
        if (!isPhone(phone)) return Backend.reply(500, "手机号格式不正确", null);
        synchronized (b) {
            if (phone.equals(text(account, "telephone"))) return Backend.reply(500, "新手机号不能与当前手机号相同", null);
            if (takenByOther(phone, account)) return Backend.reply(500, "该手机号已被其他账号绑定", null);
        }
        b.issueCode(phone);
        return Backend.ok(null);
    }

    private JsonObject changePhone(Backend.Call call) {
        JsonObject account = b.account(call);
        if (account == null) return notLoggedIn();
        String phone = call.param("telephone");
        if (!isPhone(phone)) return Backend.reply(500, "手机号格式不正确", null);
        synchronized (b) {
            if (takenByOther(phone, account)) return Backend.reply(500, "该手机号已被其他账号绑定", null);
            if (!b.useCode(phone, call.param("code"))) return Backend.reply(500, "验证码错误", null);
            setPhone(account, phone);
        }
        return Backend.ok(null);
    }

    // ---- lists ---------------------------------------------------------------------------------

    /** The schools of a district; gradePeriod 1/2/3 (primary, junior, senior) narrows them, 0 or none not. */
    private JsonObject schools(Backend.Call call) {
        long area = parseLong(call.param("areaId"));
        long period = parseLong(call.param("gradePeriod"));
        JsonArray list = new JsonArray();
        for (JsonElement e : schools) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("areaId").getAsLong() != area) continue;
            if (period > 0 && !s.get("gradePeriods").getAsJsonArray().contains(new JsonPrimitive(period))) continue;
            JsonObject out = new JsonObject();
            out.add("id", s.get("id"));
            out.add("schoolName", s.get("schoolName"));
            list.add(out);
        }
        return Backend.ok(list);
    }

    /** The grades of a school stage (1 primary, 2 junior, 3 senior); 0 or none: all of them. */
    private JsonObject grades(Backend.Call call) {
        long stage = parseLong(call.param("stageType"));
        JsonArray list = new JsonArray();
        for (JsonElement e : grades) {
            JsonObject g = e.getAsJsonObject();
            if (stage > 0 && g.get("stageType").getAsLong() != stage) continue;
            JsonObject out = new JsonObject();
            out.add("gradeId", g.get("gradeId"));
            out.add("gradeName", g.get("gradeName"));
            list.add(out);
        }
        return Backend.ok(list);
    }

    // ---- customer service ----------------------------------------------------------------------

    /** The opening card: the greeting and the common questions (each with its answer). */
    private JsonObject serviceTips(Backend.Call call) {
        if (!service.get("msgType").getAsString().equals(call.param("msgType"))) {
            return Backend.reply(500, "不支持的消息类型", null);
        }
        return Backend.ok(card(service.get("greeting").getAsString()));
    }

    /**
     * The answer to a question: the common question it names, or else the first whose words (or
     * keywords) occur in it. Nothing found: a card with the common questions to choose from.
     */
    private JsonObject serviceReply(Backend.Call call) {
        if (!service.get("msgType").getAsString().equals(call.param("msgType"))) {
            return Backend.reply(500, "不支持的消息类型", null);
        }
        String asked = call.param("msgTitle") == null ? "" : call.param("msgTitle").trim();
        if (asked.isEmpty()) return Backend.reply(500, "请输入您的问题", null);
        JsonObject found = null;
        for (JsonElement e : service.getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("msgTitle").getAsString().equals(asked)) found = e.getAsJsonObject();
        }
        if (found == null) {
            for (JsonElement e : service.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                String title = q.get("msgTitle").getAsString().replaceAll("[？?]", "");
                boolean match = asked.contains(title) || title.contains(asked.replaceAll("[？?]", ""));
                for (JsonElement k : q.getAsJsonArray("keywords")) {
                    match = match || asked.toLowerCase().contains(k.getAsString().toLowerCase());
                }
                if (match) {
                    found = q;
                    break;
                }
            }
        }
        if (found == null) return Backend.ok(card(service.get("notFound").getAsString()));
        JsonObject data = message(found);
        data.addProperty("itemType", 2);
        return Backend.ok(data);
    }

    private JsonObject card(String title) {
        JsonObject data = new JsonObject();
        data.addProperty("id", 0);
        data.addProperty("msgTitle", title);
        data.add("msgContent", null);
        JsonArray list = new JsonArray();
        for (JsonElement e : service.getAsJsonArray("questions")) list.add(message(e.getAsJsonObject()));
        data.add("list", list);
        data.addProperty("itemType", 1);
        return data;
    }

    private static JsonObject message(JsonObject q) {
        JsonObject m = new JsonObject();
        m.add("id", q.get("id"));
        m.add("msgTitle", q.get("msgTitle"));
        m.add("msgContent", q.get("msgContent"));
        m.add("list", new JsonArray());
        m.addProperty("itemType", 1);
        return m;
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static JsonObject profile(JsonObject account) {
        if (!account.has("profile")) account.add("profile", new JsonObject());
        return account.getAsJsonObject("profile");
    }

    /** Sets the province, city and district of a district id; false if no such district. */
    private boolean setRegion(JsonObject profile, long districtId) {
        for (JsonElement pe : areas) {
            JsonObject province = pe.getAsJsonObject();
            for (JsonElement ce : province.getAsJsonArray("cityList")) {
                JsonObject city = ce.getAsJsonObject();
                for (JsonElement de : city.getAsJsonArray("areaList")) {
                    JsonObject district = de.getAsJsonObject();
                    if (district.get("id").getAsLong() == districtId) {
                        profile.add("regionProvinceCode", province.get("id"));
                        profile.add("regionProvinceName", province.get("name"));
                        profile.add("regionCityCode", city.get("id"));
                        profile.add("regionCityName", city.get("name"));
                        profile.add("regionDistrictId", district.get("id"));
                        profile.add("regionDistrictName", district.get("name"));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean takenByOther(String phone, JsonObject account) {
        JsonObject owner = Accounts.find(b, phone);
        return owner != null && owner != account;
    }

    private static void setPhone(JsonObject account, String phone) {
        if (text(account, "telephone").equals(text(account, "username"))) account.addProperty("username", phone);
        account.addProperty("telephone", phone);
    }

    private static JsonObject byId(JsonArray list, String key, long id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean present(String value) {
        return value != null && !value.trim().isEmpty();
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A stored id as a number; 0 when unset or empty. */
    private static long number(JsonObject o, String key) {
        String t = text(o, key);
        return t.isEmpty() ? 0 : parseLong(t);
    }

    private static JsonElement read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data", name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
