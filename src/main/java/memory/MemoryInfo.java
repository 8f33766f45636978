package memory;

/**
 * Heap use of this process in megabytes, read once from the runtime it is given.
 */
public class MemoryInfo {

    private static final long MB = 1024L * 1024L;

    private final long usedMemory;
    private final long freeMemory;

    public MemoryInfo(Runtime runtime) {
        this.usedMemory = (runtime.totalMemory() - runtime.freeMemory()) / MB;
        this.freeMemory = (runtime.maxMemory() / MB) - usedMemory;
    }

    public long getUsedMemory() {
        return usedMemory;
    }

    public long getFreeMemory() {
        return freeMemory;
    }
}
