/*
 * Pairs a flag saying whether a check applied with the intent it produced.
 */
package ru.mw.authentication.objects.preMainChecker

import android.content.Intent

class CheckResult(val checkApplied: Boolean, val intent: Intent)
