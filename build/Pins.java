/*
 * Reads id numbers from R.java into a map keyed "type/name", then walks the res folder once,
 * copying each file and collecting the resource keys it defines. Keys use the R.java spelling,
 * while the value keeps the name as written in res. Ids seen as "@+id/" are also gathered, along
 * with ids declared by an item. Both output files come from one pass over the collected keys in
 * sorted order, so their content is stable from run to run.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build step: copies res/ to the given folder and adds values/public.xml, which pins every resource
 * that res/ defines and R.java names to R.java's id, and values/pinned_ids.xml, which declares the
 * pinned ids that the layouts only create with "@+id/".
 * Usage: java build/Pins.java R.java res target/res
 */
public class Pins {
    public static void main(String[] args) throws Exception {
        Map<String, Integer> ids = new TreeMap<>();
        String type = null;
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            Matcher c = Pattern.compile("class (\\w+) \\{").matcher(line);
            Matcher v = Pattern.compile("int (\\w+) = (\\d+);").matcher(line);
            // The latest class line sets the type for the fields after it; a field before any
            // class line gets a key starting with "null/".
            if (c.find()) {
                type = c.group(1);
            } else if (v.find() && !"styleable".equals(type)) {
                // Styleable fields are attribute indexes, not resource ids, so they are skipped.
                // Only values in decimal digits match, and a repeated key keeps its last value.
                ids.put(type + "/" + v.group(1), Integer.parseInt(v.group(2)));
            }
        }
        Path in = Path.of(args[1]), out = Path.of(args[2]);
        Map<String, String> defined = new TreeMap<>();
        Set<String> declaredIds = new TreeSet<>(), createdIds = new TreeSet<>();
        // The \s after the tag name keeps "<string-array" from matching as "string", because the
        // alternation backtracks to the longer name.
        Pattern value = Pattern.compile("<(string|color|dimen|integer|bool|style|array|string-array|integer-array|attr|item|plurals)\\s[^>]*?name=\"([^\"]+)\"([^>]*)>");
        Pattern itemType = Pattern.compile("type=\"(\\w+)\"");
        Pattern newId = Pattern.compile("@\\+id/(\\w+)");
        try (var files = Files.walk(in)) {
            // Looping over an Iterable instead of forEach lets the checked IOException from copy
            // leave main.
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path target = out.resolve(in.relativize(p).toString());
                Files.createDirectories(target.getParent());
                // Without REPLACE_EXISTING, copy throws if the target exists, so the output folder
                // must not already hold these files.
                Files.copy(p, target);
                // Qualifiers are dropped: "drawable-hdpi" gives "drawable".
                String dir = p.getParent().getFileName().toString().split("-")[0];
                // Both ".9" and the extension are removed: "button.9.png" gives "button".
                String name = p.getFileName().toString().replaceAll("(\\.9)?\\.\\w+$", "");
                if (!p.toString().endsWith(".xml")) {
                    defined.put(dir + "/" + name, name);
                    continue;
                }
                String text = Files.readString(p);
                Matcher m = newId.matcher(text);
                while (m.find()) {
                    createdIds.add(m.group(1));
                }
                // Each layout or other non-values XML file defines one resource named after the
                // file; its "@+id/" ids were gathered just above.
                if (!dir.equals("values")) {
                    defined.put(dir + "/" + name, name);
                    continue;
                }
                m = value.matcher(text);
                while (m.find()) {
                    // Both "string-array" and "integer-array" are filed as "array".
                    String t = m.group(1).replaceAll(".*-array", "array");
                    if (t.equals("item")) {
                        // An item counts only if its tag has a type attribute.
                        Matcher it = itemType.matcher(m.group(0));
                        if (!it.find()) {
                            continue;
                        }
                        t = it.group(1);
                        if (t.equals("id")) {
                            declaredIds.add(m.group(2));
                        }
                    }
                    // R.java turns dots into underscores, so "Theme.Main" is keyed
                    // "style/Theme_Main" but written back as "Theme.Main".
                    defined.put(t + "/" + m.group(2).replace('.', '_'), m.group(2));
                }
            }
        }
        for (String id : createdIds) {
            defined.put("id/" + id, id);
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder idx = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, String> res : defined.entrySet()) {
            Integer id = ids.get(res.getKey());
            // Keys that R.java lacks get no entry in either file.
            if (id == null) {
                continue;
            }
            String[] tn = {res.getKey().split("/")[0], res.getValue()};
            // The id is printed as eight hex digits: 2131165184 gives 0x7f070000.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", tn[0], tn[1], id));
            // Only ids without an item declaration are added, so each id is declared once.
            if (tn[0].equals("id") && !declaredIds.contains(tn[1])) {
                idx.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", tn[1]));
            }
        }
        Files.createDirectories(out.resolve("values"));
        // writeString truncates an existing file, including a public.xml copied over from res.
        Files.writeString(out.resolve("values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(out.resolve("values/pinned_ids.xml"), idx.append("</resources>\n"));
    }
}
