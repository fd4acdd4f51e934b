/*
 * Subclass of SplashScreenActivity that adds nothing and inherits all its splash behaviour
 * unchanged.
 */
package ru.mw.splashScreen.view

class BindingSplashScreenActivity : SplashScreenActivity()
