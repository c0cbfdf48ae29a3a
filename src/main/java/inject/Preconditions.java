/*
 * Static null checks used by the injection code, each throwing its own exception type: a bare
 * NullPointerException, an IllegalStateException naming the unset class, or a NullPointerException
 * with a formatted message.
 */
package inject;

public final class Preconditions {

    public static <T> T checkInstance(T instance) {
        // Calling getClass on null throws a NullPointerException that carries no message.
        instance.getClass();
        return instance;
    }

    public static <T> void checkInitialized(T value, Class<T> setterClass) {
        if(value == null) {
            // For example, a null value with String.class yields "java.lang.String must be set".
            throw new IllegalStateException(setterClass.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        } else {
            return value;
        }
    }

    public static <T> T checkNotNull(T value, String messageTemplate, Object messageParam) {
        if (value == null) {
            // The template must contain exactly one %s; for example, "%s is null" with
            // String.class gives "java.lang.String is null".
            if (!messageTemplate.contains("%s")) {
                throw new IllegalArgumentException("errorMessageTemplate has no format specifiers");
            } else if (messageTemplate.indexOf("%s") != messageTemplate.lastIndexOf("%s")) {
                throw new IllegalArgumentException("errorMessageTemplate has more than one format specifier");
            } else {
                String param;
                if (messageParam instanceof Class) {
                    param = ((Class)messageParam).getCanonicalName();
                } else {
                    // String.valueOf turns a null parameter into the text "null".
                    param = String.valueOf(messageParam);
                }

                throw new NullPointerException(messageTemplate.replace("%s", param));
            }
        } else {
            return value;
        }
    }
}
