import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The build's Android step (run by Maven with `java build/AndroidResources.java`):
 * unpacks the support aars (their classes into target/classes, their res for aapt), runs Debian's aapt
 * on the app's resources and the aars' into target/resources.ap_ and the R classes, and keeps the
 * app's type ids: anim 0x7f01, attr 0x7f04. aapt v1 insists on attr being type 1, so it is given a
 * copy of public.xml with those two type bytes swapped, and they are swapped back afterwards in the
 * apk's resources.arsc, in every compiled XML of the apk and in the generated R.java files.
 *
 * Arguments: targetDir manifest resDir rJavaDir extraAppPackages(:-separated) aarFiles(path-separated),
 * or `classes targetDir classesDir aarFiles` to unpack the classes of the aars alone (the test aars).
 */
public class AndroidResources {

    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final int SWAP_A = 0x01, SWAP_B = 0x04;

    public static void main(String[] args) throws Exception {
        if (args[0].equals("classes")) {
            unpack(new File(args[1]), new File(args[2]), args.length > 3 ? args[3] : "");
            return;
        }
        File target = new File(args[0]), manifest = new File(args[1]), res = new File(args[2]), rDir = new File(args[3]);
        StringBuilder packages = new StringBuilder(args[4]);
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.getPath(), "-I", FRAMEWORK));

        File swappedRes = new File(target, "aapt/res");
        deleteTree(swappedRes.toPath());
        copyTree(res.toPath(), swappedRes.toPath());
        File publicXml = new File(swappedRes, "values/public.xml");
        if (publicXml.isFile()) {
            String text = Files.readString(publicXml.toPath());
            Files.writeString(publicXml.toPath(), swapText(text, "0x7f0" + SWAP_A, "0x7f0" + SWAP_B));
        }
        command.addAll(List.of("-S", swappedRes.getPath()));

        for (File dir : unpack(target, new File(target, "classes"), args.length > 5 ? args[5] : "")) {
            File aarRes = new File(dir, "res");
            if (aarRes.isDirectory() && aarRes.list().length > 0) {
                command.addAll(List.of("-S", aarRes.getPath()));
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(new File(dir, "AndroidManifest.xml").toPath()));
                if (m.find()) packages.append(':').append(m.group(1));
            }
        }

        deleteTree(rDir.toPath());
        rDir.mkdirs();
        File apk = new File(target, "resources.ap_");
        command.addAll(List.of("-J", rDir.getPath(), "-F", apk.getPath(), "--extra-packages", packages.toString()));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        }

        swapApk(apk);
        try (Stream<Path> files = Files.walk(rDir.toPath())) {
            for (Path r : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Files.writeString(r, swapText(Files.readString(r), "0x7f0" + SWAP_A, "0x7f0" + SWAP_B));
            }
        }
    }

    static String swapText(String text, String a, String b) {
        return text.replace(a, "\u0000").replace(b, a).replace("\u0000", b);
    }

    static int swapId(int id) {
        if ((id >>> 24) != 0x7f) return id;
        int type = (id >>> 16) & 0xff;
        if (type == SWAP_A) return (id & 0xff00ffff) | (SWAP_B << 16);
        if (type == SWAP_B) return (id & 0xff00ffff) | (SWAP_A << 16);
        return id;
    }

    // Res_value: size(2) res0(1) dataType(1) data(4); reference kinds hold resource ids
    static void swapValue(ByteBuffer b, int at) {
        int dataType = b.get(at + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            b.putInt(at + 4, swapId(b.getInt(at + 4)));
        }
    }

    static void swapApk(File apk) throws IOException {
        File out = new File(apk.getPath() + ".tmp");
        try (ZipFile zip = new ZipFile(apk); ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out.toPath()))) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                byte[] data;
                try (InputStream in = zip.getInputStream(entry)) {
                    data = in.readAllBytes();
                }
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) {
                    swapTable(b);
                } else if (entry.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) {
                    swapXml(b);
                }
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zos.putNextEntry(copy);
                zos.write(data);
                zos.closeEntry();
            }
        }
        Files.move(out.toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    static void swapTable(ByteBuffer b) {
        int headerSize = b.getShort(2) & 0xffff, size = b.getInt(4);
        for (int at = headerSize; at < size; at += b.getInt(at + 4)) {
            if (b.getShort(at) == 0x0200) swapPackage(b, at);
        }
    }

    static void swapPackage(ByteBuffer b, int pkg) {
        int headerSize = b.getShort(pkg + 2) & 0xffff, end = pkg + b.getInt(pkg + 4);
        if (b.getInt(pkg + 8) != 0x7f) return;
        // type names: type id n is entry n-1 of the type string pool
        int typeStrings = pkg + b.getInt(pkg + 268);
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int nameA = offsets + 4 * (SWAP_A - 1), nameB = offsets + 4 * (SWAP_B - 1);
        int tmp = b.getInt(nameA);
        b.putInt(nameA, b.getInt(nameB));
        b.putInt(nameB, tmp);
        for (int at = pkg + headerSize; at < end; at += b.getInt(at + 4)) {
            short chunk = b.getShort(at);
            if (chunk == 0x0202) {
                b.put(at + 8, (byte) (swapId(0x7f000000 | (b.get(at + 8) & 0xff) << 16) >>> 16));
            } else if (chunk == 0x0201) {
                b.put(at + 8, (byte) (swapId(0x7f000000 | (b.get(at + 8) & 0xff) << 16) >>> 16));
                swapEntries(b, at);
            }
        }
    }

    static void swapEntries(ByteBuffer b, int type) {
        int headerSize = b.getShort(type + 2) & 0xffff;
        int count = b.getInt(type + 12), entriesStart = type + b.getInt(type + 16);
        for (int i = 0; i < count; i++) {
            int offset = b.getInt(type + headerSize + 4 * i);
            if (offset == -1) continue;
            int entry = entriesStart + offset;
            int entrySize = b.getShort(entry) & 0xffff, flags = b.getShort(entry + 2) & 0xffff;
            if ((flags & 0x0001) == 0) {
                swapValue(b, entry + entrySize);
                continue;
            }
            b.putInt(entry + 8, swapId(b.getInt(entry + 8)));
            int maps = b.getInt(entry + 12);
            for (int m = 0, map = entry + entrySize; m < maps; m++, map += 12) {
                b.putInt(map, swapId(b.getInt(map)));
                swapValue(b, map + 4);
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        int size = b.getInt(4);
        for (int at = b.getShort(2) & 0xffff; at < size; at += b.getInt(at + 4)) {
            short chunk = b.getShort(at);
            int headerSize = b.getShort(at + 2) & 0xffff;
            if (chunk == 0x0180) {
                for (int id = at + headerSize; id < at + b.getInt(at + 4); id += 4) {
                    b.putInt(id, swapId(b.getInt(id)));
                }
            } else if (chunk == 0x0102) {
                int ext = at + headerSize;
                int start = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) {
                    swapValue(b, ext + start + i * attrSize + 12);
                }
            } else if (chunk == 0x0104) {
                swapValue(b, at + headerSize + 4);
            }
        }
    }

    /** Unzips each aar under target/aars and its jars' classes into classesDir; returns the aars' folders. */
    static List<File> unpack(File target, File classesDir, String aars) throws IOException {
        List<File> dirs = new ArrayList<>();
        for (String aar : aars.split(File.pathSeparator)) {
            if (aar.isEmpty()) continue;
            File dir = new File(target, "aars/" + new File(aar).getName().replaceAll("\\.aar$", ""));
            if (!dir.isDirectory()) unzip(new File(aar), dir);
            for (File jar : jarsOf(dir)) {
                unzipClasses(jar, classesDir);
            }
            dirs.add(dir);
        }
        return dirs;
    }

    static List<File> jarsOf(File aarDir) {
        List<File> jars = new ArrayList<>();
        File classesJar = new File(aarDir, "classes.jar");
        if (classesJar.isFile()) jars.add(classesJar);
        File[] libs = new File(aarDir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
        if (libs != null) jars.addAll(List.of(libs));
        return jars;
    }

    static void unzip(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File f = new File(dir, e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                } else {
                    f.getParentFile().mkdirs();
                    Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void unzipClasses(File jar, File classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar.toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                File f = new File(classes, e.getName());
                if (f.isFile()) continue;
                f.getParentFile().mkdirs();
                Files.copy(in, f.toPath());
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path dest = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(dest);
                else Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted((x, y) -> y.getNameCount() - x.getNameCount()).forEach(p -> p.toFile().delete());
        }
    }
}
