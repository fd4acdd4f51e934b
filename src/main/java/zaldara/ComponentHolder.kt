/*
 * Holds one nullable BoostIdentDescription, which stays null until some caller assigns it.
 */
package zaldara

import di.singleton.BoostIdentDescription

class ComponentHolder {
    var component: BoostIdentDescription? = null
}
