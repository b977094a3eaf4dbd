/*
 * Runs as one pass with a fixed order. First the AARs are unpacked and their class files copied,
 * and the res directories of main AARs are collected with their manifest packages. Then aapt is
 * run once to build the apk and the R sources, and a failed aapt stops everything. Last, the ids
 * in the apk and in the generated sources are swapped, and the test config is written. swapId is
 * the single rule for binary data: swapInTable and swapInPackage apply it in resources.arsc,
 * swapInXml in compiled XML, and swapInSource applies the same rule to Java text. Each swap is its
 * own inverse, so the swaps must see each aapt output exactly once.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Build step run by Maven (java buildtools/AndroidResources.java, from the project root):
 * unpacks the AARs that maven-dependency-plugin copied into target/aar, compiles src/main/res with
 * their res through Debian's aapt into target/resources.ap_, and writes the file through which
 * Robolectric finds that apk.
 *
 * aapt insists that type id 0x01 is attr, but the tracked R.java has anim there (and attr at 0x04).
 * public.xml therefore pins anim at 0x04, and this step swaps the type ids 0x01 and 0x04 afterwards
 * in resources.arsc, in every compiled XML file of the apk and in the generated library R classes.
 */
public class AndroidResources {
    /**
     * Passed to aapt with -I. Ids outside package 0x7f, such as those of this framework, are never
     * changed by swapId.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * An id is read as a package byte, a type byte and a 16-bit entry: 0x7f010005 is package 0x7f,
     * type 0x01, entry 0x0005.
     */
    static final int PACKAGE = 0x7f, TYPE_A = 0x01, TYPE_B = 0x04;

    public static void main(String[] args) throws Exception {
        Path target = Path.of("target");
        List<Path> resDirs = new ArrayList<>();
        TreeSet<String> packages = new TreeSet<>();
        TreeSet<String> mainAars = new TreeSet<>();
        // Main AARs are taken in sorted file-name order. Each one's classes go to target/classes,
        // and only an AAR with a res directory adds that directory and its manifest package for
        // aapt.
        for (Path aar : list(target.resolve("aar/main"))) {
            mainAars.add(aar.getFileName().toString());
            Path dir = target.resolve("aar/unpacked/" + aar.getFileName());
            unzip(aar, dir);
            unzipClasses(dir.resolve("classes.jar"), target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                // Must run before aapt reads the directory.
                fixIdTags(res);
                resDirs.add(res);
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        for (Path aar : list(target.resolve("aar/test"))) {
            // An AAR listed for both main and test is already unpacked and its classes are already
            // in target/classes, so it is skipped here. Test-only AARs add classes but no
            // resources.
            if (mainAars.contains(aar.getFileName().toString())) continue;
            Path dir = target.resolve("aar/unpacked/" + aar.getFileName());
            unzip(aar, dir);
            unzipClasses(dir.resolve("classes.jar"), target.resolve("test-classes"));
        }

        Path gen = target.resolve("generated-sources/aapt");
        // A stale file left from an earlier run was already swapped once, and the walk below would
        // swap it back, so the directory is recreated empty.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // src/main/res is the first -S directory, followed by each main AAR's res in sorted order.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-S", "src/main/res"));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        cmd.addAll(List.of("-A", "src/main/assets", "-F", apk.toString(), "-J", gen.toString()));
        // The TreeSet yields names alphabetically, so for {a.x, b.y, c.z} aapt gets
        // --custom-package a.x and --extra-packages b.y:c.z. At least one main AAR with resources
        // is needed, because pollFirst returns null on an empty set and List.of rejects null.
        String first = packages.pollFirst();
        cmd.addAll(List.of("--custom-package", first));
        if (!packages.isEmpty()) {
            cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to this process's console. A non-zero exit stops the build before any
        // file is swapped.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The apk and the generated R sources are both swapped, so ids compiled into the library R
        // classes agree with the rewritten table.
        swapInApk(apk);
        try (Stream<Path> files = Files.walk(gen)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                Files.writeString(f, swapInSource(Files.readString(f)));
            }
        }

        // Absolute paths make the entries independent of the working directory. The custom package
        // is the app's own fixed package, not the first library package chosen above.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_merged_manifest=" + Path.of("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=com.melbenex.guessit\n");
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing directory counts as no AARs. Sorting fixes the order, which decides whose
        // class files are kept by unzipClasses.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        // Wiping the target first removes files left from an earlier unpack that this archive
        // lacks, and lets Files.copy run without REPLACE_EXISTING.
        deleteTree(dir);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // A name such as ../x normalizes to a path outside dir and is dropped. Directory
                // entries are skipped because each file creates its own parent directories.
                if (!out.startsWith(dir) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out);
            }
        }
    }

