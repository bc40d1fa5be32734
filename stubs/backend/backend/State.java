/* Part of the backend replacement that stands in for the app's servers (see Backend.java). */
package backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend replacement's whole state, in memory. The seed part is read from seed.json, where
 * dates are given as a day offset from today ("day": -1 is yesterday) plus a clock time, so the
 * data always covers today and the days before it.
 */
final class State {

    static final class School {
        String id, code, name, address, contacts, phone, agentId, agentName, areaId, areaName;
        String createTime, startTime, endTime, paymentType, setmealId, principalId, onDutyTime;
        int videoStatus, screenshot, onlyBind, openMaxNumber;
    }

    static final class Clazz {
        String id, schoolId, name, remark;
        List<String> teacherIds = new ArrayList<>();
    }

    /** A login account; personId is the parent, teacher or principal it stands for. */
    static final class User {
        String id, personId, roleId, phone, pwd, name, schoolId = "", headPortrait = "";
        int sex;
        String uuid;
        /** Set when the account is cancelled (untrue/logout): it can no longer log in. */
        boolean cancelled;
    }

    static final class Guardian {
        String personId, name, phone, relation;
    }

    static final class Student {
        String id, name, birthday, classId, headPortrait = "";
        int sex;
        List<String> cards = new ArrayList<>();
        List<Guardian> parents = new ArrayList<>();
    }

    /** One person's attendance on one date: personType 0 student, 1 teacher. */
    static final class Att {
        String personId, date, inTime, temperature, picUrl, outTime, outTemperature, outPicUrl;
        int personType, day;
    }

    static final class Channel {
        String id, channelSn = "", channelName;
        int channelNo, intercom, status;
        List<String> classIds = new ArrayList<>();
    }

    static final class Device {
        String id, serialNumber, name, schoolId, registerDate, type;
        int appChannelName;
        List<Channel> channels = new ArrayList<>();
    }

    static final class SetmealDetail {
        String id;
        int month;
        float money;
    }

    static final class Setmeal {
        String id, name;
        List<SetmealDetail> details = new ArrayList<>();
    }

    static final class Slot {
        String startTime, endTime;
    }

    /** Video open times of a class: weeks "1,2,...," (1 = Monday) and the day's slots. */
    static final class OpenTime {
        String classId, weeks;
        List<Slot> times = new ArrayList<>();
    }

    static final class CourseItem {
        String theme, describe;
    }

    static final class DayPlan {
        String target;
        List<CourseItem> courses = new ArrayList<>();
    }

    /** A class's day plans, used in turn by weekday. */
    static final class CoursePlan {
        String classId;
        List<DayPlan> plans = new ArrayList<>();
    }

    /** type is the receiver range: 0 teachers and parents, 1 parents, 2 teachers, other whole school. */
    static final class Notice {
        String id, schoolId, title, content, publishUser, createTime, time;
        int noticeType, type = 3, hideStatus, day;
        List<String> classIds = new ArrayList<>(), teacherIds = new ArrayList<>(), images = new ArrayList<>();
    }

    /** An enrolment application; status 0 pending, 1 approved, 2 rejected. */
    static final class Application {
        String id, schoolId, classId, name, birthday, applyPhone, createTime, time;
        int sex, status, day;
        List<Guardian> parents = new ArrayList<>();
    }

    /** A video package order; type 1 WeChat, 2 Alipay; status 0 unpaid, 1 paid. */
    static final class Order {
        String id, userId, studentId, schoolId, classId, detailId, money, createTime, time;
        int month, type, status, day;
    }

    static final class Completion {
        String teacherId;
        int status;
        boolean archived;
    }

    static final class WorkRemind {
        String id, schoolId, content, deadline, publisher, time;
        int archive, day;
        List<Completion> completions = new ArrayList<>();
    }

    static final class Relation {
        String name, code;
    }

    static final class AppVersion {
        String version, sdkUrl, remark;
    }

    /** A paid video period of one parent for one child. */
    static final class Period {
        String userId, studentId, schoolId, classId, startTime, endTime, orderNum;
    }

