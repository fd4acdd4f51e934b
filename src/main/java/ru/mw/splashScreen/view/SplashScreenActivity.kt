/*
 * Shows the splash screen and decides when to hand off to the main screen. After onCreate injects
 * the controller into model, navigateByState either launches the main screen at once, when the
 * controller allows skipping, or subscribes to the controller's load stream. States arrive on the
 * main thread. ANIMATION_IN_PROGRESS inflates the layout and plays its motion transition, and the
 * transition's completion calls signalDone on the controller. LOADED opens the main screen and
 * finishes this activity, and any other state is ignored. The subscription is held in a
 * CompositeDisposable that is disposed in onDestroy.
 */
package ru.mw.splashScreen.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di2.Bindable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import navigation.MainScreenLauncher
import ru.mw.databinding.ActivitySplashScreenBinding
import ru.mw.generic.QiwiApplication
import ru.mw.utils.ui.setOnTransitionCompletedListener
import splash.SplashScreenController
import splash.SplashState

open class SplashScreenActivity : AppCompatActivity() {

    /**
     * Inflated lazily, so the layout is built only when startAnimation first touches binding.
     */
    private val binding: ActivitySplashScreenBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Filled by injectSplashScreen in onCreate, so reading it before injection throws because it
     * is lateinit.
     */
    @Bindable
    lateinit var model: SplashScreenController

    private val disposables = CompositeDisposable()

    private fun navigateByState() {
        if (model.canSkip()) {
            openMainScreen()
        } else {
            observeState()
        }
    }

    private fun observeState() {
        disposables.add(
            model.load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleState(it) }
        )
    }

    private fun handleState(state: SplashState) =
        when (state) {
            SplashState.ANIMATION_IN_PROGRESS -> startAnimation()
            SplashState.LOADED -> openMainScreen()
            else -> { /* no-op */ }
        }

    private fun openMainScreen() {
        (application as QiwiApplication).initAnalytics()
        MainScreenLauncher()
            .launch(this, (application as QiwiApplication).accountComponent.deepLinkHandler())
        finish()
    }

    private fun startAnimation() {
        // The theme is switched before binding.root is first read, so the layout inflates under
        // the transparent splash theme.
        setTheme(ru.mw.R.style.QiwiSplashScreenTheme_Transparent)
        setContentView(binding.root)
        binding.motionLayout.setOnTransitionCompletedListener {
            model.signalDone()
        }
        binding.motionLayout.transitionToEnd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QiwiApplication.getInstance(this).sessionComponent.injectSplashScreen(this)
        navigateByState()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
}
