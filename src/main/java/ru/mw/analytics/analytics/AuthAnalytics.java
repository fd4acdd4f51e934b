/*
 * Reports authentication-flow analytics events; each send method builds an
 * AnalyticsEventDispatcher on the spot and dispatches it immediately. The event name comes from an
 * overridden getEventName, and any extra parameters come from Observables of key/value pairs
 * passed to the constructor. Three BehaviorSubjects hold the current enter method, auth method and
 * qwid. The set methods replace those values, so an event built afterwards sees the newer pair.
 * reportCountryCode also writes a global property on the Analytics2 singleton before it
 * dispatches.
 */
package ru.mw.analytics.analytics;

import androidx.core.util.Pair;

import app.analytics3.Analytics2;
import ru.mw.analytics.event.AnalyticsEventDispatcher;
import ru.mw.analytics.event.NamedAnalyticsEventDispatcher;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class AuthAnalytics {

    /**
     * Starts as ("enter method", "manual"). Only sendPhoneEntered passes this subject to a
     * dispatcher, and a BehaviorSubject hands its latest value to each new subscriber.
     */
    BehaviorSubject<Pair<String, String>> enterMethodSubject = BehaviorSubject.create(Utils.newPair("enter method", "manual"));
    /**
     * Holds "pin" until setAuthMethodTouch replaces it with "touch".
     */
    BehaviorSubject<Pair<String, String>> authMethodSubject = BehaviorSubject.create(Utils.newPair("auth method", "pin"));
    /**
     * Created with no initial value, so it has nothing to hand out until setQwid runs.
     */
    BehaviorSubject<Pair<String, String>> qwidSubject = BehaviorSubject.create();

    /**
     * The send methods share one pattern: an anonymous dispatcher whose getEventName returns a
     * fixed name, built and dispatched in one go. The no-argument constructor passes no parameter
     * observables.
     */
    public void sendRepeatEmailClicked() {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher() {
            @Override
            protected String getEventName() {
                return "auth repeat email send clicked";
            }
        };

        dispatcher.dispatch();
    }

    public void sendPinRecoveryCreatePinViewed() {
        new AnalyticsEventDispatcher() {

            @Override
            protected String getEventName() {
                return "auth pin recovery create pin viewed";
            }
        }.dispatch();
    }

    public void sendRecoveryRepeatPinViewed() {
        new AnalyticsEventDispatcher() {

            @Override
            protected String getEventName() {
                return "auth recovery repeat pin viewed";
            }
        }.dispatch();
    }

    public void sendPhoneEntered() {
        // Passing enterMethodSubject attaches whichever enter method was set last, for example
        // ("enter method", "contact") after setEnterMethodContact.
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher(enterMethodSubject) {
            @Override
            protected String getEventName() {
                return "auth phone entered";
            }
        };

        dispatcher.dispatch();
    }

    public void sendEnterPhoneViewed() {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher() {
            @Override
            protected String getEventName() {
                // The leading escape is Cyrillic capital Ie rather than Latin E, and unlike the
                // other names there is no "auth" prefix, so anything matching this event must keep
                // that exact character.
                return "\u0415nter phone viewed";
            }
        };

        dispatcher.dispatch();
    }

    public void sendForgotPinClicked() {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher() {
            @Override
            protected String getEventName() {
                return "auth forgot pin clicked";
            }
        };

        dispatcher.dispatch();
    }

    public void sendForgetPinSupportViewed() {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher() {
            @Override
            protected String getEventName() {
                return "auth forget pin support viewed";
            }
        };

        dispatcher.dispatch();
    }

    public void sendForgetPinSupportSent() {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher() {
            @Override
            protected String getEventName() {
                return "auth forget pin support sent";
            }
        };

        dispatcher.dispatch();
    }

    public void sendAccessCodeViewed() {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher() {
            @Override
            protected String getEventName() {
                return "auth access code viewed";
            }
        };

        dispatcher.dispatch();
    }

    public void sendPinRecoveryFromEmailEntered(final boolean result) {
        // Observable.just emits one fixed pair. String.valueOf turns the flag into "true" or
        // "false", so result=false sends ("result", "false"); the other result-taking methods use
        // the same pair.
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher(Observable.just(Utils.newPair("result", String.valueOf(result)))) {

            @Override
            protected String getEventName() {
                return "auth pin recovery from email entered";
            }
        };

        dispatcher.dispatch();
    }

    public void sendPinRecoveryFromEmailViewed() {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher() {

            @Override
            protected String getEventName() {
                return "auth pin recovery from email viewed";
            }
        };

        dispatcher.dispatch();
    }

    public void sendOneTimePassEntered(boolean result) {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher(Observable.just(Utils.newPair("result", String.valueOf(result)))) {

            @Override
            protected String getEventName() {
                return "auth pin recovery one-time pass entered";
            }
        };

        dispatcher.dispatch();
    }

    public void sendOneTimePassViewed() {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher() {
            @Override
            protected String getEventName() {
                return "auth pin recovery one-time pass viewed";
            }
        };

        dispatcher.dispatch();
    }

    public void sendPassFromSiteEntered(boolean result) {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher(Observable.just(Utils.newPair("result", String.valueOf(result)))) {

            @Override
            protected String getEventName() {
                return "auth pin recovery pass from site entered";
            }
        };

        dispatcher.dispatch();
    }

    public void sendPassFromSiteViewed() {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher() {
            @Override
            protected String getEventName() {
                return "auth pin recovery pass from site viewed";
            }
        };

        dispatcher.dispatch();
    }

    public void sendPinRecoverySuccess() {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher() {
            @Override
            protected String getEventName() {
                return "auth pin recovery success";
            }
        };

        dispatcher.dispatch();
    }

    public void reportCountryCode(String countryCode) {
        // The property is set on the Analytics2 singleton first, and only then is the
        // "authorization" event dispatched.
        Analytics2.getInstance().setProperty("countryCode", countryCode);

        // This dispatcher takes its name as a constructor argument instead of an overridden
        // getEventName, and it draws the qwid pair from qwidSubject.
        final NamedAnalyticsEventDispatcher dispatcher = new NamedAnalyticsEventDispatcher("authorization", qwidSubject);
        dispatcher.dispatch();
    }

    public void sendRepeatSmsClicked() {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher() {
            @Override
            protected String getEventName() {
                return "auth repeat sms send clicked";
            }
        };

        dispatcher.dispatch();
    }

    public void sendSmsEntered(boolean result) {
        final AnalyticsEventDispatcher dispatcher = new AnalyticsEventDispatcher(Observable.just(Utils.newPair("result", String.valueOf(result)))) {
            @Override
            protected String getEventName() {
                return "auth sms entered";
            }
        };

        dispatcher.dispatch();
    }

    public void setEnterMethodContact() {
        // This class has no setter that switches the value back to "manual", so it stays "contact"
        // from here on.
        enterMethodSubject.onNext(Utils.newPair("enter method", "contact"));
    }

    public void setQwid(String qwid) {
        // The value is wrapped under the "qwid" key before it is pushed, so reportCountryCode
        // receives the full pair.
        qwidSubject.onNext(Utils.newPair("qwid", qwid));
    }

    public void setAuthMethodTouch() {
        authMethodSubject.onNext(Utils.newPair("auth method", "touch"));
    }
}
