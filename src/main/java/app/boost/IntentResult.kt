/*
 * Holds an optional intent to launch. A null intent means nothing should open.
 */
package app.boost

import android.content.Intent

class IntentResult(val intent: Intent?)