    static void unzipClasses(Path jar, Path dir) throws IOException {
        if (!Files.exists(jar)) return;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                Path out = dir.resolve(e.getName());
                Files.createDirectories(out.getParent());
                // Several AARs share one output tree, so an existing class file is overwritten and
                // the last AAR in sorted order holding that class wins. Entries not ending in
                // .class are ignored.
                Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts a/b/c before a/b before a, so each directory is already
            // empty when it is deleted.
            for (Path f : s.sorted((a, b) -> b.compareTo(a)).toList()) Files.delete(f);
        }
    }

    /** aapt knows no aapt2 shorthand {@code <id name="x"/>}; it wants {@code <item type="id" .../>}. */
    static void fixIdTags(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".xml")
                    && f.getParent().getFileName().toString().startsWith("values")).toList()) {
                String text = Files.readString(f);
                String fixed = text.replace("<id name=", "<item type=\"id\" name=");
                // A file without the shorthand is left untouched.
                if (!fixed.equals(text)) Files.writeString(f, fixed);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." in the raw text without parsing the XML, and fails if
        // there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static String swapInSource(String source) {
        // Matches the text 0x7f followed by 01 or 04 and exchanges the two, so 0x7f010003 becomes
        // 0x7f040003 and the reverse. Each match is replaced once, so a value is not swapped back.
        // Only lowercase hex text matches.
        Matcher m = Pattern.compile("0x7f(0[14])").matcher(source);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, m.group(1).equals("01") ? "0x7f04" : "0x7f01");
        m.appendTail(sb);
        return sb.toString();
    }

    static int swapId(int id) {
        // Any other package passes unchanged, for example 0x01010000.
        if ((id >>> 24) != PACKAGE) return id;
        int type = (id >>> 16) & 0xff;
        // Clears bits 16 to 23 and sets the other type: 0x7f010005 becomes 0x7f000005 | 0x00040000
        // = 0x7f040005. A type such as 0x02 in 0x7f020003 is returned as is.
        if (type == TYPE_A) return (id & 0xff00ffff) | (TYPE_B << 16);
        if (type == TYPE_B) return (id & 0xff00ffff) | (TYPE_A << 16);
        return id;
    }

    /** Rewrites the apk with the type ids swapped in resources.arsc and in each compiled XML. */
    static void swapInApk(Path apk) throws IOException {
        // The original stays open for reading while the copy is written. The move happens only
        // after both streams close.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                byte[] data;
                try (InputStream in = zip.getInputStream(e)) {
                    data = in.readAllBytes();
                }
                // The binary formats are little-endian. The swaps edit the array in place, and
                // that same array is written to the new entry.
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) {
                    swapInTable(b);
                } else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) {
                    swapInXml(b);
                }
                // Only the name and method are carried over. For STORED entries, ZipOutputStream
                // needs the size, compressed size and CRC before putNextEntry, so they are
                // computed from the possibly edited bytes. For DEFLATED entries they are computed
                // while writing.
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** A Res_value at pos: size(2) res0(1) dataType(1) data(4). References and attributes swap. */
    static void swapValue(ByteBuffer b, int pos) {
        int type = b.get(pos + 3) & 0xff;
        // Only these four data types go through swapId. A value of any other type keeps its data.
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) {
            b.putInt(pos + 4, swapId(b.getInt(pos + 4)));
        }
    }

    static void swapInXml(ByteBuffer b) {
        // The first chunk starts after the file header, whose size is the short at offset 2. Each
        // chunk's int size at offset 4 leads to the next chunk, so unknown chunks are skipped
        // whole.
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, header = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // The body of this chunk after its header is read as a flat array of 4-byte ids.
                for (int i = pos + header; i < pos + size; i += 4) b.putInt(i, swapId(b.getInt(i)));
            } else if (type == 0x0102) {
                // Offsets are relative to ext, just after the chunk header: the attributes' start
                // is at +8, one attribute's size at +10 and the count at +12. Each attribute's
                // Res_value sits 12 bytes into it, so with start 20 and size 20, attribute 1's
                // value is at ext + 52.
                int ext = pos + header;
                int start = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, ext + start + i * attrSize + 12);
            } else if (type == 0x0104) {
                // This chunk holds one Res_value 4 bytes past its header.
                swapValue(b, pos + header + 4);
            }
            pos += size;
        }
    }

    static void swapInTable(ByteBuffer b) {
        // Walks the top-level chunks after the table header by their sizes. Only chunks of type
        // 0x0200 are edited.
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) swapInPackage(b, pos);
            pos += size;
        }
    }

    static void swapInPackage(ByteBuffer b, int pkg) {
        // end bounds the inner walk to this package. Its chunks begin right after the package
        // header.
        int header = b.getShort(pkg + 2) & 0xffff, end = pkg + b.getInt(pkg + 4);
        // The type names: entry i names type id i + 1, so two string offsets trade places.
        int typeStrings = pkg + b.getInt(pkg + 8 + 4 + 256);
        // The pool's header size locates its array of string offsets. With TYPE_A 1 and TYPE_B 4,
        // indexes 0 and 3 are exchanged.
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int a = b.getInt(offsets + 4 * (TYPE_A - 1));
        b.putInt(offsets + 4 * (TYPE_A - 1), b.getInt(offsets + 4 * (TYPE_B - 1)));
        b.putInt(offsets + 4 * (TYPE_B - 1), a);

        int pos = pkg + header;
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff, chunkHeader = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0201 || type == 0x0202) {
                // In both chunk types the type id is the byte at offset 8. Only 0x01 and 0x04 are
                // exchanged.
                int id = b.get(pos + 8) & 0xff;
                if (id == TYPE_A) b.put(pos + 8, (byte) TYPE_B);
                else if (id == TYPE_B) b.put(pos + 8, (byte) TYPE_A);
            }
            if (type == 0x0201) {
                // count entry offsets follow the chunk header, each relative to entries, which is
                // itself an offset from the chunk start. -1 marks an absent entry.
                int count = b.getInt(pos + 12), entries = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int offset = b.getInt(pos + chunkHeader + 4 * i);
                    if (offset == -1) continue;
                    int entry = entries + offset;
                    int entrySize = b.getShort(entry) & 0xffff, flags = b.getShort(entry + 2) & 0xffff;
                    // Without flag 0x0001, a single Res_value follows the entry header at entry +
                    // entrySize.
                    if ((flags & 0x0001) == 0) {
                        swapValue(b, entry + entrySize);
                        continue;
                    }
                    // A map entry holds an id at +8, which is also swapped, and at +12 the count
                    // of 12-byte items. Each item is a 4-byte id followed by a Res_value, so item
                    // 2 starts at entry + entrySize + 24.
                    b.putInt(entry + 8, swapId(b.getInt(entry + 8)));
                    int maps = b.getInt(entry + 12);
                    for (int m = 0; m < maps; m++) {
                        int map = entry + entrySize + m * 12;
                        b.putInt(map, swapId(b.getInt(map)));
                        swapValue(b, map + 4);
                    }
                }
            }
            pos += size;
        }
    }
}
