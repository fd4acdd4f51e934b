/*
 * Each constant pairs a banner place name with an event name, and both are mutable strings.
 */
package banners

enum class BannerPlacement(var place: String, var event: String) {
    PROMO("PROMO", "banner_request_mobile_main_v2"),
    SYSTEM("SYSTEM", "banner_request_mobile_system_v2"),
    ONBOARDING("ONBOARDING", "onboarding_request_android"),
    MODAL("MODAL", "banner_request_mobile_modal")
}
