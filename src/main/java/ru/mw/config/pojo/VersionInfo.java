package ru.mw.config.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import app.banners.model.BannerLimits;

/**
 * One entry of QConfig's version list: the config API version it is for and its promo limits.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionInfo {
    public Integer apiVersion;
    public Promo promo;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Promo {
        public Settings settings;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Settings {
        public BannerLimits limits;
    }
}
