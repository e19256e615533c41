/*
 * Builds a jetifier configuration from the default one plus two extra type mappings, turns the
 * command-line arguments into input-to-output archive pairs, and runs one processor over all of
 * them. The extra mappings must be merged in before the processor is created, because the
 * processor receives the finished config. Nothing is returned or printed.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.core.type.JavaType;
import com.android.tools.build.jetifier.core.type.TypesMap;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Rewrites android.support references of libraries to androidx (run by android_build.py with the
 * jetifier jars on the class path). Arguments: pairs of input and output archive.
 */
public class Jetify {

    public static void main(String[] args) {
        // Classes that libraries put into a support package to reach package-private members move
        // into the package of the androidx class they extend.
        Map<JavaType, JavaType> own = new HashMap<>();
        own.put(new JavaType("android/support/v4/app/BackstackAccessor"),
                new JavaType("androidx/fragment/app/BackstackAccessor"));
        own.put(new JavaType("android/support/v7/widget/RebindReportingHolder"),
                new JavaType("androidx/recyclerview/widget/RebindReportingHolder"));
        Config defaults = ConfigParser.INSTANCE.loadDefaultConfig();
        // The two entries in own are merged into the default types map, and a config carrying the
        // merged map takes the place of the defaults.
        Config config = defaults.setNewMap(defaults.getTypesMap().mergeWith(new TypesMap(own)));

        // Insertion order keeps the pairs in the order the arguments gave them.
        Set<FileMapping> files = new LinkedHashSet<>();
        // Reads the arguments two at a time. An odd last argument has no partner and is skipped,
        // so five arguments give two pairs and no arguments give an empty set.
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        Processor.Companion.createProcessor3(config, false, false, true, false, false, null)
                .transform2(files, true, false);
    }
}
