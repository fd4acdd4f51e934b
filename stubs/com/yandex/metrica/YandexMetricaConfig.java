// Stand-in for AppMetrica's com.yandex.metrica.YandexMetricaConfig (the AppMetrica SDK is not served
// here): the config and its builder, which analytics sinks receive to add their settings.
package com.yandex.metrica;

public class YandexMetricaConfig {
    public final String apiKey;

    private YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
