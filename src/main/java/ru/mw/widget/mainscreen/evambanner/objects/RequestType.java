/*
 * Request kinds for banner fetches. toString gives the lowercase wire form, for example
 * "banner_request_android" for BANNER_REQUEST_ANDROID.
 */
package ru.mw.widget.mainscreen.evambanner.objects;

public enum RequestType {

    BANNER_REQUEST_ANDROID {
        @Override
        public String toString() {
            return "banner_request_android";
        }
    }, POSTPAID_BANNER_REQUEST {
        @Override
        public String toString() {

            return "postpaid_banner_request";
        }
    }
}
