package com.baidu.xenv.util.device;

/**
 * Stand-in for Baidu xenv's manufacturer list (not served by any registry): the makers whose OAID
 * service has a provider.
 */
public enum Manufacturer {
    VIVO("vivo"),
    OPPO("oppo"),
    XIAOMI("xiaomi"),
    HUA_WEI("huawei"),
    UNSUPPORT("");

    private final String brand;

    Manufacturer(String brand) {
        this.brand = brand;
    }

    /** Matches Build.MANUFACTURER without regard to case; anything else is UNSUPPORT. */
    public static Manufacturer fromName(String name) {
        for (Manufacturer m : values()) {
            if (m != UNSUPPORT && m.brand.equalsIgnoreCase(name)) {
                return m;
            }
        }
        return UNSUPPORT;
    }
}
