package feedpresenter

import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import ru.mw.utils.teldevik.flag.Teldevik

/**
 * The feed screen's module (app.di.account.FeedComponent): the one binding of the feed presenter
 * that no factory of the tree makes, its text transform, which the feature manager holds
 * (TeldevikFlagFactory, the feed v2 test flag). The presenter's other members come from the
 * account graph.
 */
@Module
class FeedPresenterModule {

    @Provides
    fun provideTeldevik(featureManager: FeatureManager): Teldevik = featureManager.getFeature(Teldevik::class.java)
}
