/*
 * Pairs the command-line arguments as input and output paths, creates each output's parent folder,
 * and passes all pairs to one Jetifier processor built from the default configuration, which
 * transforms them in a single call.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Build step: converts libraries built on the old support library to androidx. Arguments: input output ... */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        // Steps by two over input/output pairs; with an odd count the last argument has no partner
        // and is ignored, so five arguments give two pairs.
        for (int i = 0; i + 1 < args.length; i += 2) {
            // Creates the output's folder before the transform writes to that path.
            new File(args[i + 1]).getParentFile().mkdirs();
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
        processor.transform2(files, true, false);
    }
}
