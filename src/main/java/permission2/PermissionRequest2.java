/*
 * Mutable package-private data holder: a named entry with two nullable links to nested holders and
 * three final lists that start empty and are filled in place. The nested types are plain field
 * groups, and FlagHolder is the only one with behaviour.
 */
package permission2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

final class PermissionRequest2 {
    String name;
    @Nullable
    Counter target;
    @Nullable
    PendingItem error;
    @NonNull
    final List<FlagHolder> entries = new ArrayList<>();
    @NonNull
    final List<PermissionItem> pending = new ArrayList<>();
    @NonNull
    final List<RationaleEntry> results = new ArrayList<>();

    static final class PendingItem {
        String name;
        boolean required;
    }

    static final class PermissionItem {
        String name;
        boolean granted;
    }

    static final class FlagHolder {
        /**
         * Set once by the static initializer to 65536, which is 0x10000, bit 16.
         */
        private static int mask;

        String name;
        int flags;
        int typeFlags;

        // The mask value is the same whichever way the platform check goes
        static {
            if (BuildVersion.supportsPermissionFlagMask()) {
                mask = 65536;
            } else {
                mask = 65536;
            }
        }

        /**
         * True when typeFlags has bit 16 set: 65536 or 65537 give true, while 1 or 0 give false.
         */
        boolean isFlagSet() {
            return (typeFlags &
                    mask) != 0;
        }
    }

    static final class RationaleEntry {
        String key, value;
    }

    static final class Counter {
        int count;
    }
}
