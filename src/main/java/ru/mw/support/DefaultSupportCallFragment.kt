/*
 * A support-call fragment that, when the chat button is enabled, reveals a description text, and
 * that always sets a hint text when its view is created. newInstance passes the given extras,
 * which may be null, as the fragment arguments.
 */
package ru.mw.support

import android.os.Bundle
import android.view.View
import android.widget.TextView

import ru.mw.R

class DefaultSupportCallFragment : SupportCallFragment() {

    override fun showChatButton() {
        super.showChatButton()
        // view may be null when this is called before the view exists. In that case the nullable
        // chain leaves the UI untouched.
        val description = view?.findViewById<TextView>(R.id.supportCallDescription)
        description?.visibility = View.VISIBLE
        description?.text = getString(R.string.supportCallDescription)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hintView = view.findViewById<TextView>(R.id.supportCallHint)
        hintView.text = getString(R.string.qiwi_support_hint)
    }

    companion object {

        fun newInstance(extras: Bundle?): DefaultSupportCallFragment {
            return DefaultSupportCallFragment().also {
                it.arguments = extras
            }
        }
    }
}
