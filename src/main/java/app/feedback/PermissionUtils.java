package app.feedback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns the permissions of a request result into the list the analytics properties carry.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static List<String> toPermissionList(String[] permissions) {
        return permissions == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(permissions));
    }
}
