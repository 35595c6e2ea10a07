/*
 * Reads R.java line by line and records each non-styleable int constant under a "class/field" key,
 * with its value as eight-digit hex. It then walks the input resource tree and copies every file.
 * While copying, it collects the type/name pairs that res defines, taken from file names outside
 * values folders and from element tags inside values files. Last, it writes the id declarations
 * and the public mapping, keeping R.java's order.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: copies res/ to the output folder and adds values/public.xml, which gives every resource that res/ defines
 * the number R.java holds, so that aapt packs the resources under the ids the code was compiled with. Every id of R.id
 * is declared as an {@code <item type="id">} so that aapt accepts its public number.
 * Usage: java tools/PublicIds.java R.java res-in res-out
 */
public class PublicIds {
    private static final Pattern CLASS = Pattern.compile("static final class (\\w+)");
    private static final Pattern FIELD = Pattern.compile("public static final int (\\w+) = (\\d+);");
    private static final Pattern VALUE = Pattern.compile(
            "<(string-array|integer-array|string|color|dimen|style|array|bool|integer|attr|drawable|item|plurals)\\b([^>]*)>");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    private static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        // Keys look like "string/app_name", and a value of 2131034113 is stored as "0x7f050001".
        Map<String, String> ids = new LinkedHashMap<>();
        // Holds the most recent inner class name seen, so each field is keyed by the class above
        // it.
        String type = null;
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            Matcher c = CLASS.matcher(line);
            if (c.find()) {
                type = c.group(1);
            }
            Matcher f = FIELD.matcher(line);
            if (f.find() && !"styleable".equals(type)) {
                ids.put(type + "/" + f.group(1), String.format("0x%08x", Long.parseLong(f.group(2))));
            }
        }
        Path in = Paths.get(args[1]);
        Path out = Paths.get(args[2]);
        Set<String> defined = new TreeSet<>();
        try (Stream<Path> files = Files.walk(in)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Files.walk yields a directory before its contents, so each target folder exists
                // before any copy into it.
                Path target = out.resolve(in.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                    continue;
                }
                Files.copy(file, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                // Folder qualifiers are dropped, so "drawable-hdpi" becomes "drawable" and
                // "values-fr" becomes "values".
                String dir = file.getParent().getFileName().toString().split("-")[0];
                String name = file.getFileName().toString();
                if (!"values".equals(dir)) {
                    // Takes the name up to the first dot, so "icon.9.png" counts as
                    // "drawable/icon".
                    defined.add(dir + "/" + name.substring(0, name.indexOf('.') < 0 ? name.length() : name.indexOf('.')));
                }
                if (!name.endsWith(".xml")) {
                    continue;
                }
                String text = new String(Files.readAllBytes(file), "UTF-8");
                if ("values".equals(dir)) {
                    Matcher v = VALUE.matcher(text);
                    while (v.find()) {
                        Matcher n = NAME.matcher(v.group(2));
                        // Skips elements without a name, and names prefixed "android:", which
                        // refer to framework resources.
                        if (!n.find() || n.group(1).startsWith("android:")) {
                            continue;
                        }
                        String kind = v.group(1);
                        // For an item, the real type comes from its type attribute, so <item
                        // type="dimen" name="x"> counts as dimen/x.
                        if ("item".equals(kind)) {
                            Matcher t = TYPE.matcher(v.group(2));
                            if (!t.find()) {
                                continue;
                            }
                            kind = t.group(1);
                        }
                        // Folds string-array and integer-array into "array" to match R's array
                        // class.
                        defined.add((kind.endsWith("array") ? "array" : kind) + "/" + n.group(1));
                    }
                }
            }
        }
        StringBuilder idItems = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, String> e : ids.entrySet()) {
            String[] parts = e.getKey().split("/");
            // Every R.id entry is declared and published, even when res never defines it.
            if ("id".equals(parts[0])) {
                idItems.append("    <item type=\"id\" name=\"").append(parts[1]).append("\"/>\n");
            } else if (!defined.contains(e.getKey())) {
                continue;
            }
            pub.append("    <public type=\"").append(parts[0]).append("\" name=\"").append(parts[1])
                    .append("\" id=\"").append(e.getValue()).append("\"/>\n");
        }
        // Both writes expect out/values to exist, which holds only when res-in has a values
        // folder.
        Files.write(out.resolve("values/public_ids.xml"), (idItems + "</resources>\n").getBytes("UTF-8"));
        Files.write(out.resolve("values/public.xml"), (pub + "</resources>\n").getBytes("UTF-8"));
    }
}
