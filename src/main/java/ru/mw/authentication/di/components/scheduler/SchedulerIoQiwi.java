package ru.mw.authentication.di.components.scheduler;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the application graph's io scheduler (AuthAppModule.provideIoScheduler), which
 * SchedulerFactory names in its qualifier metadata; the other Scheduler binding of AuthAppModule
 * carries AndroidSchedulerQiwi.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SchedulerIoQiwi {
}
