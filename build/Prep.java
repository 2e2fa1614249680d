/*
 * Unpacks the AARs in target/aar in file-name order, copying their jars into target/classes and
 * their res entries, patched where needed, into target/aar-res. Each AAR's res folder becomes
 * another -S overlay on a single aapt command, and each AAR with a manifest package and a
 * non-empty R.txt adds its package to --extra-packages. After aapt succeeds, compileR builds the
 * generated R sources into the classes folder, and the Robolectric config is written last.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build helper run by Maven before compiling: unpacks the AARs that Maven copied to target/aar
 * (classes into target/classes, res patched for Debian's aapt 1), runs aapt to make the R classes
 * and the resource table, and writes the config Robolectric reads.
 */
public class Prep {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath(), classes = target.resolve("classes");
        // With -m, aapt writes R sources into the -J folder, and -F writes the packaged resource
        // table. The list is built up in place because the -S overlays and --extra-packages are
        // appended below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", target + "/generated-sources/r", "-F", target + "/resources.ap_", "-S", "src/main/res"));
        // A TreeSet keeps the packages sorted and drops duplicates, so an AAR that declares one of
        // these three adds nothing.
        Set<String> packages = new TreeSet<>(List.of("com.asjk.common", "com.asjk.resource", "com.asjk.base"));
        Files.createDirectories(target.resolve("generated-sources/r"));
        File[] aars = target.resolve("aar").toFile().listFiles();
        // Sorting fixes the order of the -S overlays and of the class overwrites in unjar across
        // runs.
        Arrays.sort(aars);
        for (File aar : aars) {
            Path res = target.resolve("aar-res").resolve(aar.getName()).resolve("res");
            String pkg = null;
            boolean hasR = false;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        byte[] b = zip.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) b = patch(n, new String(b, "UTF-8")).getBytes("UTF-8");
                        // Dropping the four-character "res/" prefix mirrors the entry under this
                        // AAR's own folder, e.g. res/values/values.xml lands at aar-res/<aar
                        // name>/res/values/values.xml.
                        Path out = res.resolve(n.substring(4));
                        Files.createDirectories(out.getParent());
                        Files.write(out, b);
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        // With (?s) the dots span line breaks, and the lazy prefix keeps the first
                        // package attribute's value.
                        pkg = m.replaceAll("(?s).*?package=\"([^\"]+)\".*", "$1");
                    } else if (n.equals("R.txt")) {
                        // Only the first byte is read, and any byte at all counts as non-empty.
                        hasR = zip.getInputStream(e).read() >= 0;
                    }
                }
            }
            if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
            // Needs both a manifest package and a non-empty R.txt; either one alone leaves the
            // list unchanged.
            if (hasR && pkg != null) packages.add(pkg);
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        // inheritIO shows aapt's output in the build log, and any non-zero exit stops the build
        // before R is compiled.
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
        compileR(target.resolve("generated-sources/r"), classes);
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target + "/resources.ap_\n"
                + "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_merged_assets=" + Paths.get("src/main/assets").toAbsolutePath() + "\n"
                + "android_custom_package=com.melnobex.qifo\n");
    }

    /** Rewrites the three constructs of the AARs' res that aapt 1 rejects. */
    static String patch(String name, String xml) {
        if (name.startsWith("res/values")) {
            // The first rewrite turns <id name="x"/> into <item type="id" name="x"/>. The next two
            // drop a format attribute from an attr that reuses an android: name, whether format
            // comes before or after the name.
            return xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        }
        return xml.replace("\"@id/", "\"@+id/");
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Since && binds tighter than ||, directories are always skipped, and META-INF entries
            // are skipped unless they end in .kotlin_module.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module")) continue;
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            // Copies only the current entry. REPLACE_EXISTING lets a later AAR's class overwrite
            // an earlier one with the same path.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Compiles the generated R sources (too large for the Kotlin compiler to read) into the classes. */
    static void compileR(Path dir, Path classes) throws IOException {
        List<String> args = new ArrayList<>(List.of("-nowarn", "-d", classes.toString()));
        try (var files = Files.walk(dir)) {
            files.filter(f -> f.toString().endsWith(".java")).forEach(f -> args.add(f.toString()));
        }
        if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0) {
            throw new IllegalStateException("javac failed on R");
        }
    }
}
