package cards

import app.welrarix.QvcHistoryService
import app.welrarix.ShowcaseQvcHistoryService
import app.marker2.RuntimeMarkerB
import app.push2.Module
import app.push2.Provides
import premium.PackageRepository

@Module
class ShowcaseCardModule {

    /**
     * Exposes the PackageRepository to consumers as a QvcHistoryService through
     * ShowcaseQvcHistoryService.
     */
    @Provides
    @RuntimeMarkerB
    fun provideShowcaseCard(showcaseCardModel: PackageRepository): QvcHistoryService {
        return ShowcaseQvcHistoryService(showcaseCardModel)
    }

}
