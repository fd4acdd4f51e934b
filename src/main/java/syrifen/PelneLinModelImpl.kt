/*
 * Holds the point-of-sale user and auth status in BehaviorSubjects, and persists the POS id in
 * encrypted storage. loadUser reads the stored id. With none, it emits an empty user; otherwise it
 * fetches the point of sale and pushes the mapped user. registerPos sends a freshly generated uid,
 * then saves the returned posUid and pushes the user, so later loadUser calls find that id. clear
 * pushes an empty user and stores a null id.
 */
package syrifen

import android.content.Context
import app.security.storage.EncryptedPreferences
import app.security.storage.EncryptedStorage
import app.pelnelin.api.PelneLinRegistrationApi
import app.pelnelin.model.PosStatus
import app.pelnelin.model.PosUser
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import ru.mw.error.Errors.EdgeGeneralException
import ru.mw.logger.logger
import ru.mw.qlogger.model.EventLevel
import ru.mw.pelnelin.data.entity.PointOfSaleDTO
import ru.mw.pelnelin.data.entity.RegisterPOSRequestDTO
import ru.mw.pelnelin.util.IdGenerator

class PelneLinModelImpl(
    private val api: PelneLinRegistrationApi,
    private val preferences: EncryptedStorage,
    private val posUidGenerator: IdGenerator,
    private val scheduler: Scheduler = Schedulers.io(),
) : PelneLinModel {

    /**
     * Starts as Idle, so new subscribers get a status at once.
     */
    private val authStatusSubject: BehaviorSubject<PosStatus> =
        BehaviorSubject.createDefault(PosStatus.Idle)

    /**
     * Created without a default, so subscribers get nothing until the first push.
     */
    override val user: BehaviorSubject<PosUser> = BehaviorSubject.create()

    companion object {
        private const val TAG = "PelneLinModel"
        private const val PREFS_NAME = "pos"
        private const val KEY_POS_ID = "pos_id"

        // Works through a fresh storage built from the context, so it can run without an instance.
        fun clearPreferences(context: Context) {
            createPreferences(context).store(KEY_POS_ID, null)
        }

        fun createPreferences(context: Context): EncryptedStorage {
            return EncryptedPreferences(context, PREFS_NAME, TAG)
        }
    }

    override fun clear() {
        pushUser(PosUser())
        clearPosId()
    }

    override fun setAuthStatus(status: PosStatus) {
        authStatusSubject.onNext(status)
        if (status is PosStatus.Failure) {
            logger().logWithLevel(
                EventLevel.ERROR,
                "PelneLinAuthenticationError",
                mapOf("message" to status.message.orEmpty())
            )
        }
    }

    /**
     * Only emitted users are pushed, and errors other than the edge error reach the caller without
     * changing the subject.
     */
    override fun loadUser(): Observable<PosUser> {
        return loadUserFromNetwork()
            .doOnNext(::pushUser)
    }

    override fun observeUser(): Observable<PosUser> {
        return user
    }

    override fun getUser(): PosUser {
        // Before any push, this returns a new empty PosUser.
        return user.value ?: PosUser()
    }

    override fun observeAuthStatus(): Observable<PosStatus> {
        return authStatusSubject
    }

    private fun getPosUid(): String {
        return posUidGenerator.generate()
    }

    private fun getStoredPosId(): String? {

    // A missing, blank or unreadable stored id all become null, which loadUserFromNetwork treats
    // as not registered.
    return try {
        preferences
            .load("pos_id" )
            ?.takeIf { it.isNotBlank() }
    } catch (ignored: Exception) {
        null
    }
    }

    private fun loadUserFromNetwork(): Observable<PosUser> {
        // With no stored id, no network call is made.
        val posUid = getStoredPosId() ?: return Observable.just(PosUser())

        return api.getPointOfSale(posUid)

            .subscribeOn(scheduler)
            .map { toUser(it) }
            .onErrorReturn { error ->
                // On an edge error the stored POS id is dropped and an empty user is returned
                if (error is EdgeGeneralException) {
                    clearPosId()
                    return@onErrorReturn PosUser()
                }
                // Any other error is rethrown, so it still ends the stream with an error.
                throw error
            }
    }

    private fun toUser(credentials: PointOfSaleDTO): PosUser {
        return PosUser(credentials)
    }

    override fun registerPos(request: RegisterPOSRequestDTO): Observable<PointOfSaleDTO> {

        // A new uid is generated on every call, so a retry sends a different one.
        return api.registerPos(getPosUid(), request )
            .subscribeOn(scheduler)

            .doOnNext(::onPosRegistered)


    }

    /**
     * The id is saved before the user is pushed, so a subscriber that reacts by calling loadUser
     * finds the id.
     */
    private fun onPosRegistered(dto: PointOfSaleDTO) {
        savePosId(dto.posUid)
        pushUser(PosUser(dto))
    }

    private fun pushUser(user: PosUser) {
        this.user.onNext(user)
    }

    private fun clearPosId() {
        savePosId(null)
    }

    private fun savePosId(posId: String?) {

            preferences.store("pos_id", posId)

    }

}
