/*
 * Makes free-form version strings comparable. normalize reduces a version to exactly three dotted
 * digit segments, and toNumber packs those segments into a single int.
 */
package util;

/**
 * 版本号比较：先 normalize 成 "主.次.修订"，再 toNumber 成可比较的整数。
 */
public class VersionUtil {

    /** 去掉数字和点以外的字符（如 "v4.2.3-beta" → "4.2.3"），不足三段的补 0（"4.2" → "4.2.0"） */
    public static String normalize(String version) {
        // A null version becomes "0.0.0": the empty string splits into one empty part, and the
        // loop below replaces each empty or absent part with 0.
        String[] parts = (version == null ? "" : version.replaceAll("[^0-9.]", "")).split("\\.");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            if (i > 0) builder.append('.');
            builder.append(i < parts.length && !parts[i].isEmpty() ? parts[i] : "0");
        }
        return builder.toString();
    }

    /** normalize 过的版本号转成整数，每段占三位：4.2.3 → 4002003 */
    public static int toNumber(String version) {
        int number = 0;
        for (String part : version.split("\\.")) {
            // Each segment shifts the earlier ones left by three digits. For "4.10.2": 4, then
            // 4010, then 4010002.
            number = number * 1000 + (part.isEmpty() ? 0 : Integer.parseInt(part));
        }
        return number;
    }
}
