package oauth.intent

import android.content.Intent

class OAuthIntentHelper {
	companion object {
		private const val ALIAS = "oauth_flow"

		// Carries the OAuth flow marker over to the next screen's intent
		@JvmStatic fun copyOAuthFlow(
			current: Intent,
			next: Intent,
		) {
			if (current.getBooleanExtra(ALIAS, false)) {
				next.putExtra(ALIAS, true)
				// With FORWARD_RESULT, the next activity's result goes to whoever started the
				// current one.
				next.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
			}
		}
	}
}
