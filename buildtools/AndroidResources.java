import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (generate-sources): unpacks the AAR libraries that maven-dependency-plugin copied
 * (runtime AARs into classes/, test-only AARs into test-classes/), runs Debian's aapt over
 * src/main/res and every library's res to make R (and ButterKnife's R2 for co.dorlevio.browser),
 * and writes Robolectric's test_config.properties.
 * Arguments: project dir, build dir, framework-res.apk.
 */
public class AndroidResources {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path out = Paths.get(args[1]).toAbsolutePath();
        String framework = args[2];
        // Holds bare file names, not paths, so it is compared with aar.getFileName() below; if
        // aars/main is missing, list() gives nothing and every AAR goes to test-classes.
        Set<String> mainAars = names(out.resolve("aars/main"));
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Added first because aapt prefers the leftmost -S directory when two define the same
        // resource, so the app's own res wins over any library's.
        resDirs.add(base.resolve("src/main/res").toString());
        for (Path aar : list(out.resolve("aars/all"))) {
            // Only a trailing .aar is stripped: lib-1.0.aar gives lib-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            boolean main = mainAars.contains(aar.getFileName().toString());
            Path dir = out.resolve("aar").resolve(name);
            Path classes = out.resolve(main ? "classes" : "test-classes");
            // The stamp lives inside the class output, so deleting classes/ or test-classes/ also
            // removes it and the jars are merged again on the next run.
            Path stamp = classes.resolve(".aar-" + name);
            // An existing aar/<name> directory is reused as is, even if the AAR itself has changed
            // since it was unpacked.
            if (!Files.exists(dir)) unzip(aar, dir, false);
            if (!Files.exists(stamp)) {
                Path jar = dir.resolve("classes.jar");
                // classesOnly drops each jar's META-INF/MANIFEST.MF, which would otherwise land in
                // the shared output and replace the previous jar's copy.
                if (Files.exists(jar)) unzip(jar, classes, true);
                for (Path lib : list(dir.resolve("libs"))) {
                    if (lib.toString().endsWith(".jar")) unzip(lib, classes, true);
                }
                // Makes sure the stamp can be written even when the AAR had no jar and nothing was
                // unzipped.
                Files.createDirectories(classes);
                Files.write(stamp, new byte[0]);
            }
            Path res = dir.resolve("res");
            // Only runtime AARs with a non-empty res directory join the build; their manifest
            // package goes to --extra-packages so aapt also writes an R class in that package.
            if (main && Files.isDirectory(res) && !list(res).isEmpty()) {
                resDirs.add(res.toString());
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8"));
                // A manifest without a package attribute still has its res compiled, but gets no R
                // class of its own.
                if (m.find()) packages.add(m.group(1));
            }
        }
        // The app's own package is added last, after all the library packages.
        packages.add("co.dorlevio.browser");
        Path gen = out.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -f overwrites old output, -m puts R.java in package directories under -J, -I supplies
        // the framework resources that android: references resolve against, and --auto-add-overlay
        // lets later res directories add new resources instead of only overriding existing ones.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-J", gen.toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.add("--extra-packages");
        // Packages are joined with colons, e.g. a.b and c.d give "a.b:c.d".
        cmd.add(String.join(":", packages));
        cmd.add("-F");
        cmd.add(out.resolve("resources.ap_").toString());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log; a nonzero exit stops the build before R2
        // or the properties are written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path r = gen.resolve("co/dorlevio/browser/R.java");
        // Only the outer class declaration is renamed, so R2 keeps the same nested classes and the
        // same ids as R.
        String r2 = new String(Files.readAllBytes(r), "UTF-8").replace("public final class R {", "public final class R2 {");
        Files.write(r.resolveSibling("R2.java"), r2.getBytes("UTF-8"));

        // Written under test-classes so Robolectric finds it on the test classpath as
        // com/android/tools/test_config.properties.
        Path config = out.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Properties props = new Properties();
        props.setProperty("android_resource_apk", out.resolve("resources.ap_").toString());
        props.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        // The custom package is fixed here rather than read from the manifest.
        props.setProperty("android_custom_package", "com.quadevia.deepcleaner");
        try (OutputStream os = Files.newOutputStream(config)) {
            props.store(os, null);
        }
    }

    /**
     * Sorting makes AAR processing order, and so the order of library -S directories, the same on
     * every run; a missing directory gives an empty list instead of an exception.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static Set<String> names(Path dir) throws IOException {
        Set<String> set = new HashSet<>();
        for (Path p : list(dir)) set.add(p.getFileName().toString());
        return set;
    }

    /**
     * Directory entries are skipped because parent directories are created per file, and entries
     * whose normalized path leaves the target (e.g. "../x") are dropped. Existing files are
     * replaced, so on a class name clash the jar unpacked last wins.
     */
    static void unzip(Path zip, Path to, boolean classesOnly) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (classesOnly && e.getName().equals("META-INF/MANIFEST.MF"))) continue;
                Path target = to.resolve(e.getName()).normalize();
                if (!target.startsWith(to)) continue;
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
