package crash.minidump;

import java.io.File;

/**
 * A crash dump written to disk, kept with the crash it belongs to.
 */
public class MinidumpFile {
    private final File file;

    public MinidumpFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
