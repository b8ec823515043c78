/*
 * Holds a one-element public array containing a single integer resource identifier.
 */
package app.resources;

public final class ResourceIds {
    public static final int[] resourceIds = new int[]{
            2130968970
    };
}
