/* Part of the backend replacement that stands in for the app's servers (see Backend.java). */
package backend;

import backend.Backend.Access;
import backend.Backend.ApiError;
import backend.Backend.Call;
import backend.State.Application;
import backend.State.Att;
import backend.State.Channel;
import backend.State.Clazz;
import backend.State.Completion;
import backend.State.Device;
import backend.State.Guardian;
import backend.State.Notice;
import backend.State.Order;
import backend.State.Period;
import backend.State.PlayRecord;
import backend.State.School;
import backend.State.Student;
import backend.State.User;
import backend.State.WorkRemind;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The endpoints of the app's current API (ApiService, the "baseUrl:two" attendance calls, the
 * audio upload, the upload token and the picture upload) and of its older API (LegacyApiService),
 * each working on {@link State}. Request fields are read under the names of the app's body classes.
 */
final class Api {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final long MINUTE = 60_000L;
    private final Backend backend;
    private final State s;
    private final SecureRandom random = new SecureRandom();

    Api(Backend backend) {
        this.backend = backend;
        this.s = backend.state;
    }

    void register() {
        Access open = Access.OPEN, session = Access.SESSION;
        // login, registration, SMS
        backend.route("app/auth/login", open, this::login);
        backend.route("user/registered", open, this::register);
        backend.route("user/forgotPassword", open, this::forgotPassword);
        backend.route("user/isRegistered", open, this::isRegistered);
        backend.route("message/sms/sendCode", open, this::sendCode);
        backend.route("message/sms/checkCode", open, this::checkCode);
        backend.route("app/auth/heartbeat", session, this::heartbeat);
        backend.route("untrue/logout", session, this::signOut);
        backend.route("untrue/report", session, c -> s.feedback.add(c.me().id + " " + now()));
        backend.route("parent/unbindDevice", session, this::unbindDevice);
        backend.route("user/updateHeadPortrait", session, this::updateAvatar);
        backend.route("appversion/page", open, c -> mpPage(Collections.singletonList(s.appVersion), 1, 10));
        // schools, classes, children
        backend.route("school/get", session, c -> school(schoolById(c.str("id"))));
        backend.route("school/getByCode", open, c -> school(schoolByCode(c.str("code", "schoolId"))));
        backend.route("school/listByPrincipalId", session, this::schoolsOfPrincipal);
        backend.route("class/listAll", session, c -> classes(schoolById(c.str("id")).id, null));
        backend.route("class/listAllByCode", open, c -> classes(schoolByCode(c.str("code", "schoolId")).id, null));
        backend.route("class/listAllByTeacherId", session, c -> classes(null, c.str("id")));
        backend.route("student/listByParentId", session, this::children);
        backend.route("student/get", session, c -> child(studentById(c.str("id"))));
        backend.route("student/updatecard", session, this::updateCards);
        backend.route("dictionary/runtime/relationType", open, c -> s.relations);
        backend.route("timetable/info/currentday", session, c -> course(c.str("id"), LocalDate.now()));
        backend.route("timetable/info/currentweek", session, this::weekCourses);
        // attendance
        backend.route("checkapp/class/attendance", session, this::controlAttendance);
        backend.route("checkapp/attendance/saveBatch", session, this::saveBatch);
        backend.route("attendanceRecord/listForTeacher", session, this::classStudentAttendance);
        backend.route("attendanceRecord/getTodayAttendanceRecord", session, this::todayRecord);
        backend.route("attendanceRecord/pageForPrincipal", session, this::principalAttendance);
        backend.route("attendanceRecord/teacher/page", session, this::teacherAttendance);
        // notices
        backend.route("notice/receivelist/*", session, this::receiveList);
        backend.route("notice/publishlist/*", session, this::publishList);
        backend.route("notice/hide/*", session, c -> setHidden(c, 1));
        backend.route("notice/cancelhide/*", session, c -> setHidden(c, 0));
        backend.route("notice/del/*", session, this::deleteNotice);
        backend.route("notice/publish", session, this::publish);
        backend.route("notice/listForUser", session, this::listForUser);
        backend.route("notice/unreadcount", session, this::unreadCount);
        backend.route("notice/read", session, this::readNotices);
        // devices and video
        backend.route("device/page", session, this::devices);
        backend.route("device/channels/page", session, this::channels);
        backend.route("device/channels/bindClasses", session, this::bindClasses);
        backend.route("video/config/time/detail2", session, this::openTimes);
        backend.route("video/permission/get", session, this::permission);
        backend.route("business/playRecord/page", session, this::playRecords);
        backend.route("business/playRecord/onlinelist", session, this::onlineList);
        backend.route("api/app/audio/uploadFile", session, this::uploadAudio);
        // packages, payment, orders
        backend.route("setmeal/get", session, this::setmeal);
        backend.route("pay/wx/createOrder", session, this::createWxOrder);
        backend.route("pay/alipay/createOrder", session, this::createAliOrder);
        backend.route("order/page", session, this::orders);
        // enrolment applications
        backend.route("student/apply/add", open, this::applyAdd);
        backend.route("student/apply/page", open, this::applyPage);
        backend.route("student/apply/audit/page", session, this::auditPage);
        backend.route("student/apply/audit", session, this::audit);
        // work reminders
        backend.route("workremind/teacher/page", session, this::teacherReminds);
        backend.route("workremind/principal/page", session, this::principalReminds);
        backend.route("workremind/archive", session, c -> remindAction(c, true));
        backend.route("workremind/complete", session, c -> remindAction(c, false));
        // uploads
        backend.route("oss/getRalrariaUploadToken", session, this::uploadToken);
        backend.route("oss/upload", session, c -> storeFile(c) != null);
        backend.rawRoute("oss/qiniu/upload", this::qiniuUpload);
        backend.rawRoute("oss/files/*", c -> {
            byte[] data = s.files.get(c.param);
            if (data == null) throw new ApiError(404, "no such file");
            return data;
        });
        // older API (LegacyApiService), login and entry screens: whether a phone may still register
        // with the role
        backend.route("user/verifyPhone", open, this::isRegistered);
        // older API (LegacyApiService) of the older video, payment and card screens
        backend.route("video/playDuration", session, c -> {
            List<String> times = openTimeEntries(c.str("id"), ":00", ":59");
            return times.isEmpty() ? null : times;
        });
        backend.route("pay/wx/createOrderString", session, c -> Backend.GSON.toJson(createWxOrder(c)));
        backend.route("student/cards", session, c -> cardChild(c).cards);
        backend.route("student/bindCards", session, this::bindCards);
        // older API (LegacyApiService): attendance, adding a student
        backend.route("attendanceRecord/check", session, this::olderSign);
        backend.route("attendanceRecord/cancelCheck", session, this::olderCancelSign);
        backend.route("attendanceRecord/listForParent", session, this::olderChildMonth);
        backend.route("attendanceRecord/teacher/list", session, this::olderTeacherAttendance);
        backend.route("student/add", session, this::olderAddStudent);
        // older API (LegacyApiService): home, user and account screens
        backend.route("user/info", session, c -> userInfo(c.me(), "", "")); // the older User bean
        backend.route("user/changePwd", session, this::changePwd);
        backend.route("student/updateHeadPortrait", session, this::updateChildAvatar);
    }

    // ---------------------------------------------------------------- login, registration, SMS

