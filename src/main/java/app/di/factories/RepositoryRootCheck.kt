package app.di.factories

import rootcheck.RootCheckRepository

class RepositoryRootCheck internal constructor(val rootDeterminationRepository: RootCheckRepository) : RootCheck {

    // Blocks a rooted device unless the user is already known to the root database.
    override fun shouldBlock(userFoundOnRootDb: Boolean): Boolean {
        // Example: rooted device and unknown user gives true; the same device with a known user
        // gives false.
        return rootDeterminationRepository.isRooted() && !userFoundOnRootDb
    }
}
