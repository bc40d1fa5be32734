/*
 * Rewrites every class reference in a jar through a fixed table of name prefixes. main reads each
 * zip entry into memory. It passes .class entries through ASM's ClassRemapper with the
 * prefix-matching Remapper and copies all other entries unchanged into a sibling file ending in
 * .jetified. Only after that file is complete and closed is it moved over the input jar. A failure
 * partway through therefore leaves the input as it was, plus a partial .jetified file.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Rewrites, in place, a library jar built against the old support library so that it refers to
 * AndroidX instead (what the Android Gradle plugin's Jetifier does for such AARs). Used by
 * tools/android-res.sh on the served AARs whose classes still name android.support.*.
 *
 *   java -cp asm.jar:asm-commons.jar tools/Jetify.java classes.jar
 */
public class Jetify {
    /**
     * Order matters, because map takes the first key that is a prefix of the name. The exact
     * classes under android/support/v4/view/ must come before that package's catch-all entry. For
     * example, android/support/v4/view/ViewPager$OnPageChangeListener matches the ViewPager key
     * and becomes androidx/viewpager/widget/ViewPager$OnPageChangeListener rather than
     * androidx/core/view/ViewPager$OnPageChangeListener.
     */
    private static final Map<String, String> PACKAGES = new LinkedHashMap<>();
    static {
        PACKAGES.put("android/support/annotation/", "androidx/annotation/");
        PACKAGES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        PACKAGES.put("android/support/v4/view/", "androidx/core/view/");
        PACKAGES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        PACKAGES.put("android/support/v4/content/", "androidx/core/content/");
        PACKAGES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        PACKAGES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        PACKAGES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
    }

    public static void main(String[] args) throws Exception {
        // args[0] is required, and with no argument this throws ArrayIndexOutOfBoundsException.
        Path jar = Paths.get(args[0]);
        Path out = Paths.get(args[0] + ".jetified");
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Names come in slash-separated internal form, and a name matching no key is
                // returned unchanged, so the jar's own classes and other libraries pass through as
                // they are.
                for (Map.Entry<String, String> e : PACKAGES.entrySet()) {
                    if (name.startsWith(e.getKey())) return e.getValue() + name.substring(e.getKey().length());
                }
                return name;
            }
        };
        try (ZipFile in = new ZipFile(jar.toFile()); ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            for (Enumeration<? extends ZipEntry> en = in.entries(); en.hasMoreElements(); ) {
                ZipEntry entry = en.nextElement();
                byte[] data = read(in.getInputStream(entry));
                if (entry.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(data);
                    // With flags 0, nothing is recomputed: renaming types changes neither stack
                    // sizes nor control flow, and ClassRemapper rewrites the types inside the
                    // existing frames, so no classes need loading.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                // A new entry is used because the input entry's size and CRC would not match the
                // rewritten class bytes.
                zos.putNextEntry(new ZipEntry(entry.getName()));
                zos.write(data);
                zos.closeEntry();
            }
        }
        // REPLACE_EXISTING is needed because the input jar still exists at this point.
        Files.move(out, jar, StandardCopyOption.REPLACE_EXISTING);
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }
}
