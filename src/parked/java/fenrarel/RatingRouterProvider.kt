package fenrarel

import featureflag.BaseEventFactory
import ru.mw.featurestoggle.RatingRouterTestFlag

class RatingRouterProvider : BaseEventFactory<RatingRouter, RatingRouterTestFlag>() {
    /**
     * With the stub, the rating link opens the main screen.
     */
    override fun stubFactory(): RatingRouter {
        return MainRatingRouter()
    }

    override fun defaultFactory(): RatingRouter {
        return DetailRatingRouter()
    }
}
