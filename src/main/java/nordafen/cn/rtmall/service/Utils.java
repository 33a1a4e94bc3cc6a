/*
 * Holds shared constants: a five-entry float array and three coordinate-type name strings.
 */
package nordafen.cn.rtmall.service;

public class Utils {
    /**
     * The array is static but not final, so any code can replace it or change its entries for
     * every user.
     */
    public static float[] EARTH_WEIGHT = { 0.1f, 0.2f, 0.4f, 0.6f, 0.8f };

    public final static String CoorType_BD09LL = "bd09ll";
    public final static String CoorType_GCJ02 = "gcj02";
    public final static String CoorType_BD09MC = "bd09";
}
