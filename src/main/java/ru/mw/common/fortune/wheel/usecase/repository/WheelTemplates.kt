/*
 * Holds the wheel screen's text templates and links, with each property delegated to its own
 * DataHolder that receives the logger. applyContent copies all six values from one content
 * response, and buildScreen later reads the four progress-bar texts from here.
 */
package ru.mw.common.fortune.wheel.usecase.repository

import dataholder.DataHolder
import ru.mw.common.fortune.api.dto.ValvaTroContentResponseDto
import ru.mw.qlogger.Logger2

class WheelTemplates(qLogger: Logger2) {

    var progressBarTitle: String by DataHolder<String>(qLogger)
    var usedSpinsText: String by DataHolder<String>(qLogger)
    var remainingSpinsText: String by DataHolder<String>(qLogger)
    var remainingSpinsFinalText: String by DataHolder<String>(qLogger)
    var faqUrl: String by DataHolder<String>(qLogger)
    var moreInfoUrl: String by DataHolder<String>(qLogger)

    /**
     * Must run before buildScreen reads any template.
     */
    fun applyContent(screenContent: ValvaTroContentResponseDto) {
        progressBarTitle = screenContent.progressBarTitle
        usedSpinsText = screenContent.usedSpinsText
        remainingSpinsText = screenContent.remainingSpinsText
        remainingSpinsFinalText = screenContent.remainingSpinsFinalText
        faqUrl = screenContent.faqUrl
        moreInfoUrl = screenContent.moreInfoUrl
    }
}
