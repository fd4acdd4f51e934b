/*
 * Holds an optional ProfileApi that ProfileModule returns instead of building a network client.
 */
package app.profile.di

import app.profile.ProfileApi

class ApiHolder {
    var api: ProfileApi? = null
}
