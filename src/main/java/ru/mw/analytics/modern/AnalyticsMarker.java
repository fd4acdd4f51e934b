package ru.mw.analytics.modern;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Маркировщик сущностей, которые отправляют аналитику.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AnalyticsMarker {

}
