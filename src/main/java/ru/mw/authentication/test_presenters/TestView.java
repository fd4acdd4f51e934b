package ru.mw.authentication.test_presenters;

/**
 * The view a test presenter is bound to; the test screens call nothing on it.
 */
public interface TestView {
}
