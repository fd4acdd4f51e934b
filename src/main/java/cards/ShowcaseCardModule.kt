/*
 * Binds QvcHistoryService to a ShowcaseQvcHistoryService that reads from the PackageRepository
 * supplied by the graph.
 */
package cards

import app.welrarix.QvcHistoryService
import app.welrarix.ShowcaseQvcHistoryService
import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import premium.PackageRepository

@Module
class ShowcaseCardModule {

    @Provides
    @RuntimeMarkerB
    fun provideShowcaseCard(showcaseCardModel: PackageRepository): QvcHistoryService {
        return ShowcaseQvcHistoryService(showcaseCardModel)
    }

}