    static final class PlayRecord {
        String userId, parentName, schoolId, classId, date;
        long duration;
    }

    static final class Sms {
        String code;
        long until;
    }

    // seed
    List<School> schools = new ArrayList<>();
    List<Clazz> classes = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Student> students = new ArrayList<>();
    List<Att> attendance = new ArrayList<>();
    List<Device> devices = new ArrayList<>();
    List<Setmeal> setmeals = new ArrayList<>();
    List<OpenTime> openTimes = new ArrayList<>();
    List<CoursePlan> courses = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Application> applications = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<WorkRemind> workReminds = new ArrayList<>();
    List<Relation> relations = new ArrayList<>();
    AppVersion appVersion;

    // run time
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> tokens1 = new HashMap<>();
    final Set<String> uploadTokens = new HashSet<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Long> verifiedPhones = new HashMap<>();
    final List<Period> periods = new ArrayList<>();
    final List<PlayRecord> playRecords = new ArrayList<>();
    final Map<String, Long> lastHeartbeat = new HashMap<>();
    final Map<String, Long> onlineSince = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, Object>> audios = new ArrayList<>();
    final Map<String, Set<String>> readNotices = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    private long nextId = 100000;

    String newId() {
        return String.valueOf(nextId++);
    }

    static String date(int dayOffset) {
        return LocalDate.now().plusDays(dayOffset).toString();
    }

    static String at(int dayOffset, String time) {
        return date(dayOffset) + " " + (time == null ? "00:00:00" : time);
    }

    /** Reads seed.json next to this class and turns the day offsets into dates. */
    static State load() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the class path");
            State s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
            for (Att a : s.attendance) {
                a.date = date(a.day);
                if (a.inTime != null) a.inTime = at(a.day, a.inTime);
                if (a.outTime != null) a.outTime = at(a.day, a.outTime);
            }
            for (Notice n : s.notices) n.createTime = at(n.day, n.time);
            for (Application a : s.applications) a.createTime = at(a.day, a.time);
            for (Order o : s.orders) o.createTime = at(o.day, o.time);
            for (WorkRemind w : s.workReminds) w.deadline = at(w.day, w.time);
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // look-ups

    School school(String id) {
        for (School s : schools) if (s.id.equals(id)) return s;
        return null;
    }

    Clazz clazz(String id) {
        for (Clazz c : classes) if (c.id.equals(id)) return c;
        return null;
    }

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByPerson(String personId) {
        for (User u : users) if (u.personId.equals(personId)) return u;
        return null;
    }

    Student student(String id) {
        for (Student s : students) if (s.id.equals(id)) return s;
        return null;
    }

    /** A person's attendance on a date; for a month ("yyyy-MM", the older overviews) the latest of that month. */
    Att att(String personId, int personType, String date) {
        Att found = null;
        for (Att a : attendance)
            if (a.personId.equals(personId) && a.personType == personType && (a.date.equals(date) || a.date.startsWith(date + "-"))
                    && (found == null || a.date.compareTo(found.date) > 0)) found = a;
        return found;
    }

    Channel channel(String id) {
        for (Device d : devices) for (Channel c : d.channels) if (c.id.equals(id)) return c;
        return null;
    }

    Notice notice(String id) {
        for (Notice n : notices) if (n.id.equals(id)) return n;
        return null;
    }

    /** The students whose guardians include this person. */
    List<Student> childrenOf(String personId) {
        List<Student> list = new ArrayList<>();
        for (Student s : students)
            for (Guardian g : s.parents) if (personId.equals(g.personId)) { list.add(s); break; }
        return list;
    }

    List<Student> studentsOf(String classId) {
        List<Student> list = new ArrayList<>();
        for (Student s : students) if (s.classId.equals(classId)) list.add(s);
        return list;
    }

    /** The period of this parent and child that covers today, or null. */
    Period livePeriod(String userId, String studentId) {
        String today = date(0);
        for (Period p : periods)
            if (p.userId.equals(userId) && (studentId == null || p.studentId.equals(studentId))
                    && p.startTime.compareTo(today) <= 0 && p.endTime.compareTo(today) >= 0) return p;
        return null;
    }
}
