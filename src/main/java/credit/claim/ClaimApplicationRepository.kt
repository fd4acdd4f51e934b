/*
 * Gives credit claim create and update requests stable command, contact and address uids, reusing
 * a uid while an object's content is unchanged. Two StateFlow-held maps keyed by an object's key()
 * keep the last object seen and its uid. storeUids seeds them from a server response, and the fill
 * methods consult them through resolveUid. Every write replaces a map with a new copy instead of
 * mutating it in place.
 */
package credit.claim

import kotlinx.coroutines.flow.MutableStateFlow
import ru.mw.common.base.randomUuid
import ru.mw.common.credit.claim.model.data.AddressDto
import ru.mw.common.credit.claim.model.data.Contact
import ru.mw.common.credit.claim.model.data.UIDStorable
import ru.mw.common.credit.claim.model.request.CreateApplicationRequestDto
import ru.mw.common.credit.claim.model.request.UpdateApplicationRequestDto
import ru.mw.common.credit.claim.model.response.ApplicationResponseDto
import java.util.HashMap

internal class ClaimApplicationRepository : CreditClaimApi {

    /**
     * Holds the last object seen per key, which resolveUid compares against to decide whether to
     * reuse a uid.
     */
    private val uidStorables = MutableStateFlow(HashMap<String, UIDStorable>())

    /**
     * Holds the uid issued per key, kept in step with uidStorables by every write.
     */
    private val uidStrings = MutableStateFlow(HashMap<String, String>())

    private var storableMap: HashMap<String, UIDStorable>
        get() = uidStorables.value
        set(value) {
            uidStorables.value = value
        }

    private var uidMap: HashMap<String, String>
        get() = uidStrings.value
        set(value) {
            uidStrings.value = value
        }

    override fun fillCreateRequest(create: CreateApplicationRequestDto): CreateApplicationRequestDto {
        return create.copy(commandUid = resolveUid(create))
    }

    override fun fillUpdateRequest(update: UpdateApplicationRequestDto): UpdateApplicationRequestDto {
            // Item uids are filled before the command uid is resolved, so the request handed to
            // resolveUid already carries them.
            return update.copy(
                    application = update.application.copy(
                            contacts = update.application.contacts.fillContactUids(),
                            addresses = update.application.addresses.fillAddressUids()
                    )
            ).let { it.copy(commandUid = resolveUid(it)) }
    }

    /**
     * Call this with each server response so later fill calls reuse the server's uids for the same
     * contacts and addresses.
     */
    override fun storeUids(application: ApplicationResponseDto) {
        // remember uids of contacts and addresses
        application.contacts.forEach {
            rememberStorable(it)
        }
        application.addresses.forEach {
            rememberStorable(it)
        }
    }

    private fun AddressDto.addressKey(): String = copy(uid = null).toString()

    private fun Contact.contactKey(): String = copy(uid = null).toString()

    private fun List<AddressDto>.fillAddressUids(): List<AddressDto> =
            toMutableList().map { address ->
                address.copy(
                        uid = resolveUid(address)
                )
            }

    private fun List<Contact>.fillContactUids(): List<Contact> =
            toMutableList().map { contact ->
                contact.copy(
                        uid = resolveUid(contact)
                )
            }

    private fun rememberStorable(storable: UIDStorable) {
        val key = storable.key()
        storableMap = storableMap.withEntry(key, storable)

        // A response object without its own uid is remembered with a fresh random uid.
        uidMap = uidMap.withEntry(key, storable.uid() ?: randomUuid())
    }

    /**
     * Reuses the saved uid only when the object stored under the same key has an equal
     * storedString() and a uid exists for that key. Otherwise it mints a random uid and records
     * both the object and the uid, so an identical object on the next call gets the same uid back.
     */
    private fun resolveUid(uidStorable: UIDStorable): String {
        val uidStorableKey = uidStorable.key()
        val savedUidStorable = storableMap[uidStorableKey]

        return if (uidStorable.storedString() == savedUidStorable?.storedString() &&
                uidMap.containsKey(uidStorableKey)) {
            uidMap[uidStorableKey]!!
        } else {
            randomUuid().also {
                storableMap = storableMap.withEntry(uidStorableKey, uidStorable)
                uidMap = uidMap.withEntry(uidStorableKey, it)
            }
        }
    }

}
