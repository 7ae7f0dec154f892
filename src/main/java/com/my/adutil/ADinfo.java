/*
 * Defines the ad spaces and the company names an entry's ad_present can hold, seeds AD_TAG_MAP
 * with one default key per space, and resolves the reference address. The address is read from the
 * system property on every call, so a value set before a fetch starts applies to that fetch.
 */
package com.my.adutil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ad spaces, the ad companies a space can be routed to, and where the routing is fetched.
 */
public class ADinfo {

    // 広告スペース
    public enum ADs {
        AD_PLACE_BANNER_FOOT,
        AD_PLACE_ICON_4,
        AD_PLACE_INTERSTITIAL_A,
        AD_PLACE_INTERSTITIAL_B,
        AD_PLACE_INTERSTITIAL_DIALOG,
    }

    // 広告会社 (ad_present の値)
    public enum adCompany {
        imobile,
        nend,
        zucks,
        adfurikun,
        admob,
        amoad,
        applipromotion,
        gamefeat,
        popad,
        aid,
        ast,
    }

    /** Each space's name (ADs.name()) to its default space key. */
    public static final Map<String, String> AD_TAG_MAP = new LinkedHashMap<String, String>();
    static {
        for (ADs ad : ADs.values()) {
            // The default key is the lowercased name, e.g. AD_PLACE_ICON_4 maps to
            // ad_place_icon_4; LinkedHashMap keeps the enum's order.
            AD_TAG_MAP.put(ad.name(), ad.name().toLowerCase());
        }
    }

    /**
     * The ad reference's address. The system property "adtag.url" points it at another server,
     * such as one on this machine.
     */
    public static String getTagUrl() {
        return System.getProperty("adtag.url", "http://adtag.example/ad_reference.php?app_id=YOUR_APP_ID");
    }
}