    private Object login(Call c) {
        String phone = c.str("username"), pwd = c.str("pwd"), role = c.str("platform");
        if (phone.isEmpty() || pwd.isEmpty()) throw new ApiError(500, "请输入账号和密码");
        User found = null;
        boolean known = false;
        for (User u : s.users) {
            if (!u.phone.equals(phone)) continue;
            known = true;
            if (u.roleId.equals(role)) found = u;
        }
        if (!known) throw new ApiError(7, "账号不存在");
        if (found == null) throw new ApiError(7, "该账号不是所选身份");
        if (!found.pwd.equalsIgnoreCase(pwd)) throw new ApiError(7, "密码错误");
        if (found.cancelled) throw new ApiError(7, "账号已注销");
        found.uuid = c.headers.get("uuid");
        String token = UUID.randomUUID().toString().replace("-", "");
        String token1 = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, found.id);
        s.tokens1.put(token1, found.id);
        return userInfo(found, token, token1);
    }

    private Object register(Call c) {
        String phone = c.str("phone", "mobile"), pwd = c.str("password", "pwd");
        String role = c.str("captchaType", "roleId", "platform");
        checkPhone(phone);
        if (!role.equals("3") && !role.equals("4") && !role.equals("5")) throw new ApiError(500, "请选择身份");
        if (pwd.isEmpty()) throw new ApiError(500, "请输入密码");
        Long until = s.verifiedPhones.get(phone);
        if (until == null || until < System.currentTimeMillis()) throw new ApiError(500, "请先验证手机号");
        if (account(phone, role) != null) throw new ApiError(500, "该手机号已注册");
        User u = new User();
        u.id = s.newId();
        u.phone = phone;
        u.pwd = pwd.toLowerCase();
        u.roleId = role;
        u.name = "用户" + phone.substring(7);
        u.personId = null;
        if (role.equals("3")) {
            // a guardian already on a child's record (seeded or from an approved application)
            // becomes this account's person
            for (Student st : s.students)
                for (Guardian g : st.parents)
                    if (phone.equals(g.phone)) {
                        if (u.personId == null) u.personId = g.personId != null ? g.personId : s.newId();
                        g.personId = u.personId;
                        u.name = g.name;
                        u.schoolId = s.clazz(st.classId).schoolId;
                    }
        }
        if (u.personId == null) u.personId = s.newId();
        s.users.add(u);
        s.verifiedPhones.remove(phone);
        return true;
    }

    private Object forgotPassword(Call c) {
        String phone = c.str("phone", "mobile"), pwd = c.str("newPassword", "password");
        checkPhone(phone);
        if (pwd.isEmpty()) throw new ApiError(500, "请输入新密码");
        List<User> mine = new ArrayList<>();
        for (User u : s.users) if (u.phone.equals(phone)) mine.add(u);
        if (mine.isEmpty()) throw new ApiError(500, "账号不存在");
        useSms(phone, c.str("code", "smsCode"));
        for (User u : mine) u.pwd = pwd.toLowerCase();
        return "修改密码成功";
    }

    private Object isRegistered(Call c) {
        String phone = c.str("phone", "mobile");
        checkPhone(phone);
        if (account(phone, c.str("roleId", "captchaType")) != null) throw new ApiError(500, "该手机号已注册");
        return false;
    }

    /** Stands in for the SMS gateway: the code goes to the log. */
    private Object sendCode(Call c) {
        String phone = c.str("phone", "mobile");
        checkPhone(phone);
        State.Sms sms = new State.Sms();
        sms.code = String.format("%06d", random.nextInt(1_000_000));
        sms.until = System.currentTimeMillis() + 5 * MINUTE;
        s.sms.put(phone, sms);
        System.out.println("[sms] " + phone + " 验证码 " + sms.code);
        return "发送成功";
    }

    private Object checkCode(Call c) {
        String phone = c.str("phone", "mobile");
        useSms(phone, c.str("code", "smsCode"));
        s.verifiedPhones.put(phone, System.currentTimeMillis() + 10 * MINUTE);
        return "验证成功";
    }

    private void useSms(String phone, String code) {
        State.Sms sms = s.sms.get(phone);
        if (sms == null || sms.until < System.currentTimeMillis() || !sms.code.equals(code))
            throw new ApiError(500, "验证码错误或已过期");
        s.sms.remove(phone);
    }

    private static void checkPhone(String phone) {
        if (!PHONE.matcher(phone).matches()) throw new ApiError(500, "请输入正确的手机号");
    }

    private User account(String phone, String role) {
        for (User u : s.users) if (u.phone.equals(phone) && u.roleId.equals(role)) return u;
        return null;
    }

    /** A parent's first heartbeat in a minute while watching counts that minute of viewing for each child with a live period. */
    private Object heartbeat(Call c) {
        User me = c.me();
        long now = System.currentTimeMillis();
        Long last = s.lastHeartbeat.put(me.id, now);
        if (last == null || now - last > 2 * MINUTE) s.onlineSince.put(me.id, now);
        if (!me.roleId.equals("3")) return null;
        // each live player page sends its own heartbeat: a user's viewing counts once per minute
        if (last != null && last / MINUTE == now / MINUTE) return null;
        for (Student st : s.childrenOf(me.personId)) {
            if (s.livePeriod(me.id, st.id) == null) continue;
            PlayRecord rec = null;
            for (PlayRecord r : s.playRecords)
                if (r.userId.equals(me.id) && r.classId.equals(st.classId) && r.date.equals(State.date(0))) rec = r;
            if (rec == null) {
                rec = new PlayRecord();
                rec.userId = me.id;
                rec.parentName = me.name;
                rec.classId = st.classId;
                rec.schoolId = s.clazz(st.classId).schoolId;
                rec.date = State.date(0);
                s.playRecords.add(rec);
            }
            rec.duration += MINUTE;
        }
        return null;
    }

    /** Cancels the account: its sessions end and it can no longer log in. */
    private Object signOut(Call c) {
        c.me().cancelled = true;
        endSessions(c.me().id);
        return true;
    }

    private Object unbindDevice(Call c) {
        User me = c.me();
        String id = c.str("id");
        if (!id.isEmpty() && !id.equals(me.id)) throw new ApiError(500, "无权操作");
        me.uuid = null;
        endSessions(me.id);
        return true;
    }

    private void endSessions(String userId) {
        s.tokens.values().removeIf(userId::equals);
        s.tokens1.values().removeIf(userId::equals);
    }

    private Object updateAvatar(Call c) {
        return c.me().headPortrait = avatarUrl(c);
    }

    /** The picture url a head portrait change sends. */
    private static String avatarUrl(Call c) {
        String url = c.str("headPortrait", "url", "avatar");
        if (url.isEmpty()) throw new ApiError(500, "请上传头像");
        return url;
    }

    // ---------------------------------------------------------------- schools, classes, children

    private School schoolById(String id) {
        School sc = s.school(id);
        if (sc == null) throw new ApiError(500, "学校不存在");
        return sc;
    }

    private School schoolByCode(String code) {
        for (School sc : s.schools) if (sc.code.equalsIgnoreCase(code)) return sc;
        throw new ApiError(500, "学校不存在");
    }

    private Student studentById(String id) {
        Student st = s.student(id);
        if (st == null) throw new ApiError(500, "学生不存在");
        return st;
    }

    private Object schoolsOfPrincipal(Call c) {
        List<Object> list = new ArrayList<>();
        for (School sc : s.schools) if (c.str("id").equals(sc.principalId)) list.add(school(sc));
        return list;
    }

    /** The classes of a school, or those a teacher (person id) teaches, with today's attendance. */
    private Object classes(String schoolId, String teacherId) {
        List<Object> list = new ArrayList<>();
        for (Clazz cl : s.classes)
            if (schoolId != null ? cl.schoolId.equals(schoolId) : cl.teacherIds.contains(teacherId))
                list.add(classEntry(cl, State.date(0)));
        return list;
    }

    private Object children(Call c) {
        List<Object> list = new ArrayList<>();
        for (Student st : s.childrenOf(c.str("id"))) list.add(child(st));
        return list;
    }

    /** The student (studentId or id) whose details the caller changes or reads: a parent only their own child. */
    private Student childToChange(Call c) {
        Student st = studentById(c.str("studentId", "id"));
        User me = c.me();
        if (me.roleId.equals("3") && !s.childrenOf(me.personId).contains(st)) throw new ApiError(500, "无权操作");
        return st;
    }

    private Object updateCards(Call c) {
        Student st = childToChange(c);
        List<String> cards = new ArrayList<>();
        for (String card : c.list("worker", "cards")) {
            String t = card.trim();
            if (t.isEmpty()) throw new ApiError(500, "请输入考勤卡号");
            if (cards.contains(t)) throw new ApiError(500, "该卡号已存在");
            cards.add(t);
        }
        for (String card : cards)
            if (boundElsewhere(st, card)) throw new ApiError(500, "卡号" + card + "已被其他学生绑定");
        st.cards = cards;
        return true;
    }

    /** Whether another student of st's school holds this card. */
    private boolean boundElsewhere(Student st, String card) {
        String schoolId = s.clazz(st.classId).schoolId;
        for (Student other : s.students)
            if (other != st && s.clazz(other.classId).schoolId.equals(schoolId) && other.cards.contains(card)) return true;
        return false;
    }

    /** The day's plan of a class, taking the plans in turn by weekday. */
    private Object course(String classId, LocalDate day) {
        for (State.CoursePlan p : s.courses) {
            if (!p.classId.equals(classId) || p.plans.isEmpty()) continue;
            int week = day.getDayOfWeek().getValue();
            State.DayPlan plan = p.plans.get((week - 1) % p.plans.size());
            List<Object> items = new ArrayList<>();
            for (State.CourseItem i : plan.courses) items.add(map("describe", i.describe, "theme", i.theme));
            return map("classId", classId, "courses", items, "date", day.toString(),
                    "id", classId + day.toString().replace("-", ""), "target", plan.target, "week", week);
        }
        return null;
    }

    private Object weekCourses(Call c) {
        List<Object> list = new ArrayList<>();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        for (int i = 0; i < 7; i++) {
            Object day = course(c.str("id"), monday.plusDays(i));
            if (day != null) list.add(day);
        }
        return list;
    }

    // ---------------------------------------------------------------- attendance

    private Object controlAttendance(Call c) {
        String date = c.str("checkDate", "date");
        List<Object> checks = new ArrayList<>(), notChecks = new ArrayList<>();
        for (Student st : s.studentsOf(c.str("classId"))) {
            Att a = s.att(st.id, 0, date);
            Map<String, Object> bean = map("classId", st.classId, "inTime", a == null ? "" : a.inTime,
                    "outPicUrl", a == null || a.outPicUrl == null ? "" : a.outPicUrl,
                    "outTime", a == null || a.outTime == null ? "" : a.outTime,
                    "picUrl", a == null || a.picUrl == null ? "" : a.picUrl,
                    "studentId", st.id, "studentName", st.name, "isCheck", false);
            (a == null ? notChecks : checks).add(bean);
        }
        return map("checks", checks, "notChecks", notChecks);
    }

    /** Records check-ins: a person's first check of a day is the arrival, a later one the leaving. */
    private Object saveBatch(Call c) {
        User me = c.me();
        JsonArray list = null;
        for (String k : new String[]{"attendances", "attendanceList", "list"})
            if (c.body.has(k) && c.body.get(k).isJsonArray()) list = c.body.getAsJsonArray(k);
        if (list == null || list.size() == 0) throw new ApiError(500, "请选择要考勤的学生");
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String personId = text(o, "personId"), time = text(o, "checkTime");
            int type = text(o, "personType").isEmpty() ? 0 : (int) Double.parseDouble(text(o, "personType"));
            if (time.length() < 19) throw new ApiError(500, "考勤时间不正确");
            if (type == 0) checkStaffOf(me, s.clazz(studentById(personId).classId));
            Att a = s.att(personId, type, time.substring(0, 10));
            if (a == null) {
                a = new Att();
                a.personId = personId;
                a.personType = type;
                a.date = time.substring(0, 10);
                a.inTime = time;
                a.picUrl = text(o, "picUrl");
                a.temperature = text(o, "temp");
                s.attendance.add(a);
            } else if (time.compareTo(a.inTime) > 0) {
                a.outTime = time;
                a.outPicUrl = text(o, "picUrl");
                a.outTemperature = text(o, "temp");
            }
        }
        return true;
    }

    private Object classStudentAttendance(Call c) {
        String date = c.str("date", "checkDate");
        List<Object> checked = new ArrayList<>(), notChecked = new ArrayList<>();
        for (Student st : s.studentsOf(c.str("classId")))
            (s.att(st.id, 0, date) == null ? notChecked : checked).add(child(st, date));
        return map("checkedList", checked, "notCheckedList", notChecked);
    }

    private Object todayRecord(Call c) {
        Student st = studentById(c.str("id", "childId"));
        String date = c.str("date", "checkDate");
        Att a = s.att(st.id, 0, date.isEmpty() ? State.date(0) : date);
        if (a == null) return null;
        boolean out = a.outTime != null;
        return map("createTime", a.inTime, "outPicUrl", out ? nz(a.outPicUrl) : null, "outTemperature", out ? nz(a.outTemperature) : null,
                "outTime", a.outTime, "picUrl", nz(a.picUrl), "temperature", nz(a.temperature));
    }

    private Object principalAttendance(Call c) {
        School sc = schoolById(c.str("schoolId"));
        String classId = c.str("classId"), date = c.str("date", "checkDate");
        List<Object> rows = new ArrayList<>();
        for (Clazz cl : s.classes)
            if (cl.schoolId.equals(sc.id) && (classId.isEmpty() || cl.id.equals(classId)))
                rows.add(classEntry(cl, date));
        return mpPage(rows, c.num(1, "pageNum", "page"), c.num(10, "pageSize", "size"));
    }

    /** Status "0" arrived on time, "1" arrived late, "2" not arrived. */
    private Object teacherAttendance(Call c) {
        School sc = schoolById(c.str("schoolId"));
        String date = c.str("date", "checkDate");
        String onDuty = sc.onDutyTime == null ? "08:00" : sc.onDutyTime;
        List<Object> rows = new ArrayList<>();
        for (User u : s.users) {
            if (!u.roleId.equals("5") || !sc.id.equals(u.schoolId)) continue;
            Att a = s.att(u.personId, 1, date);
            String status = a == null ? "2" : a.inTime.substring(11, 16).compareTo(onDuty) <= 0 ? "0" : "1";
            rows.add(map("inPicUrl", a == null ? "" : nz(a.picUrl), "inTemperature", a == null ? 0 : degrees(a.temperature),
                    "inTime", a == null ? "" : a.inTime, "onDutyTime", onDuty,
                    "outPicUrl", a == null ? "" : nz(a.outPicUrl), "outTemperature", a == null ? 0 : degrees(a.outTemperature),
                    "outTime", a == null ? "" : nz(a.outTime), "schoolId", sc.id, "status", status,
                    "teacherId", u.personId, "teacherName", u.name));
        }
        return page(rows, c.num(1, "pageNum", "page"), c.num(10, "pageSize", "size"));
    }

    private static int degrees(String t) {
        try {
            return t == null || t.isEmpty() ? 0 : (int) Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- notices

    /** The notices a person receives: parents by their children's classes, teachers by name, principals all of their school. */
    private List<Notice> received(User u, String schoolId) {
        List<Notice> list = new ArrayList<>();
        Set<String> schools = new HashSet<>(), classIds = new HashSet<>();
        if (u.roleId.equals("3")) {
            for (Student st : s.childrenOf(u.personId)) {
                classIds.add(st.classId);
                schools.add(s.clazz(st.classId).schoolId);
            }
        } else if (u.roleId.equals("4")) {
            for (School sc : s.schools) if (u.personId.equals(sc.principalId)) schools.add(sc.id);
        } else {
            schools.add(u.schoolId);
        }
        for (Notice n : s.notices) {
            if (!schools.contains(n.schoolId) || (!schoolId.isEmpty() && !schoolId.equals(n.schoolId))) continue;
            boolean forMe;
            if (u.roleId.equals("4")) forMe = true;
            else if (u.roleId.equals("3")) forMe = n.hideStatus == 0 && (n.type == 2 ? false
                    : n.type == 0 || n.type == 1 ? !Collections.disjoint(n.classIds, classIds) : true);
            else forMe = (n.hideStatus == 0 || u.id.equals(n.publishUser)) && (n.type == 1 ? false
                    : n.type == 0 || n.type == 2 ? n.teacherIds.contains(u.personId) : true);
            if (forMe) list.add(n);
        }
        list.sort((a, b) -> b.createTime.compareTo(a.createTime) != 0 ? b.createTime.compareTo(a.createTime) : b.id.compareTo(a.id));
        return list;
    }

    private Object receiveList(Call c) {
        User me = c.me();
        String personId = c.param != null && !c.param.isEmpty() ? c.param : c.str("personId");
        if (!personId.equals(me.personId)) throw new ApiError(500, "无权查看");
        return notices(me, received(me, ""), c.num(1, "pageNum"), c.num(10, "pageSize"));
    }

    private Object publishList(Call c) {
        User me = c.me();
        String userId = c.str("publishUser");
        if (userId.isEmpty()) userId = c.param;
        if (!me.id.equals(userId)) throw new ApiError(500, "无权查看");
        List<Notice> mine = new ArrayList<>();
        for (Notice n : s.notices) if (me.id.equals(n.publishUser)) mine.add(n);
        mine.sort((a, b) -> b.createTime.compareTo(a.createTime) != 0 ? b.createTime.compareTo(a.createTime) : b.id.compareTo(a.id));
        return notices(me, mine, c.num(1, "pageNum"), c.num(10, "pageSize"));
    }

    private List<Object> notices(User me, List<Notice> all, int pageNum, int pageSize) {
        List<Object> list = new ArrayList<>();
        Set<String> read = s.readNotices.getOrDefault(me.id, Collections.<String>emptySet());
        for (Object o : slice(all, pageNum, pageSize)) {
            Notice n = (Notice) o;
            User by = s.user(n.publishUser);
            list.add(map("content", n.content, "createTime", n.createTime, "id", n.id, "images", n.images,
                    "noticeType", String.valueOf(n.noticeType), "publishName", by == null ? "" : by.name,
                    "publishUser", Long.parseLong(n.publishUser), "schoolId", n.schoolId, "title", n.title,
                    "hideStatus", n.hideStatus, "readStatus", read.contains(n.id) ? 1 : 0));
        }
        return list;
    }

    private Notice noticeFor(Call c, boolean publisherOnly) {
        Notice n = s.notice(c.param);
        if (n == null) throw new ApiError(500, "通知不存在");
        User me = c.me();
        if (!me.id.equals(n.publishUser) && (publisherOnly || !isPrincipalOf(me, n.schoolId)))
            throw new ApiError(500, "无权操作");
        return n;
    }

    private Object setHidden(Call c, int hidden) {
        noticeFor(c, false).hideStatus = hidden;
        return true;
    }

    private Object deleteNotice(Call c) {
        s.notices.remove(noticeFor(c, true));
        return true;
    }

    private Object publish(Call c) {
        User me = c.me();
        if (!me.roleId.equals("4") && !me.roleId.equals("5")) throw new ApiError(500, "无权发布通知");
        School sc = schoolById(c.str("schoolId"));
        int type = c.num(-1, "type");
        List<String> classIds = c.list("classIds"), teacherIds = c.list("teacherIds");
        if (type < 0 || (type == 1 && classIds.isEmpty()) || (type == 2 && teacherIds.isEmpty())
                || (type == 0 && classIds.isEmpty() && teacherIds.isEmpty())) throw new ApiError(500, "请选择接受通知的对象");
        for (String id : classIds) {
            Clazz cl = s.clazz(id);
            if (cl == null || !cl.schoolId.equals(sc.id)) throw new ApiError(500, "班级不存在");
        }
        Notice n = new Notice();
        n.title = c.str("title").trim();
        n.content = c.str("content").trim();
        if (n.title.isEmpty()) throw new ApiError(500, "请输入标题");
        if (n.content.isEmpty()) throw new ApiError(500, "请输入内容");
        n.id = s.newId();
        n.schoolId = sc.id;
        n.publishUser = me.id;
        n.noticeType = c.num(1, "noticeType");
        n.type = type;
        n.classIds = classIds;
        n.teacherIds = teacherIds;
        n.images = c.list("imageList", "images");
        n.createTime = now();
        s.notices.add(n);
        return true;
    }

    private User userOf(Call c) {
        User me = c.me();
        String userId = c.str("userId");
        if (!userId.isEmpty() && !userId.equals(me.id)) throw new ApiError(500, "无权查看");
        return me;
    }

    private Object listForUser(Call c) {
        User me = userOf(c);
        return notices(me, received(me, c.str("schoolId")), 1, Integer.MAX_VALUE);
    }

    private Object unreadCount(Call c) {
        User me = userOf(c);
        Set<String> read = s.readNotices.getOrDefault(me.id, Collections.<String>emptySet());
        int count = 0;
        for (Notice n : received(me, c.str("schoolId"))) if (!read.contains(n.id)) count++;
        return count;
    }

    private Object readNotices(Call c) {
        User me = userOf(c);
        Set<String> read = s.readNotices.computeIfAbsent(me.id, k -> new HashSet<>());
        for (String id : c.list("ids", "noticeIds")) {
            if (s.notice(id) == null) throw new ApiError(500, "通知不存在");
            read.add(id);
        }
        return true;
    }

    // ---------------------------------------------------------------- devices and video

    private Object devices(Call c) {
        School sc = schoolById(c.str("schoolId"));
        List<Object> rows = new ArrayList<>();
        for (Device d : s.devices) {
            if (!d.schoolId.equals(sc.id)) continue;
            List<Object> channels = new ArrayList<>();
            for (Channel ch : d.channels) channels.add(channel(c, d, ch));
            rows.add(map("appChannelName", d.appChannelName, "channels", channels, "id", d.id, "name", d.name,
                    "registerDate", d.registerDate, "schoolId", d.schoolId, "schoolName", sc.name,
                    "serialNumber", d.serialNumber, "type", d.type));
        }
        return page(rows, c.num(1, "pageNum"), c.num(10, "pageSize"));
    }

    /** A school's cameras; with a class id, only those linked to that class. */
    private Object channels(Call c) {
        School sc = schoolById(c.str("schoolId"));
        String classId = c.str("classId");
        List<Object> rows = new ArrayList<>();
        for (Device d : s.devices)
            if (d.schoolId.equals(sc.id))
                for (Channel ch : d.channels)
                    if (classId.isEmpty() || ch.classIds.contains(classId)) rows.add(channel(c, d, ch));
        return mpPage(rows, c.num(1, "pageNum"), c.num(100, "pageSize"));
    }

    private Map<String, Object> channel(Call c, Device d, Channel ch) {
        List<Object> classes = new ArrayList<>();
        for (String id : ch.classIds) classes.add(map("id", id, "name", s.clazz(id).name));
        String url = "http://" + c.host + c.prefix + "live/" + d.serialNumber + "/" + ch.channelNo + ".m3u8?channel=" + ch.id;
        return map("id", ch.id, "serialNumber", d.serialNumber, "schoolId", d.schoolId, "channelNo", ch.channelNo,
                "channelSn", ch.channelSn, "intercom", ch.intercom, "channelName", ch.channelName,
                "onlineNum", online(ch, "").size(), "status", ch.status, "url", url, "classes", classes);
    }

    private Object bindClasses(Call c) {
        User me = c.me();
        Channel ch = s.channel(c.str("channelId", "id"));
        if (ch == null) throw new ApiError(500, "摄像头不存在");
        String schoolId = null;
        for (Device d : s.devices) if (d.channels.contains(ch)) schoolId = d.schoolId;
        if (!isPrincipalOf(me, schoolId)) throw new ApiError(500, "无权操作");
        List<String> ids = c.list("classIds");
        for (String id : ids) {
            Clazz cl = s.clazz(id);
            if (cl == null || !cl.schoolId.equals(schoolId)) throw new ApiError(500, "班级不存在");
        }
        ch.classIds = ids;
        return true;
    }

    /** times: each open-time entry of the class as a JSON string; today: today's slots in epoch ms. */
    private Object openTimes(Call c) {
        List<Object> today = new ArrayList<>();
        String week = String.valueOf(LocalDate.now().getDayOfWeek().getValue());
        for (State.OpenTime o : s.openTimes)
            if (o.classId.equals(c.str("id")) && java.util.Arrays.asList(o.weeks.split(",")).contains(week))
                for (State.Slot t : o.times)
                    today.add(map("startTimeStamp", millis(t.startTime, 0), "endTimeStamp", millis(t.endTime, 59_999)));
        return map("times", openTimeEntries(c.str("id"), "", ""), "today", today);
    }

    /**
     * Each open-time entry of a class as a JSON string, its slots' times with these suffixes (the
     * older API's: ":00" and ":59", e.g. "08:00:00" to "11:30:59").
     */
    private List<String> openTimeEntries(String classId, String startSuffix, String endSuffix) {
        List<String> times = new ArrayList<>();
        for (State.OpenTime o : s.openTimes) {
            if (!o.classId.equals(classId)) continue;
            List<Object> slots = new ArrayList<>();
            for (State.Slot t : o.times) slots.add(map("startTime", t.startTime + startSuffix, "endTime", t.endTime + endSuffix));
            times.add(Backend.GSON.toJson(map("times", slots, "weeks", o.weeks)));
        }
        return times;
    }

    private static long millis(String hhmm, long plus) {
        return LocalDateTime.of(LocalDate.now(), java.time.LocalTime.parse(hhmm))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() + plus;
    }

    /** The parent's video period for this child: the live one, else the latest; an error if never paid. */
    private Object permission(Call c) {
        User me = c.me();
        String studentId = c.str("studentId");
        Period p = s.livePeriod(me.id, studentId.isEmpty() ? null : studentId);
        if (p == null)
            for (Period x : s.periods)
                if (x.userId.equals(me.id) && (studentId.isEmpty() || x.studentId.equals(studentId))) p = x;
        // no period: status -1, which both players take without a toast: the older one's error path
        // shows it as not opened, the current one as no data
        if (p == null) throw new ApiError(-1, "未开通视频");
        // the wall clock, like the dates (LocalDate.now): a test host may fake System.currentTimeMillis
        return map("classId", p.classId, "endTime", p.endTime, "orderNum", p.orderNum, "schoolId", p.schoolId,
                "serverTime", java.time.Instant.now().toEpochMilli(), "startTime", p.startTime, "studentId", p.studentId, "userId", p.userId);
    }

    /** Viewing time per parent for today, this week (from Monday) or this month. */
    private Object playRecords(Call c) {
        String schoolId = c.str("schoolId"), classId = c.str("classId"), type = c.str("type");
        LocalDate now = LocalDate.now();
        String from = type.equals("month") ? now.withDayOfMonth(1).toString()
                : type.equals("week") ? now.with(DayOfWeek.MONDAY).toString() : now.toString();
        Map<String, Map<String, Object>> byUser = new LinkedHashMap<>();
        for (PlayRecord r : s.playRecords) {
            if (!r.schoolId.equals(schoolId) || (!classId.isEmpty() && !r.classId.equals(classId)) || r.date.compareTo(from) < 0)
                continue;
            Map<String, Object> row = byUser.computeIfAbsent(r.userId,
                    k -> map("userId", r.userId, "parentName", r.parentName, "totaldDuration", 0L));
            row.put("totaldDuration", (Long) row.get("totaldDuration") + r.duration);
        }
        List<Object> rows = new ArrayList<>(byUser.values());
        rows.sort((a, b) -> Long.compare((Long) ((Map<?, ?>) b).get("totaldDuration"), (Long) ((Map<?, ?>) a).get("totaldDuration")));
        return mpPage(rows, c.num(1, "pageNum"), c.num(100, "pageSize"));
    }

    private Object onlineList(Call c) {
        for (Device d : s.devices)
            if (d.serialNumber.equals(c.str("serialNumber")))
                for (Channel ch : d.channels)
                    if (String.valueOf(ch.channelNo).equals(c.str("channelNo"))) return online(ch, c.str("classId"));
        return new ArrayList<>();
    }

    /** Parents who sent a heartbeat in the last two minutes and may watch one of the camera's classes. */
    private List<Object> online(Channel ch, String classId) {
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Long> e : s.lastHeartbeat.entrySet()) {
            User u = s.user(e.getKey());
            if (u == null || !u.roleId.equals("3") || now - e.getValue() > 2 * MINUTE) continue;
            for (Student st : s.childrenOf(u.personId)) {
                if (!ch.classIds.contains(st.classId) || (!classId.isEmpty() && !classId.equals(st.classId))
                        || s.livePeriod(u.id, st.id) == null) continue;
                list.add(map("onlineTime", format(s.onlineSince.get(u.id)), "parentName", u.name, "userId", u.id));
                break;
            }
        }
        return list;
    }

    /** The camera's talk-back: stores the recorded message for the channel with this serial. */
    private Object uploadAudio(Call c) {
        User me = c.me();
        String sn = c.str("deviceSn");
        Channel ch = null;
        for (Device d : s.devices) for (Channel x : d.channels) if (!sn.isEmpty() && sn.equals(x.channelSn)) ch = x;
        if (ch == null) throw new ApiError(500, "设备不存在");
        if (!me.roleId.equals("4") && !me.roleId.equals("5")) throw new ApiError(500, "无权操作");
        int duration = c.num(0, "duration");
        if (duration <= 0) throw new ApiError(500, "录音时长不正确");
        Backend.Part file = c.parts.get("file");
        if (file == null || file.data.length == 0) throw new ApiError(500, "请上传音频文件");
        String key = "audio/" + (file.fileName == null ? s.newId() : file.fileName);
        s.files.put(key, file.data);
        s.audios.add(map("deviceSn", sn, "duration", duration, "file", key, "size", file.data.length, "userId", me.id, "time", now()));
        return true;
    }

    // ---------------------------------------------------------------- packages, payment, orders

    private Object setmeal(Call c) {
        for (State.Setmeal m : s.setmeals) {
            if (!m.id.equals(c.str("id"))) continue;
            List<Object> details = new ArrayList<>();
            for (State.SetmealDetail d : m.details) details.add(map("id", d.id, "money", d.money, "month", d.month));
            return map("id", m.id, "name", m.name, "setmealDetails", details);
        }
        throw new ApiError(500, "套餐不存在");
    }

    /** Records an unpaid order; only Backend.markOrderPaid (tests) makes it paid. */
    private Order createOrder(Call c, int type) {
        User me = c.me();
        if (!me.roleId.equals("3")) throw new ApiError(500, "仅家长可购买");
        if (!c.str("userId").isEmpty() && !c.str("userId").equals(me.id)) throw new ApiError(500, "无权操作");
        Student st = studentById(c.str("studentId"));
        if (!s.childrenOf(me.personId).contains(st)) throw new ApiError(500, "无权操作");
        School sc = s.school(s.clazz(st.classId).schoolId);
        State.SetmealDetail detail = null;
        for (State.Setmeal m : s.setmeals)
            if (m.id.equals(sc.setmealId)) for (State.SetmealDetail d : m.details) if (d.id.equals(c.str("packageId", "setmealDetailId"))) detail = d;
        if (detail == null) throw new ApiError(500, "套餐不存在");
        Order o = new Order();
        o.id = LocalDate.now().toString().replace("-", "") + s.newId();
        o.userId = me.id;
        o.studentId = st.id;
        o.schoolId = sc.id;
        o.classId = st.classId;
        o.detailId = detail.id;
        o.month = detail.month;
        o.money = String.format("%.2f", detail.money);
        o.type = type;
        o.createTime = now();
        s.orders.add(o);
        return o;
    }

    private Object createWxOrder(Call c) {
        Order o = createOrder(c, 1);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + o.id;
        // In WeChat Pay the app's sign is an MD5 over the sorted fields with "&key=" and the
        // merchant's API key appended. Here the API key is left out, the app id and partner id are
        // fixed strings, and the prepay id is made from the order id rather than issued by WeChat.
        String sign = md5("appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid="
                + prepay + "&timestamp=" + timestamp).toUpperCase();
        return map("appid", "YOUR_WECHAT_APP_ID", "noncestr", nonce, "package", "Sign=WXPay",
                "partnerid", "1900000000", "prepayid", prepay, "sign", sign, "timestamp", timestamp);
    }

    private Object createAliOrder(Call c) {
        Order o = createOrder(c, 2);
        // sign_type=RSA2 in Alipay names an RSA-SHA256 signature made with the merchant's private
        // key. In this stub, "sign" is just the MD5 hex of the order id and money, and the string
        // lacks fields Alipay requires, such as app_id and biz_content.
        return "out_trade_no=" + o.id + "&total_amount=" + o.money + "&subject=" + o.month + "个月视频套餐&sign_type=RSA2&sign="
                + md5(o.id + o.money);
    }

    // ---------------------------------------------------------------- older API: open times, attendance cards

    /** The child whose cards the older card screen shows: the signed-in parent's first child. */
    private Student cardChild(Call c) {
        List<Student> mine = s.childrenOf(c.me().personId);
        if (mine.isEmpty()) throw new ApiError(500, "没有可绑定考勤卡的学生");
        return mine.get(0);
    }

    /** Adds each sent card to that child (four at most); answers, per card, "" or why it was refused. */
    private Object bindCards(Call c) {
        Student st = cardChild(c);
        List<String> results = new ArrayList<>();
        for (String card : c.list("list")) {
            String t = card.trim(), error = "";
            if (st.cards.contains(t)) error = "该卡号已存在";
            else if (st.cards.size() >= 4) error = "最多绑定4张考勤卡";
            else if (boundElsewhere(st, t)) error = "卡号" + t + "已被其他学生绑定";
            if (error.isEmpty()) st.cards.add(t);
            results.add(error);
        }
        return results;
    }

    private Object orders(Call c) {
        User me = userOf(c);
        List<Order> mine = new ArrayList<>();
        for (Order o : s.orders) if (o.userId.equals(me.id) && o.status == 1) mine.add(o); // paid ones only
        mine.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Object> rows = new ArrayList<>();
        for (Order o : mine) {
            School sc = s.school(o.schoolId);
            Clazz cl = s.clazz(o.classId);
            rows.add(map("id", o.id, "schoolId", o.schoolId, "schoolName", sc == null ? "" : sc.name, "classId", o.classId,
                    "className", cl == null ? "" : cl.name, "type", o.type, "month", o.month, "createTime", o.createTime,
                    "money", o.money, "status", o.status));
        }
        Map<String, Object> page = page(rows, c.num(1, "pageNum"), c.num(10, "pageSize"));
        page.put("isLastPage", c.num(1, "pageNum") >= (int) page.get("pages")); // the older OrderEntity's name
        return page;
    }

    // ---------------------------------------------------------------- enrolment applications

    private Object applyAdd(Call c) {
        String name = c.str("name").trim();
        if (name.isEmpty()) throw new ApiError(500, "请输入学生姓名");
        School sc = s.school(c.str("schoolId", "schoolCode"));
        if (sc == null) throw new ApiError(500, "学校不存在");
        Clazz cl = s.clazz(c.str("classId", "grade"));
        if (cl == null || !cl.schoolId.equals(sc.id)) throw new ApiError(500, "请选择学生班级");
        List<Guardian> parents = guardians(c);
        for (Application a : s.applications)
            if (a.status == 0 && a.schoolId.equals(sc.id) && a.name.equals(name)) throw new ApiError(500, "该学生的申请正在审核中");
        Application a = new Application();
        a.id = s.newId();
        a.schoolId = sc.id;
        a.classId = cl.id;
        a.name = name;
        a.sex = c.num(0, "sex");
        a.birthday = c.str("birthday");
        a.applyPhone = c.str("applyPhone", "applyMobile");
        if (a.applyPhone.isEmpty()) a.applyPhone = parents.get(0).phone;
        a.parents = parents;
        a.createTime = now();
        s.applications.add(a);
        return true;
    }

    /** The guardians a request lists (name, phone, relation): at least one. */
    private List<Guardian> guardians(Call c) {
        List<Guardian> parents = new ArrayList<>();
        for (String k : new String[]{"parents", "parentList"}) {
            if (!c.body.has(k) || !c.body.get(k).isJsonArray()) continue;
            for (JsonElement e : c.body.getAsJsonArray(k)) {
                JsonObject o = e.getAsJsonObject();
                Guardian g = new Guardian();
                g.name = text(o, "name");
                g.phone = text(o, "phone");
                g.relation = text(o, "relation");
                if (g.relation.isEmpty()) g.relation = text(o, "relationship");
                if (g.name.isEmpty()) throw new ApiError(500, "请输入家长姓名");
                if (g.relation.isEmpty()) throw new ApiError(500, "请选择关系");
                checkPhone(g.phone);
                parents.add(g);
            }
        }
        if (parents.isEmpty()) throw new ApiError(500, "请输入家长姓名");
        return parents;
    }

    private Object applyPage(Call c) {
        String phone = c.str("applyPhone");
        List<Object> rows = new ArrayList<>();
        for (Application a : newestFirst()) {
            boolean mine = a.applyPhone.equals(phone);
            for (Guardian g : a.parents) mine |= phone.equals(g.phone);
            if (mine) rows.add(application(c, a));
        }
        return page(rows, c.num(1, "pageNum"), c.num(10, "pageSize"));
    }

    private Object auditPage(Call c) {
        User me = c.me();
        School sc = schoolById(c.str("schoolId"));
        String classId = c.str("classId");
        int status = olderAuditCode(c, c.num(0, "status", "auditStatus"));
        // the older reviewed tab asks for "2" and means every reviewed application, refused or approved
        boolean reviewed = older(c) && c.num(0, "status", "auditStatus") == 2;
        if (!isPrincipalOf(me, sc.id) && !me.roleId.equals("5")) throw new ApiError(500, "无权查看");
        List<Object> rows = new ArrayList<>();
        for (Application a : newestFirst())
            if (a.schoolId.equals(sc.id) && (reviewed ? a.status != 0 : a.status == status)
                    && (classId.isEmpty() || a.classId.equals(classId))) rows.add(application(c, a));
        return page(rows, c.num(1, "pageNum"), c.num(10, "pageSize"));
    }

    /** Approving (1) enrols the child in the class, its guardians linked to parent accounts by phone; 2 rejects. */
    private Object audit(Call c) {
        User me = c.me();
        Application a = null;
        for (Application x : s.applications) if (x.id.equals(c.str("id"))) a = x;
        if (a == null) throw new ApiError(500, "申请不存在");
        int status = olderAuditCode(c, c.num(-1, "status", "auditStatus"));
        if (status != 1 && status != 2) throw new ApiError(500, "审核状态不正确");
        Clazz cl = s.clazz(a.classId);
        if (!isPrincipalOf(me, a.schoolId) && !cl.teacherIds.contains(me.personId)) throw new ApiError(500, "无权审核");
        if (a.status != 0) throw new ApiError(500, "该申请已审核");
        a.status = status;
        if (status == 1) enrol(a.name, a.sex, a.birthday, a.classId, a.parents);
        return true;
    }

    /** Enrols a child in a class, copies of its guardians linked to parent accounts by phone. */
    private Student enrol(String name, int sex, String birthday, String classId, List<Guardian> parents) {
        Student st = new Student();
        st.id = s.newId();
        st.name = name;
        st.sex = sex;
        st.birthday = birthday;
        st.classId = classId;
        for (Guardian g : parents) {
            Guardian copy = new Guardian();
            copy.name = g.name;
            copy.phone = g.phone;
            copy.relation = g.relation;
            User parent = account(g.phone, "3");
            if (parent != null) copy.personId = parent.personId;
            st.parents.add(copy);
        }
        s.students.add(st);
        return st;
    }

    private List<Application> newestFirst() {
        List<Application> list = new ArrayList<>(s.applications);
        list.sort((x, y) -> y.createTime.compareTo(x.createTime));
        return list;
    }

    /** An application as the calling API codes its status. */
    private Map<String, Object> application(Call c, Application a) {
        List<Object> parents = new ArrayList<>();
        for (Guardian g : a.parents) parents.add(map("name", g.name, "phone", g.phone, "relation", g.relation));
        School sc = s.school(a.schoolId);
        return map("className", s.clazz(a.classId).name, "createTime", a.createTime, "id", a.id, "name", a.name,
                "parents", parents, "parentsInfo", Backend.GSON.toJson(parents), "schoolName", sc.name,
                "sex", a.sex, "status", olderAuditCode(c, a.status), "birthday", nz(a.birthday), "applyPhone", a.applyPhone);
    }

    /** Whether the older API calls: its HuiYunReqBean sends status and pageNum as strings, the current API as numbers. */
    private static boolean older(Call c) {
        for (String k : new String[]{"status", "pageNum"}) {
            JsonElement e = c.body.get(k);
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) return true;
        }
        return false;
    }

    /**
     * The older API counts an application's 1 as refused and 2 as approved (the current API: 1
     * approved, 2 refused); 0 is pending in both. Swaps 1 and 2 for the older calls, which works
     * both ways.
     */
    private static int olderAuditCode(Call c, int status) {
        return older(c) && (status == 1 || status == 2) ? 3 - status : status;
    }

    // ---------------------------------------------------------------- work reminders

    /** A teacher's reminders; status 0 open, 1 done, 2 past the deadline. */
    private Object teacherReminds(Call c) {
        User me = c.me();
        String teacher = c.str("teacherId");
        if (!teacher.isEmpty() && !teacher.equals(me.personId) && !teacher.equals(me.id)) throw new ApiError(500, "无权查看");
        List<Object> rows = new ArrayList<>();
        for (WorkRemind w : s.workReminds)
            for (Completion done : w.completions)
                if (done.teacherId.equals(me.personId) && !done.archived)
                    rows.add(map("id", w.id, "content", w.content, "deadline", w.deadline, "publisher", w.publisher,
                            "status", done.status == 1 ? 1 : w.deadline.compareTo(now()) < 0 ? 2 : 0, "archive", w.archive));
        return page(rows, c.num(1, "pageNum"), c.num(10, "pageSize"));
    }

    private Object principalReminds(Call c) {
        User me = c.me();
        if (!isPrincipalOf(me, c.str("schoolId"))) throw new ApiError(500, "无权查看");
        List<Object> rows = new ArrayList<>();
        for (WorkRemind w : s.workReminds) {
            if (!w.schoolId.equals(c.str("schoolId"))) continue;
            List<Object> completions = new ArrayList<>();
            int finished = 0;
            for (Completion done : w.completions) {
                User t = s.userByPerson(done.teacherId);
                completions.add(map("id", done.teacherId, "name", t == null ? "" : t.name, "status", done.status));
                if (done.status == 1) finished++;
            }
            rows.add(map("archive", w.archive, "completions", completions, "content", w.content, "deadline", w.deadline,
                    "finishNo", finished, "id", w.id, "publisher", w.publisher, "totalNo", w.completions.size()));
        }
        return page(rows, c.num(1, "pageNum"), c.num(10, "pageSize"));
    }

    /** A teacher archives (hides) or completes their part; a principal archives the whole reminder. */
    private Object remindAction(Call c, boolean archive) {
        User me = c.me();
        for (WorkRemind w : s.workReminds) {
            if (!w.id.equals(c.str("id"))) continue;
            if (isPrincipalOf(me, w.schoolId)) {
                w.archive = 1;
                return true;
            }
            for (Completion done : w.completions)
                if (done.teacherId.equals(me.personId)) {
                    if (archive) done.archived = true;
                    else done.status = 1;
                    return true;
                }
            throw new ApiError(500, "无权操作");
        }
        throw new ApiError(500, "工作提醒不存在");
    }

    // ---------------------------------------------------------------- uploads

    /** A Qiniu-style token "ak:sign:policy"; the policy names where the picture upload goes. */
    private Object uploadToken(Call c) {
        c.me();
        String policy = Backend.GSON.toJson(map("scope", "huiyun", "deadline", System.currentTimeMillis() / 1000 + 3600,
                "uploadUrl", "http://" + c.host + c.prefix + "oss/qiniu/upload"));
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        // A Qiniu upload token's middle part is the url-safe Base64 HMAC-SHA1 of the encoded
        // policy under the secret key. Here it is an MD5 hex over the policy and a random number,
        // so it can only be checked by being in s.uploadTokens.
        String token = "huiyun:" + md5(encoded + random.nextLong()) + ":" + encoded;
        s.uploadTokens.add(token);
        return token;
    }

    /** Qiniu's form upload: fields token, key, file; answers {"key", "hash"} or {"error"}. */
    private Object qiniuUpload(Call c) {
        // Only membership in s.uploadTokens is checked. The policy's deadline is never read, so a
        // token stays usable for as long as the state lasts, unlike Qiniu, which refuses expired
        // tokens.
        if (!s.uploadTokens.contains(c.str("token"))) throw new ApiError(401, "invalid upload token");
        String key = storeFile(c);
        if (key == null) throw new ApiError(400, "no file");
        // Qiniu answers with its own etag of the file as "hash"; this stub answers with the MD5
        // hex of the stored bytes.
        return map("key", key, "hash", md5Bytes(s.files.get(key)));
    }

    private String storeFile(Call c) {
        Backend.Part file = c.parts.get("file");
        if (file == null || file.data.length == 0) return null;
        String key = c.str("key");
        if (key.isEmpty()) key = file.fileName != null && !file.fileName.isEmpty() ? file.fileName : md5Bytes(file.data);
        s.files.put(key, file.data);
        return key;
    }

    // ---------------------------------------------------------------- older API: home, user and account screens

    private Object changePwd(Call c) {
        User me = c.me();
        if (!me.pwd.equalsIgnoreCase(c.str("oldPassword"))) throw new ApiError(500, "原密码错误");
        me.pwd = c.str("newPassword").toLowerCase();
        return "修改密码成功";
    }

    private Object updateChildAvatar(Call c) {
        return childToChange(c).headPortrait = avatarUrl(c);
    }

    // ---------------------------------------------------------------- shapes

    private boolean isPrincipalOf(User u, String schoolId) {
        School sc = schoolId == null ? null : s.school(schoolId);
        return u.roleId.equals("4") && sc != null && u.personId.equals(sc.principalId);
    }

    private void checkStaffOf(User me, Clazz cl) {
        if (!cl.teacherIds.contains(me.personId) && !isPrincipalOf(me, cl.schoolId)) throw new ApiError(500, "无权为该学生考勤");
    }

    private Object userInfo(User u, String token, String token1) {
        School sc = s.school(u.schoolId);
        return map("id", u.id, "personId", u.personId, "username", u.phone, "phone", u.phone, "name", u.name,
                "roleId", u.roleId, "schoolId", nz(u.schoolId), "schoolName", sc == null ? "" : sc.name,
                "token", token, "token1", token1, "sex", u.sex, "headPortrait", nz(u.headPortrait));
    }

    private Object school(School sc) {
        String setmealName = "";
        for (State.Setmeal m : s.setmeals) if (m.id.equals(sc.setmealId)) setmealName = m.name;
        User principal = s.userByPerson(sc.principalId);
        return map("address", sc.address, "agentId", sc.agentId, "agentName", sc.agentName, "areaId", sc.areaId,
                "areaName", sc.areaName, "code", sc.code, "contacts", sc.contacts, "createTime", sc.createTime,
                "endTime", sc.endTime, "id", sc.id, "name", sc.name, "onlyBind", sc.onlyBind,
                "openMaxNumber", sc.openMaxNumber, "openingNum", s.periods.size(), "paymentType", sc.paymentType,
                "phone", sc.phone, "setmealId", sc.setmealId, "setmealName", setmealName, "startTime", sc.startTime,
                "userName", principal == null ? "" : principal.name, "videoStatus", sc.videoStatus, "screenshot", sc.screenshot);
    }

    /** A class with its attendance on the date: checked, total, rate, raised temperatures (37.3 and up). */
    private Map<String, Object> classEntry(Clazz cl, String date) {
        int total = 0, checked = 0, fever = 0;
        for (Student st : s.studentsOf(cl.id)) {
            total++;
            Att a = s.att(st.id, 0, date);
            if (a == null) continue;
            checked++;
            if (degreesExact(a.temperature) >= 37.3) fever++;
        }
        String rate = total == 0 ? "0%" : Math.round(checked * 100.0 / total) + "%";
        return map("attendanceRate", rate, "id", cl.id, "name", cl.name, "remark", nz(cl.remark), "schoolId", cl.schoolId,
                "studentCheckedNum", checked, "studentTotalNum", total, "temperatureUnusualNum", fever);
    }

    private static double degreesExact(String t) {
        try {
            return t == null || t.isEmpty() ? 0 : Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object child(Student st) {
        return child(st, State.date(0));
    }

    /** A student as Child, StudentDetail and StudentAttendance read it, with the date's check-in. */
    private Object child(Student st, String date) {
        Clazz cl = s.clazz(st.classId);
        School sc = s.school(cl.schoolId);
        Att a = s.att(st.id, 0, date);
        List<Object> parents = new ArrayList<>();
        for (Guardian g : st.parents) parents.add(map("name", g.name, "phone", g.phone, "relation", g.relation));
        int age = st.birthday == null || st.birthday.isEmpty() ? 0
                : java.time.Period.between(LocalDate.parse(st.birthday), LocalDate.now()).getYears();
        return map("age", age, "birthday", nz(st.birthday), "cards", st.cards, "checkId", a == null ? "" : st.id + a.date,
                "checkTime", a == null ? "" : a.inTime, "classId", cl.id, "className", cl.name,
                "headPortrait", nz(st.headPortrait), "id", st.id, "name", st.name, "parents", parents, "schoolId", sc.id,
                "schoolName", sc.name, "sex", st.sex, "temperature", a == null ? "" : nz(a.temperature));
    }

    /** A page as the app's Pagination reads it: list, plus total, pageNum, pageSize, pages. */
    private static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        return map("list", slice(all, pageNum, pageSize), "total", all.size(), "pageNum", pageNum, "pageSize", pageSize,
                "pages", pageSize <= 0 ? 0 : (all.size() + pageSize - 1) / pageSize);
    }

    /** A page in the records/current/size shape (VideoResult, PlayRecordPagination, ClassAttendance, UpdateBean). */
    private static Map<String, Object> mpPage(List<?> all, int current, int size) {
        return map("records", slice(all, current, size), "total", all.size(), "size", size, "current", current,
                "orders", new ArrayList<>(), "optimizeCountSql", true, "hitCount", false, "countId", "", "maxLimit", 0,
                "searchCount", true, "pages", size <= 0 ? 0 : (all.size() + size - 1) / size);
    }

    private static List<Object> slice(List<?> all, int pageNum, int pageSize) {
        List<Object> out = new ArrayList<>();
        if (pageNum < 1 || pageSize < 1) return out;
        long from = (long) (pageNum - 1) * pageSize;
        for (long i = from; i < all.size() && i < from + pageSize; i++) out.add(all.get((int) i));
        return out;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(Long millis) {
        return millis == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String md5(String text) {
        return md5Bytes(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5Bytes(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- older API (LegacyApiService): attendance, adding a student

    /** Signs a student in for today (a teacher of the class or the principal). */
    private Object olderSign(Call c) {
        Student st = studentById(c.str("studentId"));
        checkStaffOf(c.me(), s.clazz(st.classId));
        String today = State.date(0);
        if (s.att(st.id, 0, today) != null) throw new ApiError(500, "该学生今天已签到");
        Att a = new Att();
        a.personId = st.id;
        a.date = today;
        a.inTime = now();
        s.attendance.add(a);
        return a.inTime;
    }

    /** Cancels a sign-in by the checkId the sign lists give (student id + date). */
    private Object olderCancelSign(Call c) {
        String id = c.str("id");
        for (Att a : s.attendance) {
            if (a.personType != 0 || !id.equals(a.personId + a.date)) continue;
            checkStaffOf(c.me(), s.clazz(studentById(a.personId).classId));
            s.attendance.remove(a);
            return true;
        }
        throw new ApiError(500, "签到记录不存在");
    }

    /** A child's days of a month ("yyyy-MM") up to today: status 1 signed in, 0 not; week 1 = Monday. */
    private Object olderChildMonth(Call c) {
        Student st = childToChange(c);
        LocalDate first = LocalDate.parse(c.str("date").substring(0, 7) + "-01");
        List<Object> days = new ArrayList<>();
        for (LocalDate d = first; d.getMonthValue() == first.getMonthValue() && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            Att a = s.att(st.id, 0, d.toString());
            days.add(map("status", a == null ? 0 : 1, "checkTime", a == null ? "" : a.inTime,
                    "temperature", a == null || a.temperature == null || a.temperature.isEmpty() ? null : a.temperature,
                    "day", d.getDayOfMonth(), "week", d.getDayOfWeek().getValue()));
        }
        return days;
    }

    /** The teachers of the caller's school on a day: the number of teachers and of raised temperatures (what the screen reads). */
    private Object olderTeacherAttendance(Call c) {
        User me = c.me();
        String date = c.str("date");
        int teachers = 0, fever = 0;
        for (User u : s.users) {
            if (!u.roleId.equals("5") || !u.schoolId.equals(me.schoolId)) continue;
            teachers++;
            Att a = s.att(u.personId, 1, date);
            if (a != null && degreesExact(a.temperature) >= 37.3) fever++;
        }
        return map("count", map("teacherNum", teachers, "teacherTotal", fever));
    }

    /** Adds a student to a class directly (a teacher of the class or the principal); parents linked by phone. */
    private Object olderAddStudent(Call c) {
        String name = c.str("name").trim();
        if (name.isEmpty()) throw new ApiError(500, "请输入学生姓名");
        Clazz cl = s.clazz(c.str("classId"));
        if (cl == null || !cl.schoolId.equals(c.str("schoolId"))) throw new ApiError(500, "请选择学生班级");
        checkStaffOf(c.me(), cl);
        List<Guardian> parents = guardians(c);
        String b = c.str("birthday"); // the older screen sends the picker's parts as they are, e.g. "2021-6-9"
        b = b.isEmpty() ? "" : LocalDate.parse(b, java.time.format.DateTimeFormatter.ofPattern("y-M-d")).toString();
        return enrol(name, c.num(0, "sex"), b, cl.id, parents).id;
    }
}
