// Build tool: copies a jar, renaming class references by prefix (internal names, "a/b/=c/d/").
// Used to relocate the Kotlin Android Extensions plugin to the non-embeddable compiler's
// packages, and to move support-library references of old AARs to androidx (jetifying).
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class Rewrite {
    public static void main(String[] args) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] p = args[i].split("=", 2);
            map.put(p[0], p[1]);
        }
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                for (Map.Entry<String, String> e : map.entrySet())
                    if (name.startsWith(e.getKey())) return e.getValue() + name.substring(e.getKey().length());
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            Set<String> seen = new HashSet<>();
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                String name = e.getName();
                if (name.endsWith(".class")) {
                    ClassReader reader = new ClassReader(data);
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                    name = remapper.map(name.substring(0, name.length() - 6)) + ".class";
                } else if (!e.isDirectory()) {
                    String text = new String(data, "ISO-8859-1");
                    for (Map.Entry<String, String> m : map.entrySet()) {
                        text = text.replace(m.getKey(), m.getValue())
                                .replace(m.getKey().replace('/', '.'), m.getValue().replace('/', '.'));
                    }
                    data = text.getBytes("ISO-8859-1");
                    name = remapper.map(name);
                }
                if (!seen.add(name)) continue;
                out.putNextEntry(new ZipEntry(name));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
