/*
 * Process-wide mutable statics shared by every screen. Nothing here saves them, so a restarted
 * process starts with empty strings.
 */
package app.constant;

/**
 * The current selection: the school, class and child the user last picked, with the school's name
 * and the child's avatar. Empty until something is picked.
 */
public class ApiConstants {
    public static String schoolId = "";
    public static String classId = "";
    public static String studentId = "";
    public static String schoolName = "";
    public static String avatar = "";
}
