package ru.mw.authentication.objects.preMainChecker

/**
 * The name app.identification.precheck.PreMainChecker gives a check's result: whether the check
 * applied (the step can be skipped) and the intent to go on with. It is CheckResult.
 */
typealias CheckedIntent = CheckResult
