/*
 * Holds one fixed integer resource identifier as a compile-time constant.
 */
package app.holder2;

public final class ResourceIds {

    public final static int resourceId = 2131886081;

}
