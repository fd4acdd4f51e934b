/*
 * Supplies the statement API and repository, one each per CardStatementScope. The API is created
 * from the default edge service client, and the repository combines that API instance with the
 * AuthSession taken from the graph.
 */
package app.di.statement

import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import scope.CardStatementScope
import statement.StatementApi
import statement.StatementRepository
import statement.StatementRepositoryImpl

@Module
class SupportModule {
    @Provides
    @CardStatementScope
    fun provideSupportServiceApi(): StatementApi =
        NetworkClientFactory().createDefaultEdgeService().create(StatementApi::class.java)

    @Provides
    @CardStatementScope
    fun provideSupportRepository(
        supportServiceApi: StatementApi,
        accountStorage: AuthSession,
    ): StatementRepository {
        return StatementRepositoryImpl(supportServiceApi, accountStorage)
    }
}
