/*
 * A plain holder for one reference entry, filled by NanofuriRequest from the fetched JSON.
 */
package com.my.adutil;

/**
 * One entry of the ad reference: the space's name, its space key, and the company it shows.
 */
public class ADJsonInfo {
    public String ad_spaceName;
    public String ad_space_key;
    public String ad_present;
}
